package com.uu.shop.home.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.home.adapter.GetGoodsAdapter;
import com.uu.shop.home.bean.GoodsListBean;
import com.uu.shop.home.bean.SingleRequestBody;
import com.uu.shop.home.model.SingleModel;
import com.uu.shop.home.presenter.GetGoodsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：SingleFragment
 *
 * @description: 单项业务 Fragment 页面展示 商品列表
 */
public class SingleFragment extends BaseFragment<GetGoodsPresenter> implements GetGoodsPresenter.goodsCallback {

    private RecyclerView recycler;
    private GetGoodsAdapter adapter;
    private List<GoodsListBean.ContentBean> list = new ArrayList<>();
    private int page = 0; // 加载页数 ： 默认 0 逐次增加
    private SmartRefreshLayout smart;
    private ClassicsHeader smartHeader;
    private int categoryId;
    private int areaId;
    // the tags chosen in the area's drawer; every request of this page sends them
    private final List<Integer> tagIds = new ArrayList<>();
    private OnRefreshListener refresh;

    /**
     * @param id     栏目 id
     * @param areaId 专区 id
     */
    public void setCategoryId(int id, int areaId) {
        this.categoryId = id;
        this.areaId = areaId;
        // the arguments keep them for the fragment that the pager restores (initView reads them)
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", id);
        arguments.putInt("areaId", areaId);
        setArguments(arguments);
    }

    @Override
    public void initView() {
        // Starting from an empty list and the first page keeps items from a previous view creation
        // from being shown again, and the next load-more from skipping pages.
        list.clear();
        page = 0;
        categoryId = getArguments().getInt("categoryId");
        areaId = getArguments().getInt("areaId");
        smart = findViewById(R.id.smart);
        smartHeader = findViewById(R.id.smart_header);
        smart.setRefreshHeader(smartHeader);
        recycler = findViewById(R.id.recycler);
        mPresenter = new GetGoodsPresenter(this, new SingleModel());
        // The first load asks for page 0 with the chosen tags.
        SingleRequestBody body = new SingleRequestBody();
        body.setCategoryId("" + categoryId);
        body.setAreaId(areaId);
        body.setTagIds(tagIds);
        body.setPageNumber(0);
        mPresenter.goods(body, this::goodsCallback);
        smart.setOnRefreshListener(refresh = new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) { // 刷新操作过程

                // Refresh resets paging to 0 and drops loaded items. It also re-enables load-more,
                // which an empty page turns off.
                page = 0;
                list.clear();
                // the adapter shows this list: its rows go at once, so a tap meanwhile reaches none
                if (adapter != null) adapter.notifyDataSetChanged();
                smart.setEnableLoadMore(true);
                SingleRequestBody body = new SingleRequestBody();
                body.setCategoryId("" + categoryId);
                body.setAreaId(areaId);
                body.setTagIds(tagIds);
                body.setPageNumber(0);
                mPresenter.goods(body, SingleFragment.this::goodsCallback);

            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) { // 加载操作过程
                // Load-more reuses the body built in initView and only changes its page number.
                // The page is incremented before the request. Example: after a refresh resets page
                // to 0, the next load-more asks for page 1.
                page++;
                body.setPageNumber(page);
                mPresenter.goods(body, SingleFragment.this::goodsCallback);
            }
        });

    }

    /**
     * Applies the tags confirmed in the drawer: the goods load again from page 0 with them.
     */
    public void setTagIds(List<Integer> ids) {
        tagIds.clear();
        tagIds.addAll(ids);
        if (getView() != null) refresh.onRefresh(smart);
    }

    @Override
    public void initData() {
    }

    @Override
    public int layoutID() {
        return R.layout.single_fragment;
    }


    /**
     * Position 0 gets type 1 and every later item gets type 2, recomputed over the whole
     * accumulated list. The adapter and layout manager are built once for each view; later pages
     * are only told to the adapter (goodsCallback), so the list keeps its place.
     */
    private void goodsData() {
        for (int i = 0; i < list.size(); i++) {
            GoodsListBean.ContentBean contentBean = list.get(i);
            if (i == 0) {
                contentBean.setType(1);
            } else {
                contentBean.setType(2);
            }
            list.set(i, contentBean);
        }
        if (recycler.getAdapter() != null) return;
        adapter = new GetGoodsAdapter(list);
        // Two-column vertical staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() { // 允许垂直滑动
                return true;
            }
        };
        recycler.setLayoutManager(staggeredGridLayoutManager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The product id is passed to the details page under Constants.TAG.
            bundle.putInt(Constants.TAG, list.get(position).getId());
            starActivity(ProductDetails.class, bundle, Constants.TAG);
        });
    }


    @Override
    public void goodsCallback(BaseEntity<GoodsListBean> goodsListBeanBaseEntity) {
        // Both indicators are finished whichever gesture started the request, whatever the answer.
        // Finishing one that is not active has no visible effect.
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
        if (goodsListBeanBaseEntity.getRetCode().equals(Constants.succeed)) {
            if (goodsListBeanBaseEntity.getBody() != null) {
                GoodsListBean body = goodsListBeanBaseEntity.getBody();
                List<GoodsListBean.ContentBean> content = body.getContent();
                // An empty page turns load-more off. Only a refresh turns it back on.
                if (content.size() == 0) {
                    smart.setEnableLoadMore(false);// 是否启用上拉加载功能
                }
                // Appends to what is already loaded. A refresh clears the list before its request.
                list.addAll(content);
                goodsData();
                adapter.notifyDataSetChanged();
            }
        } else {
            // a failed load-more leaves the page number as it was, so the next one asks again
            if (page > 0) page--;
            Toast.makeText(getContext(), "" + goodsListBeanBaseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
