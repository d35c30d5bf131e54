/*
 * Generic BaseAdapter for list-style views. A subclass supplies a layout id and implements convert
 * to fill one row. getView obtains a ViewHolder, either from a newly inflated row or from the tag
 * of a recycled row, and passes it with the item to convert. The holder caches child views by id
 * in a SparseArray, so each id is searched in the view tree only once per row view.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class MyLBaseAdapter<T> extends BaseAdapter{

    protected Context mContext;
    protected List<T> mList;
    protected int mLayout;

    public MyLBaseAdapter(Context mContext, List<T> mList, int mLayout) {
        this.mContext = mContext;
        this.mList = mList;

        this.mLayout = mLayout;
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows rather than throwing.
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null. Otherwise List.get is used, which throws for a position outside
        // the list.
        return mList == null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is assumed to have been made by getInstance, because its tag is
        // cast back to ViewHolder.
        ViewHolder instance = ViewHolder.getInstance(mContext, convertView, mLayout);
        convert(instance,mList.get(position),position);

        return instance.getConvertView();
    }

    public abstract void convert(ViewHolder holder,T t,int position);



    public static class ViewHolder{
        private SparseArray<View> views;
        private View convertView;

        private ViewHolder(View itemView){
            views = new SparseArray<>();
            convertView = itemView;
            // Storing the holder in the view's tag lets getInstance recover it, together with its
            // cached views, when the list recycles this row.
            convertView.setTag(this);
        }

        public ViewHolder setText(int id,String text){
            TextView view = findViewById(id);

            // Null text is shown as an empty string instead of being passed to setText.
            if(null == text){
                text="";
            }
            view.setText(text);
            return this;
        }

        public ViewHolder setTextColor(int id,String color,int texId){
            TextView view = findViewById(id);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a name it does not know.
            view.setTextColor(Color.parseColor(color));
            return this;
        }

        public static ViewHolder getInstance(Context context, View convertView,int layoutId){

            if(null == convertView){
                // Because the layout is inflated with no parent, the root element's layout_
                // attributes are not resolved against a parent.
                View itemView =
                        LayoutInflater.from(context).inflate(layoutId,null);

                return new ViewHolder(itemView);
            }else {
                return (ViewHolder) convertView.getTag();
            }
        }

        public <T extends View>T findViewById(int id){
            View view = views.get(id);
            if(null==view){
                view = convertView.findViewById(id);
                // A missed lookup is cached as well. SparseArray.get returns null for it, though,
                // so an id absent from the row is searched again on every call.
                views.append(id,view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException at the caller's assignment.
            return (T) view;
        }

        private View getConvertView() {
            return convertView;
        }
    }
}
