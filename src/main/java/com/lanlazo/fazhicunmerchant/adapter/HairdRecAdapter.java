/*
 * Binds a list of HairdModel records into RecyclerView rows through the project's
 * RecyclerViewAdapter base. The holder looks up its five views once in its constructor and fills
 * them on every onBind, loading the picture by URL and showing the name, position, work years and
 * details.
 */
package com.lanlazo.fazhicunmerchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.HairdModel;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;

public class HairdRecAdapter extends RecyclerViewAdapter<HairdModel> {

    public HairdRecAdapter(AdapterListener<HairdModel> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<HairdModel> getViewHolder(View root, int viewType) {
        return new MoneyRecViewHolder(root);
    }

    @Override
    protected int getItemViewType(int position, HairdModel data) {
        // Every item returns the same layout id, so only one holder type exists and getViewHolder
        // ignores viewType.
        return R.layout.haird_actvity_recycler_item;
    }

    private class MoneyRecViewHolder extends ViewHolder<HairdModel>{
        ImageView hairdActImg;
        TextView hairdActName;
        TextView hairdActType;
        TextView hairdActOld;
        TextView hairdActDetails;

        public MoneyRecViewHolder(View itemView) {
            super(itemView);
            hairdActImg = itemView.findViewById(R.id.haird_act_img);
            hairdActName = itemView.findViewById(R.id.haird_act_name);
            hairdActType = itemView.findViewById(R.id.haird_act_type);
            hairdActOld = itemView.findViewById(R.id.haird_act_old);
            hairdActDetails = itemView.findViewById(R.id.haird_act_details);
        }

        @Override
        protected void onBind(HairdModel data, int position) {
            // The model's relative picture path is appended to a fixed host prefix, and
            // ImageLoader fills the ImageView asynchronously.
            ImageLoader.getInstance().displayImage("http://img.example/"+data.getPic_url(),hairdActImg);
            hairdActName.setText(data.getBarber_name());
            hairdActType.setText(data.getPosition());
            // Work years get the suffix 年, so 3 is shown as "3年".
            hairdActOld.setText(data.getWork_years()+"年");
            hairdActDetails.setText(data.getBarber_detail());

        }

        @Override
        public boolean isNeedClick() {
            return true;
        }


    }
}
