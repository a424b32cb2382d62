/*
 * Binds delivery addresses like AddressAdapter, but as a list with two item types, and it takes
 * the name from getName rather than getNickname. On every bind, the region JSON in each item is
 * decoded with Gson and placed before the street address. The default label shows only for the
 * default address.
 */
package com.uu.shop.my.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.uu.shop.R;
import com.uu.shop.my.bean.AreaInFoBean;
import com.uu.shop.my.bean.DeliveryAddressBean;

import java.util.List;

public class AddressAdapter2 extends BaseMultiItemQuickAdapter<DeliveryAddressBean.ContentBean, BaseViewHolder> {

    public AddressAdapter2(List<DeliveryAddressBean.ContentBean> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout from each item's type: type 0 uses
        // address_item2 and type 1 uses address_item3. convert looks up the same name, phone,
        // defaults and address views in either layout.
        addItemType(0, R.layout.address_item2);
        addItemType(1, R.layout.address_item3);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressBean.ContentBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.phone, item.getMobile());
        AppCompatTextView id_default = helper.getView(R.id.defaults);
        String provinceCityArea = item.getAreaInfo();
        // Gson reads an empty or blank text as null, so such an address is shown without a region.
        if (provinceCityArea != null && !provinceCityArea.trim().isEmpty()){
            // Backslashes are stripped so that escaped quotes parse as plain JSON.
            provinceCityArea = provinceCityArea.replace("\\", "");
            Gson gson = new Gson();
            AreaInFoBean areaInFoBean = gson.fromJson(provinceCityArea, AreaInFoBean.class);
            String area = areaInFoBean.getArea();
            // A null or empty area adds nothing, so only the province and city come before the two
            // spaces and the street.
            if (TextUtils.isEmpty(area) || area == null){
                area = "";
            }
            String city = areaInFoBean.getCity();
            helper.setText(R.id.address, areaInFoBean.getProvince() + city + area + "  " + item.getAddress());
        }else {
            helper.setText(R.id.address, "  " + item.getAddress());
        }

        if (item.isIsDefault()){
            id_default.setVisibility(View.VISIBLE);
        }else {
            id_default.setVisibility(View.GONE);
        }
    }

}
