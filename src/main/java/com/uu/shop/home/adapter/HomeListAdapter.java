/*
 * Binds each product row of a multi-type list. Common setup puts a strike-through on the original
 * price and hides the tag view when the item has no tags. The code then branches on the row's view
 * type, loads the thumbnail with Glide, and fills in the name, stock, price and original price
 * from getMinSku, plus the first tag's name. Types 1 and 2 run the same steps against different
 * layout files.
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
import com.uu.shop.home.bean.HomeListBean;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

/**
 *  分类列表适配器
 */
public class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeListBean.ContentBean, BaseViewHolder> {
    /**
     * Registers view type 1 to home_list_item and type 2 to home_list_item2. Each item's
     * getItemType picks which layout a row inflates, so both layouts must contain every id that
     * convert reads.
     */
    public HomeListAdapter(List<HomeListBean.ContentBean> data) {
        super(data);
        addItemType(1, R.layout.home_list_item);
        addItemType(2, R.layout.home_list_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.ContentBean item) {
        TextView originalPrice = helper.getView(R.id.original_price);
        // setFlags replaces the paint's whole flag set, so the text keeps only the strike-through
        // flag; it runs on every bind because row views are reused.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // size() is called on this list before any branch, so the item must carry a non-null tag
        // list.
        List<HomeListBean.ContentBean.TagsBean> tags = item.getTags();
        // a row that showed another product's tag shows none for a product without tags
        helper.setGone(R.id.ticket1, tags.size() == 0);
        // A view type other than 1 or 2 gets only the strike-through and tag visibility set above.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView imageView = helper.getView(R.id.commodity_image);
                Glide.with(getContext())
                        .load(item.getGoodsThumbnailUrl())
                        .into(imageView);
                // Without a getMinSku result, the price, stock and original price views are left
                // as this bind found them.
                if (item.getMinSku() != null) {
                    int goodsPrice = item.getMinSku().getGoodsPrice();
                    // The cast binds before the division, so this is float division: goodsPrice
                    // 1999 gives 19.99, which df2 formats after the Constants.RMB prefix.
                    helper.setText(R.id.price, Constants.RMB + StatusBarUtils.df2.format((float) goodsPrice / 100));
                    helper.setText(R.id.num_people, "库存" + item.getMinSku().getStockNum());
                    // Dividing by 100.0 gives a double, which is turned into text and parsed back
                    // to the same value: marketValue 2500 becomes 25.0.
                    Double marketValue = Double.parseDouble(item.getMinSku().getMarketValue() / 100.0 + "");
                    originalPrice.setText(Constants.RMB + StatusBarUtils.df2.format(marketValue));
                }
                helper.setText(R.id.commodity_name, item.getGoodsName());
                if (!(tags.size() == 0)) {
                    // Only the first tag's name is shown; any further tags are not displayed.
                    helper.setText(R.id.ticket1, tags.get(0).getName());
                }
                break;
            case 2:
                ImageView imageView2 = helper.getView(R.id.commodity_image);
                Glide.with(getContext())
                        .load(item.getGoodsThumbnailUrl())
                        .into(imageView2);
                // Sets the same getMinSku fields as type 1, in a different order; the displayed
                // result is the same.
                if (item.getMinSku() != null) {
                    helper.setText(R.id.num_people,"库存" + item.getMinSku().getStockNum());
                    Double marketValue = Double.parseDouble((item.getMinSku().getMarketValue() / 100.0) + "");
                    originalPrice.setText(Constants.RMB + StatusBarUtils.df2.format(marketValue));

                    int goodsPrice = item.getMinSku().getGoodsPrice();
                    helper.setText(R.id.price,Constants.RMB + StatusBarUtils.df2.format((float) goodsPrice / 100));
                }
                if (item != null) {
                    helper.setText(R.id.commodity_name, item.getGoodsName());
                }
                if (!(tags.size() == 0)) {
                    helper.setText(R.id.ticket1, tags.get(0).getName());
                }
                break;
        }
    }
}
