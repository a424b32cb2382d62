/*
 * Binds delivery addresses to list rows: each row gets the nickname, the phone, a full address
 * line and a default label. The region part of the address arrives as a JSON text inside the item.
 * On every bind, convert decodes it with Gson and puts it in front of the street address.
 */
package com.uu.shop.my.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.uu.shop.R;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.DeliveryAddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<DeliveryAddressBean.ContentBean, BaseViewHolder> {



    public AddressAdapter(int layoutResId, @Nullable List<DeliveryAddressBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressBean.ContentBean item) {
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.phone, item.getMobile());
        AppCompatTextView id_default = helper.getView(R.id.defaults);
        String provinceCityArea = item.getAreaInfo();
        // Gson reads an empty or blank text as null, so such an address is shown without a region.
        if (provinceCityArea != null && !provinceCityArea.trim().isEmpty()){
            // Every backslash is removed first, so escaped quotes in the stored text become plain
            // JSON quotes before Gson parses it.
            provinceCityArea = provinceCityArea.replace("\\", "");
            Gson gson = new Gson();
            AreaInFoBean areaInFoBean = gson.fromJson(provinceCityArea, AreaInFoBean.class);
            String area = areaInFoBean.getArea();
            // TextUtils.isEmpty is also true for null, so a missing or empty area adds nothing.
            // With province P, city C and no area, the row reads P, C, two spaces, then the
            // street.
            if (TextUtils.isEmpty(area) || area == null){
                area = "";
            }
            String city = areaInFoBean.getCity();
            helper.setText(R.id.address, areaInFoBean.getProvince() + city + area + "  " + item.getAddress());
        }else {
            helper.setText(R.id.address, "  " + item.getAddress());
        }
        // The label's visibility is set in both cases because a reused row may still carry the
        // previous item's state.
        if (item.isIsDefault()){
            id_default.setVisibility(View.VISIBLE);
        }else {
            id_default.setVisibility(View.GONE);
        }
    }

}
