/*
 * Binds CityBean items to item_location rows, showing each region's name followed by its num value
 * formatted through the d_tai string resource.
 */
package com.example.aspdemo.app.ui.home;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.aspdemo.R;
import com.example.aspdemo.app.model.CityBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public LocationAdapter(List<CityBean> data) {
        super(R.layout.item_location,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean item) {
        // The name and the formatted count are joined directly. Any spacing has to come from the
        // d_tai format text itself.
        holder.setText(R.id.tv_location,item.getName()+
                String.format(StringUtils.getString(R.string.d_tai),item.getNum()));
    }
}
