/*
 * Plain RecyclerView adapter for top-level categories that highlights one row. The row at
 * thisPosition gets the checked text style and a vertical line drawn at its left, and taps are
 * reported as positions through OnItemClickListener. Callers change the highlight with
 * setThisPosition and must refresh the adapter themselves, because the setter triggers no redraw.
 */
package com.uu.shop.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.classify.bean.ClassifyBean;

import java.util.List;

public class FirstLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<ClassifyBean> list;
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows selected before any
     * call to setThisPosition.
     */
    private int thisPosition;
    private OnItemClickListener onRecyclerViewItemClickListener;

    public FirstLevelAdapter(Context context, List<ClassifyBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public interface OnItemClickListener {//创建一个click接口
        void onClick(int position);//单击事件的点击方法
        void onLongClick(int position);//长按事件的点击方法
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过LayoutInflater的from()方法来构建出LayoutInflater，调用inflate()方法来将item布局加载进来，再得到布局实例
        View view = LayoutInflater.from(context).inflate(R.layout.classify_item, parent, false);
        //将布局传入ViewHolder，得到ViewHolder实例
        return new RecViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecViewViewHolder recViewViewHolder = (RecViewViewHolder) holder;
        if (recViewViewHolder != null){
            recViewViewHolder.textView.setText(list.get(position).getCategoryName());
            // Both branches set the style and the drawable, because a recycled holder still
            // carries the look of the row it showed before.
            if (position == getThisPosition()) {
                recViewViewHolder.textView.setTextAppearance(context,R.style.class_IsChecked_true);
                recViewViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.vertical_line), null, null, null);
            } else {
                recViewViewHolder.textView.setTextAppearance(context,R.style.class_IsChecked_false);
                recViewViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // 添加点击事件
        if (onRecyclerViewItemClickListener != null){
            recViewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (list != null) return list.size();
        return 0;
    }

    class RecViewViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView textView;

        public RecViewViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.classify_name);
        }
    }
}
