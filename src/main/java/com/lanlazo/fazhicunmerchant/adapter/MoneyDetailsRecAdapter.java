/*
 * Shows commission entries (MoneyModel.TwoBean) as rows with the order number, service name,
 * bracketed service type, creation time and commission amount. One layout serves every item. The
 * holder looks up its views once in its constructor and rewrites all five texts on each onBind, so
 * a recycled row keeps nothing from its previous item.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.MoneyModel;
import com.lanlazo.fazhicunmerchant.utils.AndroidMobile;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

public class MoneyDetailsRecAdapter extends RecyclerViewAdapter<MoneyModel.TwoBean> {

    public MoneyDetailsRecAdapter(AdapterListener<MoneyModel.TwoBean> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<MoneyModel.TwoBean> getViewHolder(View root, int viewType) {
        return new MoneyRecViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, MoneyModel.TwoBean data) {
        return R.layout.fragment_money_recycler_item;
    }

    private class MoneyRecViewHolder extends ViewHolder<MoneyModel.TwoBean> implements View.OnClickListener{
        TextView money_item_order;
        TextView money_item_name;
        TextView money_item_type;
        TextView money_item_time;
        TextView money_item_money;



        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            money_item_order = itemView.findViewById(R.id.money_item_order);
            money_item_name = itemView.findViewById(R.id.money_item_name);
            money_item_type = itemView.findViewById(R.id.money_item_type);
            money_item_time = itemView.findViewById(R.id.money_item_time);
            money_item_money = itemView.findViewById(R.id.money_item_money);
        }

        @Override
        protected void onBind(MoneyModel.TwoBean data, int position) {

            money_item_order.setText(data.getOrder_sn());
            money_item_name.setText(data.getServer_name());
            // The type is wrapped in square brackets, so "X" is shown as "[X]".
            money_item_type.setText("["+data.getServer_type()+"]");
            money_item_time.setText(data.getCreate_time());
            // Total_Commission arrives as a string and is parsed with Double.parseDouble, which
            // throws on null or non-numeric text and so fails the bind for that row. Otherwise the
            // number is formatted by AndroidMobile.NumberFormat and prefixed with "+".
            money_item_money.setText("+"+AndroidMobile.NumberFormat(Double.parseDouble(data.getTotal_Commission())));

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
