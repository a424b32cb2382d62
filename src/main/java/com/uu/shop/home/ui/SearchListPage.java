/*
 * Shows search results for a keyword passed in the intent bundle, as a two-column grid loaded one
 * page at a time. Pull-to-refresh clears the list and restarts at page 0, load-more asks for the
 * next page, and both go through goods with goodsCallback as the reply. Every reply appends to
 * goodsList, resets the row types and builds a new adapter over that list. page and goodsList are
 * shared by the listeners and the callback, so a refresh must reset both together.
 */
package com.uu.shop.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.home.adapter.GetGoodsAdapter;
import com.uu.shop.home.bean.GoodsListBean;
import com.uu.shop.home.bean.SingleRequestBody;
import com.uu.shop.home.model.SingleModel;
import com.uu.shop.home.presenter.GetGoodsPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchListPage extends BaseActivity<GetGoodsPresenter> implements GetGoodsPresenter.goodsCallback {
    private AppCompatTextView toolbarClose, toolbarTitle;
    private RecyclerView recycler;
    private GetGoodsAdapter adapter;
    /**
     * Zero-based page number of the last request; the first request and each refresh send 0.
     */
    private int page = 0;
    /**
     * Holds every page loaded so far and is the list each new adapter shows.
     */
    private List<GoodsListBean.ContentBean> goodsList = new ArrayList<>();
    private String keyword;
    private SmartRefreshLayout smart;


    @Override
    public int layoutID() {
        return R.layout.search_list;
    }

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recycler = findViewById(R.id.recycler);
        setOnClickViews(toolbarClose);
        mPresent = new GetGoodsPresenter(this, new SingleModel());
        smart = findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        //接收主页标题
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        // Without a bundle no first request is sent, and later refreshes search with a null
        // keyword.
        if (bundle != null) {
            keyword = bundle.getString(Constants.TAG);
            toolbarTitle.setText(keyword);
            SingleRequestBody body = new SingleRequestBody();
            body.setGoodsName(keyword);
            body.setPageNumber(0);
            mPresent.goods(body, this::goodsCallback);
        }
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before the request, so the response rebuilds the list from page 0. The
                // adapter shows this list: its rows go at once, so a tap meanwhile reaches none.
                goodsList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                page = 0;
                // Re-enabled because an empty page earlier turned load-more off.
                smart.setEnableLoadMore(true);
                SingleRequestBody body = new SingleRequestBody();
                body.setGoodsName(keyword);
                body.setPageNumber(page);
                mPresent.goods(body, SearchListPage.this::goodsCallback);
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. A failed load rolls it back (goodsCallback), so
                // the next load asks for the same page again.
                page++;
                SingleRequestBody body = new SingleRequestBody();
                body.setGoodsName(keyword);
                body.setPageNumber(page);
                mPresent.goods(body, SearchListPage.this::goodsCallback);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
        }
    }

    /**
     * A failed reply only rolls back page when it is above 0; a success with a null body keeps the
     * increment. An empty page turns load-more off but still rebuilds the grid.
     */
    @Override
    public void goodsCallback(BaseEntity<GoodsListBean> entity) {
        // Both spinners are finished, whatever the answer.
        if (smart != null) {
            smart.finishLoadMore();//上拉加载
            smart.finishRefresh();//下拉刷新
        }
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                List<GoodsListBean.ContentBean> datas = entity.getBody().getContent();
                if (datas.size() == 0) {
                    smart.setEnableLoadMore(false);
                }
                goodsList.addAll(datas);
                // Types are reset over the whole list, not just the new page: after 10 items and
                // then 10 more, item 0 is type 1 and items 1 to 19 are type 2.
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsListBean.ContentBean contentBean = goodsList.get(i);
                    if (i == 0) {
                        contentBean.setType(1);
                    } else {
                        contentBean.setType(2);
                    }
                    goodsList.set(i, contentBean);
                }
                showGoods();
            }
        } else if (page > 0) {
            page--;
        }
    }

    /**
     * Builds a new adapter and layout manager on every reply, so the grid is redrawn from the full
     * list each time.
     */
    private void showGoods() {
        adapter = new GetGoodsAdapter(goodsList);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2
                , RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // The grid itself never scrolls vertically.
                return false;
            }
        };
        recycler.setLayoutManager(staggeredGridLayoutManager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            // A tap passes the item's id under Constants.TAG to ProductDetails.
            bundle.putInt(Constants.TAG, goodsList.get(position).getId());
            starActivity(ProductDetails.class, bundle, Constants.TAG);
        });
        // Shown when the list has no items, e.g. when the first page comes back empty.
        adapter.setEmptyView(R.layout.empty_view);
    }
}
