/*
 * Binds product entries into one of two row layouts, picked by the item's type. Each row shows the
 * image, name, stock, sale price, a struck-through market price and the first tag if there is one.
 * Both branches fill the same view ids, so they differ only in layout.
 */
package com.uu.shop.home.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.bean.GoodsListBean;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

/**
 * 商品列表，按类型使用两种布局
 */
public class GetGoodsAdapter extends BaseMultiItemQuickAdapter<GoodsListBean.ContentBean, BaseViewHolder> {

    public GetGoodsAdapter(List<GoodsListBean.ContentBean> data) {
        super(data);
        // Item type 1 maps to home_list_item and type 2 to home_list_item2.
        addItemType(1, R.layout.home_list_item);
        addItemType(2, R.layout.home_list_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.ContentBean item) {
        //划线
        TextView originalPrice = helper.getView(R.id.original_price);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // getTags must not be null. An empty list hides ticket1, which a recycled view may have
        // filled for another product.
        List<GoodsListBean.ContentBean.TagsBean> tagsBean = item.getTags();
        helper.setGone(R.id.ticket1, tagsBean.size() == 0);
        // Any view type other than 1 or 2 gets only the strike-through and the tag visibility set
        // above.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView commodityImage1 = helper.getView(R.id.commodity_image);
                Glide.with(getContext()).load(item.getGoodsThumbnailUrl()).into(commodityImage1);
                helper.setText(R.id.commodity_name, item.getGoodsName());
                if (item.getMinSku() != null) {
                    helper.setText(R.id.num_people, "库存" + item.getMinSku().getStockNum());
                    // Prices come in hundredths: 2999 becomes 29.99 before df2 formats it.
                    int price = item.getMinSku().getGoodsPrice();
                    helper.setText(R.id.price, Constants.RMB + StatusBarUtils.df2.format(price / 100f));
                    // The market value is divided by 100.0, turned into text and parsed back,
                    // which gives the same double; 2999 gives 29.99.
                    Double item1Marketvalue = Double.parseDouble(item.getMinSku().getMarketValue() / 100.0 + "");
                    originalPrice.setText(Constants.RMB + StatusBarUtils.df2.format(item1Marketvalue));
                }

                // Only the first tag is shown; any later tags are ignored.
                if (tagsBean.size() > 0) {
                    helper.setText(R.id.ticket1, tagsBean.get(0).getName());
                }
                break;
            case 2:
                ImageView commodityImage2 = helper.getView(R.id.commodity_image);
                Glide.with(getContext()).load(item.getGoodsThumbnailUrl()).into(commodityImage2);
                helper.setText(R.id.commodity_name, item.getGoodsName());

                if (tagsBean.size() > 0) {
                    helper.setText(R.id.ticket1, tagsBean.get(0).getName());
                }
                // Same fields as type 1, filled in a different order; without a MinSku, the stock
                // and prices are not set.
                if (item.getMinSku() != null) {
                    helper.setText(R.id.num_people, "库存" + item.getMinSku().getStockNum());
                    Double item2Marketvalue = Double.parseDouble(item.getMinSku().getMarketValue() / 100.0 + "");
                    originalPrice.setText(Constants.RMB + StatusBarUtils.df2.format(item2Marketvalue));

                    int item2Price = item.getMinSku().getGoodsPrice();
                    helper.setText(R.id.price, Constants.RMB + StatusBarUtils.df2.format(item2Price / 100f));
                }
                break;
        }
    }
}
