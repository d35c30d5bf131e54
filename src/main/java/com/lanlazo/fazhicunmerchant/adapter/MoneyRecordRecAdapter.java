/*
 * Lists withdrawal records, showing the amount with "-¥", the creation time and a status label
 * whose text and colour follow withdraw_status. A failed withdrawal (status "3") also shows a
 * reason link. The link opens ServiceFailDialog with the failure reason, and the dialog's button
 * starts MoneyPutActivity with the record attached. Status "4" swaps the label for a retry view.
 * mContext is cast to Activity, so the adapter must be used from an Activity context.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.MoneyPutActivity;
import com.lanlazo.fazhicunmerchant.dialog.ServiceFailDialog;
import com.lanlazo.fazhicunmerchant.model.MoneyRecordModel;
import com.lanlazo.fazhicunmerchant.utils.DateUtil;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

public class MoneyRecordRecAdapter extends RecyclerViewAdapter<MoneyRecordModel> {

    public MoneyRecordRecAdapter(AdapterListener<MoneyRecordModel> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<MoneyRecordModel> getViewHolder(View root, int viewType) {
        return new MoneyRecViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, MoneyRecordModel data) {
        return R.layout.moneyrecord_activity_item;
    }

    private class MoneyRecViewHolder extends ViewHolder<MoneyRecordModel> implements View.OnClickListener{

        TextView moneyrecordTime;
        TextView moneyrecordPrice;
        TextView moneyrecordFail;
        TextView moneyrecordRestart;
        TextView service_rec_item_yuanying;

        public MoneyRecViewHolder(View itemView) {
            super(itemView);

            moneyrecordTime = itemView.findViewById(R.id.moneyrecord_time);
            moneyrecordPrice = itemView.findViewById(R.id.moneyrecord_price);
            moneyrecordFail = itemView.findViewById(R.id.moneyrecord_fail);
            moneyrecordRestart = itemView.findViewById(R.id.moneyrecord_restart);
            service_rec_item_yuanying = itemView.findViewById(R.id.service_rec_item_yuanying);



        }

        @Override
        protected void onBind(MoneyRecordModel data, int position) {
                // Each bind first resets the views to their default state: label shown, retry view
                // and reason link hidden. Holders are reused, so without this reset a row recycled
                // from a failed or retry record would keep those views.
                moneyrecordPrice.setText("-¥"+data.getAmount());
                // Appending "000" to the text multiplies the timestamp by 1000 (seconds to
                // milliseconds) before DateUtil.longToStr, so "1500000000" becomes
                // "1500000000000".
                moneyrecordTime.setText(DateUtil.longToStr(data.getCreate_time()+"000"));
                moneyrecordRestart.setVisibility(View.GONE);
                moneyrecordFail.setVisibility(View.VISIBLE);
                service_rec_item_yuanying.setVisibility(View.GONE);

            /*
            * 1.提现中
            * 2.提现成功
            * 3.提现失败
            * 4.提现重试
            * */

                switch (data.getWithdraw_status()){
                    // The switch compares status strings, and a null withdraw_status throws
                    // NullPointerException before any case is reached.
                    case "1":
                        moneyrecordFail.setText("提现中");
                        moneyrecordFail.setTextColor(mContext.getResources().getColor(R.color.colorPutIng));
                        break;
                    case "2":
                        moneyrecordFail.setText("提现成功");
                        moneyrecordFail.setTextColor(mContext.getResources().getColor(R.color.colorPutSuccess));
                        break;
                    case "3":
                        moneyrecordFail.setText("提现失败");
                        moneyrecordFail.setTextColor(mContext.getResources().getColor(R.color.colorMoney));
                        // Only status "3" reveals the reason link. Its listener is set here on
                        // each bind and captures this row's record, so the dialog always shows the
                        // current item's failure_reason.
                        service_rec_item_yuanying.setVisibility(View.VISIBLE);
                        service_rec_item_yuanying.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ServiceFailDialog(mContext, data.getFailure_reason(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        // The whole record goes into the extra keyed "intent", so
                                        // MoneyRecordModel must be a type that putExtra accepts
                                        // (Serializable or Parcelable).
                                        intent.putExtra("intent",data);
                                        GOTO.execute((Activity) mContext, MoneyPutActivity.class, intent);
                                    }
                                }).show();
                            }
                        });

                        break;
                    case "4":
                        // Status "4" hides the status label and shows the retry view instead. No
                        // click listener is attached to the retry view here.
                        moneyrecordRestart.setVisibility(View.VISIBLE);
                        moneyrecordFail.setVisibility(View.GONE);

                        break;
                    // Any other value changes nothing beyond the resets at the top, including the
                    // label's existing text and colour.
                    default:

                }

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
