/*
 * Adapter base that keeps its own item list and an optional header view at position 0, which
 * shifts every data position by one. Subclasses return a layout id per item as the view type.
 * onCreateViewHolder inflates that id and asks getViewHolder for the holder, and onBindViewHolder
 * stores the item in the holder before calling onBind. Holders that want clicks get a listener on
 * their root, which passes the holder's current item to the AdapterListener. Each data change
 * triggers a full refresh.
 */
package com.lanlazo.fazhicunmerchant.utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出每项的布局 id（兼作 viewType）和 ViewHolder，可加一个头部 view
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder<T>> {

    // Layout ids are positive, so this cannot clash with an item type.
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * Called only for holders whose isNeedClick returns true; AdapterListenerImpl serves as an
     * empty listener.
     */
    private final AdapterListener<T> mListener;
    private View mHeaderView;

    public RecyclerViewAdapter(AdapterListener<T> listener) {
        this.mListener = listener;
    }

    protected abstract ViewHolder<T> getViewHolder(View root, int viewType);

    /**
     * 返回该项的布局 id
     */
    protected abstract int getItemViewType(int position, T data);

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 only while a header view is set; otherwise positions map
        // straight to data.
        if (mHeaderView != null && position == 0) return TYPE_HEADER;
        return getItemViewType(position, mDataList.get(dataIndex(position)));
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set from the parent on every creation, so mContext is null until the first holder is
        // created.
        mContext = parent.getContext();
        if (viewType == TYPE_HEADER) {
            // The header view itself becomes this holder's item view, and its onBind does nothing.
            return new ViewHolder<T>(mHeaderView) {
                @Override
                protected void onBind(T data, int position) {
                }
            };
        }
        // viewType is the layout id returned by getItemViewType(position, data), so it is inflated
        // directly.
        View root = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final ViewHolder<T> holder = getViewHolder(root, viewType);
        if (holder.isNeedClick()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mData is read at click time, so after recycling the callback gets the item
                    // bound last, not the one present at creation.
                    mListener.onItemClick(holder, holder.mData);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) return;
        T data = mDataList.get(dataIndex(position));
        // Stored before onBind so the click listener and the subclass see the same item.
        holder.mData = data;
        // position is the adapter position, as notifyItemChanged expects.
        holder.onBind(data, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (mHeaderView == null ? 0 : 1);
    }

    private int dataIndex(int position) {
        // With a header, adapter position 3 maps to list index 2.
        return mHeaderView == null ? position : position - 1;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        mHeaderView = null;
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据（复制进自己的列表）
     */
    public void replace(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void remove(T data) {
        // Removes the first element equal to data and refreshes only when one was found.
        if (mDataList.remove(data)) notifyDataSetChanged();
    }

    /**
     * Holder base whose mData the adapter sets on every bind; subclasses fill their views in
     * onBind.
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        protected T mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onBind(T data, int position);

        /**
         * 返回 true 时点击整项回调 AdapterListener.onItemClick
         */
        public boolean isNeedClick() {
            return false;
        }
    }

    public interface AdapterListener<T> {
        void onItemClick(ViewHolder<T> holder, T data);
    }

    public static class AdapterListenerImpl<T> implements AdapterListener<T> {
        @Override
        public void onItemClick(ViewHolder<T> holder, T data) {
        }
    }
}
