/*
 * Renders system messages (NewsModel.MsgBean) as rows with a fixed icon, a dot driven by the read
 * field, the title, the time and the content. Content longer than 50 characters gets a 全部/收回
 * toggle that expands or collapses the text. onBind resets the collapse state and attaches a new
 * toggle listener that works on this holder's two views.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.NewsModel;
import com.lanlazo.fazhicunmerchant.utils.custom.RoundImageView;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

public class NewsRecAdapter extends RecyclerViewAdapter<NewsModel.MsgBean> {

    public NewsRecAdapter(AdapterListener<NewsModel.MsgBean> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<NewsModel.MsgBean> getViewHolder(View root, int viewType) {
        return new MoneyRecViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, NewsModel.MsgBean data) {
        return R.layout.news_recycler_item;
    }

    private class MoneyRecViewHolder extends ViewHolder<NewsModel.MsgBean> implements View.OnClickListener{
        TextView textMoreTextView;
        TextView desc_op_tv;
        View msg_dian;

        RoundImageView newsRecHeaderIcon;

        TextView newsRecTxtName;
        TextView newsRecTxtTime;

        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            textMoreTextView = itemView.findViewById(R.id.news_rec_grid_collapsile);
            desc_op_tv = itemView.findViewById(R.id.desc_op_tv);
            msg_dian = itemView.findViewById(R.id.msg_dian);


            newsRecHeaderIcon = itemView.findViewById(R.id.news_rec_header_icon);
            newsRecTxtName = itemView.findViewById(R.id.news_rec_txt_name);
            newsRecTxtTime = itemView.findViewById(R.id.news_rec_txt_time);

        }

        @Override
        protected void onBind(NewsModel.MsgBean data, int position) {
            // Every row uses the same bundled icon, and no image comes from the model.
            newsRecHeaderIcon.setImageResource(R.mipmap.icon_xitong3);

            // Only a read value of exactly 2 shows the dot, and any other value hides it.
            if (data.getRead() == 2){
                msg_dian.setVisibility(View.VISIBLE);
            }else{
                msg_dian.setVisibility(View.GONE);
            }


            newsRecTxtName.setText(data.getMessage_title());
            newsRecTxtTime.setText(data.getCreate_time());

            // A null message_content shows as empty, without the toggle.
            String content= data.getMessage_content();
            textMoreTextView.setText(content);
            // The threshold counts characters, not rendered lines. Text of 51 characters shows the
            // toggle even if it fits on two lines. Text of 50 characters never gets a toggle, even
            // if it wraps past two lines and is cut by the limit below.
            if (content != null && content.length()>50){
                desc_op_tv.setVisibility(View.VISIBLE);
            }else{
                desc_op_tv.setVisibility(View.GONE);
            }
            // The toggle works off the current maxLines: 2 or fewer expands to 10 and shows 收回,
            // otherwise it collapses to 2 and shows 全部. Each bind starts collapsed, so a recycled
            // row does not keep the state the previous item left.
            textMoreTextView.setMaxLines(2);
            desc_op_tv.setText("全部");
            desc_op_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textMoreTextView.getMaxLines() <= 2) {
                        desc_op_tv.setText("收回");
                        // The expanded state is capped at 10 lines, so longer content stays cut
                        // off even when expanded.
                        textMoreTextView.setMaxLines(10);
                    } else {
                        desc_op_tv.setText("全部");
                        textMoreTextView.setMaxLines(2);
                    }

                }
            });

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                default:
                    break;
            }
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }


    }
}
