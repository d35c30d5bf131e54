/*
 * Feeds customer reviews into a RecyclerView and lets the merchant reply to them or delete a
 * reply. The base RecyclerViewAdapter gets one row layout and a MoneyRecViewHolder, whose onBind
 * fills the avatar, rating, date, name, shop reply, photo grid and collapsible review text from a
 * CommentModel. The reply and delete buttons open dialogs whose confirm actions post to the
 * server, parse an RspModel<StatusModel> and redraw the row with notifyItemChanged. Tapping a
 * photo opens ImagePagerActivity. GridImgAdapter draws the thumbnails by putting a fixed image
 * host in front of each stored path.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.ImagePagerActivity;
import com.lanlazo.fazhicunmerchant.dialog.AnswerDialog;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.model.CommentModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentRecAdapter extends RecyclerViewAdapter<CommentModel> {

    public CommentRecAdapter(AdapterListener<CommentModel> listener) {

        super(listener);

    }


    @Override
    protected ViewHolder<CommentModel> getViewHolder(View view, int viewType) {
        // Every row uses this holder, matching the single layout returned by getItemViewType.
        return new MoneyRecViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, CommentModel commentModel) {
        // Returns a layout resource id as the view type. It is the same for every review, so all
        // rows share one type.
        return R.layout.comment_fargment_recycler_item;
    }


    private class MoneyRecViewHolder extends ViewHolder<CommentModel> implements View.OnClickListener {

        GridView imgGridView;

        TextView textMoreTextView, desc_op_tv, comment_rec_huifu;
        ImageView comment_rec_header_icon;
        RatingBar comment_rec_txt_ratingbarId;
        TextView comment_rec_txt_time, comment_rec_txt_name;
        LinearLayout comment_rec_linear;
        TextView comment_rec_txt_huifu, comment_rec_txt_delect;

        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused for every review later bound to it.
            imgGridView = (GridView) itemView.findViewById(R.id.comment_rec_grid);
            textMoreTextView = (TextView) itemView.findViewById(R.id.comment_rec_grid_collapsile);
            desc_op_tv = (TextView) itemView.findViewById(R.id.desc_op_tv);
            comment_rec_huifu = (TextView) itemView.findViewById(R.id.comment_rec_huifu);
            comment_rec_header_icon = (ImageView) itemView.findViewById(R.id.comment_rec_header_icon);
            comment_rec_txt_ratingbarId = (RatingBar) itemView.findViewById(R.id.comment_rec_txt_ratingbarId);
            comment_rec_txt_time = (TextView) itemView.findViewById(R.id.comment_rec_txt_time);
            comment_rec_txt_name = (TextView) itemView.findViewById(R.id.comment_rec_txt_name);
            comment_rec_linear = (LinearLayout) itemView.findViewById(R.id.comment_rec_linear);

            comment_rec_txt_huifu = (TextView) itemView.findViewById(R.id.comment_rec_txt_huifu);
            comment_rec_txt_delect = (TextView) itemView.findViewById(R.id.comment_rec_txt_delect);

        }


        @Override
        protected void onBind(final CommentModel data, final int position) {

            // The placeholder avatar covers both a missing URL and a failed load. Disk and memory
            // caching avoid refetching when rows scroll back into view.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.pic_touxiang2)
                    .showImageOnFail(R.mipmap.pic_touxiang2)
                    .cacheOnDisk(true).cacheInMemory(true)
                    .build();

            //头像
            ImageLoader.getInstance().displayImage(data.getImage_path(), comment_rec_header_icon, options);
            float rating;
            // A null service score shows zero stars. Otherwise the string is parsed, so "4.5"
            // gives four and a half stars.
            if (data.getService_score() != null) {
                rating = Float.parseFloat(data.getService_score());
            } else {
                rating = Float.parseFloat("0");
            }
            comment_rec_txt_ratingbarId.setRating(rating);
            comment_rec_txt_time.setText(data.getCreate_time());
            comment_rec_txt_name.setText(data.getNickname());

            // A non-empty shop reply shows the reply block and hides the reply button; null or
            // empty does the reverse. From this row a merchant can therefore only reply to a
            // review that has no reply yet.
            if (data.getShop_reply() != null && !data.getShop_reply().equals("")) {
                comment_rec_linear.setVisibility(View.VISIBLE);
                comment_rec_huifu.setVisibility(View.GONE);
                // Both parts go through htmlEncode before Html.fromHtml, so tags in user text show
                // as plain characters and the only markup is the nickname's colour. A null
                // nickname turns into the text "null" through String.valueOf.
                String shop_reply = "回复<font color='#347eed'>" + TextUtils.htmlEncode(String.valueOf(data.getNickname()))
                        + "</font>：" + TextUtils.htmlEncode(data.getShop_reply());
                comment_rec_txt_huifu.setText(Html.fromHtml(shop_reply));


            } else {
                comment_rec_linear.setVisibility(View.GONE);
                comment_rec_huifu.setVisibility(View.VISIBLE);
            }


            // backList starts as a copy of all URLs. Each null or empty entry in the original
            // removes one such entry from the copy, so every blank is dropped. For example, [a,
            // "", b] becomes [a, b] and the grid shows two images.
            List<String> backList = new ArrayList<>();
            backList.addAll(data.getImage_url());
            for (String file : data.getImage_url()) {

                if (file == null || file.equals("")) {

                    backList.remove(file);
                }

            }

            if (backList.size() > 0) {
                imgGridView.setVisibility(View.VISIBLE);
                // The cast holds because backList was created as an ArrayList, which is the type
                // imageBrower needs to put the URLs in an Intent.
                final ArrayList<String> shownList = (ArrayList<String>) backList;
                GridImgAdapter grid = new GridImgAdapter(mContext, backList, R.layout.comment_recycler_item_grid_img);
                imgGridView.setAdapter(grid);
                imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // 索引对应过滤后显示的图片列表
                        imageBrower(i, shownList);
                    }
                });
            } else {
                // With no usable photos the grid is hidden, so thumbnails from a review this
                // holder showed earlier do not remain visible.
                imgGridView.setVisibility(View.GONE);
            }
            String move = data.getEvaluate_detail();
            textMoreTextView.setText(move);
            // Review text longer than 70 characters gets the expand toggle; shorter text hides it.
            if (move.length() > 70) {
                desc_op_tv.setVisibility(View.VISIBLE);
            } else {
                desc_op_tv.setVisibility(View.GONE);
            }
            desc_op_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At three lines or fewer, a tap expands the text to ten lines and switches
                    // the label to collapse. Otherwise it goes back to three lines and the
                    // read-full-text label.
                    if (textMoreTextView.getMaxLines() <= 3) {
                        desc_op_tv.setText("收回");
                        textMoreTextView.setMaxLines(10);
                    } else {
                        desc_op_tv.setText("查看全文");
                        textMoreTextView.setMaxLines(3);
                    }
                }
            });

            comment_rec_txt_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the confirm button in ServiceDialog is pressed. The
                    // post sends this review's evaluate_id.
                    new ServiceDialog(mContext, R.mipmap.icon_shanchu, R.string.service_shanchu, new ServiceDialog.OnDialogClickkListener() {
                        @Override
                        public void onClick(View v) {
                            CustomProgressDialog.showprogress(mContext);
                            AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                            AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
                            asyncHttpPostFormData.addFormData("evaluate_id", data.getEvaluate_id());
                            asyncOkHttpClient.post("/s1/evaluation/del-reply", asyncHttpPostFormData, new AsyncResponseHandler() {
                                @Override
                                public void onFailure(IOException e) {
                                    e.printStackTrace();
                                    // A network failure only closes the progress dialog and leaves
                                    // the row unchanged.
                                    CustomProgressDialog.dismissprogress();
                                }

                                @Override
                                public void onSuccess(AsyncHttpResponse response) {
                                    CustomProgressDialog.dismissprogress();
                                    try {
                                        Gson gson = new Gson();
                                        Type types = new TypeToken<RspModel<StatusModel>>() {
                                        }.getType();
                                        RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), types);
                                        // Status "1" means success. The local reply is cleared
                                        // before notifyItemChanged, so the redraw through onBind
                                        // takes the empty-reply branch and brings back the reply
                                        // button. Any other status only shows the server's
                                        // message.
                                        if (rspModel.getData().getStatus().equals("1")) {
                                            //请求成功
                                            data.setShop_reply("");
                                            notifyItemChanged(position, data);
                                            ToolUitl.show(mContext, rspModel.getData().getMsg());
                                        } else {
                                            //请求失败
                                            ToolUitl.show(mContext, rspModel.getData().getMsg());
                                        }
                                    } catch (JsonSyntaxException e) {
                                        // Only a JSON syntax error is caught here, and it is
                                        // reported with a generic data-format toast.
                                        ToolUitl.show(mContext, "数据格式异常");
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }).show();

                }
            });

            comment_rec_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AnswerDialog gets the review and hands back the typed content together with
                    // a CommentModel. The request sends data's evaluate_id and that content.
                    new AnswerDialog(data, mContext, new AnswerDialog.OnDialogClickkListener() {
                        @Override
                        public void onClick(final CommentModel commentModel, String content, View v) {
                            CustomProgressDialog.showprogress(mContext);
                            AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                            AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
                            asyncHttpPostFormData.addFormData("evaluate_id", data.getEvaluate_id());
                            asyncHttpPostFormData.addFormData("content", content);
                            asyncOkHttpClient.post("/s1/evaluation/reply", asyncHttpPostFormData, new AsyncResponseHandler() {
                                @Override
                                public void onFailure(IOException e) {
                                    e.printStackTrace();
                                    CustomProgressDialog.dismissprogress();
                                }

                                @Override
                                public void onSuccess(AsyncHttpResponse response) {
                                    CustomProgressDialog.dismissprogress();
                                    try {
                                        Gson gson = new Gson();
                                        Type types = new TypeToken<RspModel<StatusModel>>() {
                                        }.getType();
                                        RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), types);

                                        // On status "1" the row is redrawn through onBind from the
                                        // current model. The server's message is shown whatever
                                        // the status.
                                        if (rspModel.getData().getStatus().equals("1")) {
                                            //请求成功
                                            notifyItemChanged(position, commentModel);
                                        }
                                        ToolUitl.show(mContext, rspModel.getData().getMsg());
                                    } catch (JsonSyntaxException e) {
                                        ToolUitl.show(mContext, "数据格式异常");
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }).show();
                }
            });
        }


        /**
         * Passes the filtered photo URLs and the tapped index to ImagePagerActivity under the keys
         * image_urls and image_index.
         */
        protected void imageBrower(int position, ArrayList<String> urls) {
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }

    public class GridImgAdapter extends MyLBaseAdapter<String> {

        public GridImgAdapter(Context mContext, List<String> mDatas, int layoutRes) {
            super(mContext, mDatas, layoutRes);
        }

        @Override
        public void convert(ViewHolder viewHolder, String item, int position) {
            ImageView img = (ImageView) viewHolder.findViewById(R.id.img);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.pic_tupian)//加载为空的时候
                    .showImageOnFail(R.mipmap.pic_tupian)//加载图片失败
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
            // Each item is a stored relative path, and the fixed host prefix is added here. The
            // avatar above, by contrast, uses its URL as given.
            ImageLoader.getInstance().displayImage("http://pic1.shop-images.example/" + item, img);
        }
    }

}
