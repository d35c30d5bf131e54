/*
 * Lists the services of one HairdInfoModel entry in a RecyclerView, one row per ServerGoodsBean
 * showing its server name and its Favorable_Price value. The base adapter gets the single row
 * layout and a MoneyRecViewHolder, whose onBind fills the two text views.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.HairdInfoModel;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

public class HairdDetailsRecAdapter extends RecyclerViewAdapter<HairdInfoModel.MsgBean.ServerGoodsBean> {

    public HairdDetailsRecAdapter(AdapterListener<HairdInfoModel.MsgBean.ServerGoodsBean> listener) {

        super(listener);

    }


    @Override
    protected ViewHolder<HairdInfoModel.MsgBean.ServerGoodsBean> getViewHolder(View view, int viewType) {
        return new MoneyRecViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, HairdInfoModel.MsgBean.ServerGoodsBean data) {
        // Every row returns this same layout id as its view type, so there is only one row kind.
        return R.layout.haird_details_rec_item;
    }


    private class MoneyRecViewHolder extends ViewHolder<HairdInfoModel.MsgBean.ServerGoodsBean> {

        TextView infoServiceName, infoServicePrice;
        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            infoServiceName =(TextView)itemView.findViewById(R.id.info_service_name);
            infoServicePrice =(TextView)itemView.findViewById(R.id.info_service_price);

        }


        @Override
        protected void onBind(final HairdInfoModel.MsgBean.ServerGoodsBean data, final int position) {

            infoServiceName.setText(data.getServer_name());
            // The price is shown with the currency unit 元 appended, so a value of 30 appears as
            // 30元.
            infoServicePrice.setText(data.getFavorable_Price()+"元");

        }


        @Override
        public boolean isNeedClick() {
            return true;
        }
    }

}
