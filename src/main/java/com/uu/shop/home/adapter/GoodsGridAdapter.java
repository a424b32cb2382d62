/*
 * Plain RecyclerView adapter over GoodsItemBean items: it picks one of two row layouts by each
 * item's type and binds the same image, title and count into either. The strike-through on the
 * original price is set once, when a holder is created, so recycled rows keep it without
 * rebinding.
 */
package com.uu.shop.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.uu.shop.R;
import com.uu.shop.my.adapter.GoodsItemBean;

import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter {


    public static final int  TYPE_ONE=0 ;
    public static final int TYPE_TWO=1;
    /**
     * Held by reference and read on each count, type and bind call, so it must not be null.
     */
    private List<GoodsItemBean> mdata;
    private Context context;
    public GoodsGridAdapter(List<GoodsItemBean> data, Context context) {
        this.mdata=data;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            //显示第一种item
            View view_one=View.inflate(context,R.layout.home_list_item,null);

            return new ItemOneViewHolder(view_one);
        } else if (viewType == TYPE_TWO) {
            //显示第二种item
            View view_two=View.inflate(context,R.layout.home_list_item2,null);

            return new ItemTwoViewHolder(view_two);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 gives TYPE_ONE and every other value gives TYPE_TWO; for example, a type of 5
        // uses the second layout.
        if (mdata.get(position).getType() == 0) {
            //返回ITEM0类型
            return TYPE_ONE;
        } else {
            //返回ITEM1类型
            return TYPE_TWO;
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Both item layouts hold the same views, so a row of either type shows its item alike.
        View itemView = holder.itemView;
        // The image, title and count are read afresh from the item at position on each bind.
        Glide.with(context).load(mdata.get(position).getImage()).into((ImageView) itemView.findViewById(R.id.commodity_image));
        ((TextView) itemView.findViewById(R.id.commodity_name)).setText(mdata.get(position).getTitle());
        ((TextView) itemView.findViewById(R.id.num_people)).setText(mdata.get(position).get人数());
    }

    /**
     * The two holders differ only in the layout they wrap; each sets the strike-through flag on
     * original_price once.
     */
    class ItemOneViewHolder extends RecyclerView.ViewHolder {

        public ItemOneViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView original_price=itemView.findViewById(R.id.original_price);
            original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        }
    }

    class ItemTwoViewHolder extends RecyclerView.ViewHolder {

        public ItemTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView original_price=itemView.findViewById(R.id.original_price);
            original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        }
    }
}
