/*
 * Lists services (ServiceModel) with picture, type, name, approval status, listed state, price and
 * per-row actions. Tapping a row opens ServiceDetailsActivity, or ServiceEditActivity when
 * approval was refused. With isCheck set, a refused item that has a reason shows a link to
 * ServiceFailDialog, which leads on to editing. The delete button asks for confirmation in
 * ServiceDialog. deleteService then posts to the server and, on status "1", posts a "refresh"
 * EventBus event and removes the item from the adapter.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.ServiceDetailsActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceEditActivity;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceFailDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.ServiceModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceRecAdapter extends RecyclerViewAdapter<ServiceModel> {
    /**
     * This flag is set only through the second constructor and gates the visibility of the
     * refusal-reason link.
     */
    boolean isCheck = false;

    public ServiceRecAdapter(AdapterListener<ServiceModel> listener) {
        super(listener);
    }
    public ServiceRecAdapter(AdapterListener<ServiceModel> listener,boolean isCheck) {
        super(listener);
        this.isCheck = isCheck;
    }

    @Override
    protected ViewHolder<ServiceModel> getViewHolder(View root, int viewType) {
        return new MoneyRecViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, ServiceModel data) {
        return R.layout.service_actvity_recycler_item;
    }

    private class MoneyRecViewHolder extends ViewHolder<ServiceModel> implements View.OnClickListener{

        ImageView service_rec_pic;

        TextView service_rec_type;
        TextView service_rec_name;
        TextView service_rec_status;
        TextView service_rec_use;
        TextView service_rec_price;
        TextView service_rec_item_yuanying;
        LinearLayout contentss;
        Button btnDelete;


        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            service_rec_item_yuanying = itemView.findViewById(R.id.service_rec_item_yuanying);
            contentss = itemView.findViewById(R.id.content);
            service_rec_pic = itemView.findViewById(R.id.service_rec_pic);
            service_rec_type = itemView.findViewById(R.id.service_rec_type);
            service_rec_name = itemView.findViewById(R.id.service_rec_name);
            service_rec_status = itemView.findViewById(R.id.service_rec_status);
            service_rec_use = itemView.findViewById(R.id.service_rec_use);
            service_rec_price = itemView.findViewById(R.id.service_rec_price);

            btnDelete = itemView.findViewById(R.id.btnDelete);
        }

        @Override
        protected void onBind(ServiceModel data, int position) {

            // All four conditions must hold: isCheck is true, the reason is non-null and
            // non-empty, and aprove_status is "3". A status "3" item with reason "" keeps the link
            // hidden.
            if (isCheck && data.getAprove_reason()!=null&&!data.getAprove_reason().equals("")&&"3".equals(data.getAprove_status())){
                service_rec_item_yuanying.setVisibility(View.VISIBLE);
            }else{
                service_rec_item_yuanying.setVisibility(View.GONE);
            }

            // The options are rebuilt on every bind. RGB_565 uses two bytes per pixel instead of
            // four, the image is cached in memory and on disk, and no scaling is applied.
            DisplayImageOptions opt = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();
            // pic_url holds comma-separated paths, and only the first is shown, so "a.jpg,b.jpg"
            // loads a.jpg. With no entries, only the bare host prefix is requested.
            List<String> listStr = ToolUitl.getListByString(data.getPic_url(),",");
            if (listStr.size()>0){
                String url ="http://img.example/"+listStr.get(0);
                ImageLoader.getInstance().displayImage(url, service_rec_pic, opt);
            }else{
                String url ="http://img.example/";
                ImageLoader.getInstance().displayImage(url, service_rec_pic, opt);
            }

            service_rec_type.setText("["+data.getType_name()+"] ");
            service_rec_name.setText(data.getHairdresser_name());
            // This default listener is set first. A view keeps only one click listener, so the
            // refused branch below can replace it with the edit action.
            contentss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.putExtra("hairdresser_id",data.getHairdresser_id());
                    GOTO.execute((Activity)mContext,ServiceDetailsActivity.class,intent);
                }
            });
            String statusText;

                // "1" means under review and "2" means approved. Any other value, including "3" or
                // null, is treated as refused. Calling equals on the literal keeps a null status
                // from throwing.
                if ("1".equals(data.getAprove_status())){
                    statusText = "审核中";

                }else if ("2".equals(data.getAprove_status())){
                    statusText = "审核通过";

                }else{
                    statusText = "审核拒绝";
                    contentss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent();
                            intent.putExtra("serviceEdit",data);
                            GOTO.execute((Activity)mContext,ServiceEditActivity.class,intent);
                        }
                    });

                }

            service_rec_status.setText(statusText);

            // A status ending in "0", such as "0" or "10", counts as unlisted for both colour and
            // text; anything else counts as listed. A null hairdresser_status throws
            // NullPointerException here.
            if (data.getHairdresser_status().endsWith("0")){
                service_rec_use.setTextColor(mContext.getResources().getColor(R.color.colorYanZhenMoney));
            }else{
                service_rec_use.setTextColor(mContext.getResources().getColor(R.color.colorBule));
            }

            service_rec_use.setText(data.getHairdresser_status().endsWith("0")?"未上架":"已上架");
            service_rec_price.setText("¥"+data.getFavorable_Price());

            // The listener is attached on every bind even while the link is hidden. A GONE view
            // receives no clicks, so it only acts when the conditions above showed the link.
            service_rec_item_yuanying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ServiceFailDialog(mContext, data.getAprove_reason(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent();
                            intent.putExtra("serviceEdit",data);
                            GOTO.execute((Activity)mContext,ServiceEditActivity.class,intent);
                        }
                    }).show();
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ServiceDialog(mContext, R.mipmap.icon_shanchu, R.string.service_shanchu, new ServiceDialog.OnDialogClickkListener() {
                        @Override
                        public void onClick(View view) {
                                // Deletion runs only from the dialog's confirm callback, never
                                // directly from the button.
                                deleteService(data);
                        }
                    }).show();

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

        /**
         * 删除服务
         */
        private  void deleteService(final ServiceModel data){
            // The progress dialog is shown before the request, and both callbacks dismiss it
            // first, so it does not stay up after either outcome.
            CustomProgressDialog.showprogress(mContext);
            AsyncOkHttpClient client = new AsyncOkHttpClient();
            AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
            formData.addFormData("shop_id", AccountManagers.getToken());
            formData.addFormData("hairdresser_id",data.getHairdresser_id());
            client.post("/s1/hairdresser/delete", formData, new AsyncResponseHandler() {
                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                    CustomProgressDialog.dismissprogress();
                    ToolUitl.show(mContext, mContext.getString(R.string.net_error));
                }

                @Override
                public void onSuccess(AsyncHttpResponse response) {
                    CustomProgressDialog.dismissprogress();
                    try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>(){}.getType();
                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
                        // Only a data status of "1" counts as deleted. For any other status the
                        // list is left unchanged, but the server's message is still shown.
                        if (rspModel.getData().getStatus().equals("1")){
                            // A plain "refresh" string is posted on the default EventBus before
                            // the item is removed locally through the base adapter's remove.
                            EventBus.getDefault().post("refresh");
                            ServiceRecAdapter.this.remove(data);
                        }
                    ToolUitl.show(mContext,rspModel.getData().getMessage());
                    } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                        // Both malformed JSON and a response without data end here with the same
                        // generic message, after the progress dialog has already been dismissed.
                        ToolUitl.show(mContext, "数据格式异常");
                        e.printStackTrace();
                    }
                }
            });
        }


    }
}
