package com.uu.shop.home.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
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
 * 一楼.二楼,三楼等商品列表
 */
public class GroundFloorFragment extends BaseFragment<GetGoodsPresenter> implements GetGoodsPresenter.goodsCallback {

    private RecyclerView recycler;
    private SmartRefreshLayout smart;
    private ClassicsHeader smartHeader;
    private GetGoodsAdapter adapter;
    private List<GoodsListBean.ContentBean> shopGoodsList = new ArrayList<>();
    private int categoryId;
    private int areaId;
    // the tags chosen in the drawer; every request of this page sends them
    private final List<Integer> tagIds = new ArrayList<>();
    private OnRefreshListener refresh;
    /**
     * Zero-based page index for load-more. Pull-to-refresh resets it to 0.
     */
    private int page = 0;

    /**
     * categoryId and areaId are fixed for this instance and sent with every page request. The
     * arguments keep them for the fragment that the system rebuilds (initData reads them).
     */
    public GroundFloorFragment(int categoryId, int areaId) {
        this.categoryId = categoryId;
        this.areaId = areaId;
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", categoryId);
        arguments.putInt("areaId", areaId);
        setArguments(arguments);
    }

    /** The system rebuilds the fragment through this constructor, then gives it its arguments. */
    public GroundFloorFragment() {
    }

    @Override

    public int layoutID() {
        return R.layout.single_fragment;
    }

    @Override
    public void initView() {
        smart = findViewById(R.id.smart);
        smartHeader = findViewById(R.id.smart_header);
        recycler = findViewById(R.id.recycler);
    }

    @Override
    public void initData() {
        mPresenter = new GetGoodsPresenter(this, new SingleModel());
        categoryId = getArguments().getInt("categoryId");
        areaId = getArguments().getInt("areaId");
        // a view made anew starts from the first page
        shopGoodsList.clear();
        page = 0;
        //数据请求
        SingleRequestBody single = new SingleRequestBody();
        single.setCategoryId("" + categoryId);
        single.setAreaId(areaId);
        single.setTagIds(tagIds);
        // The first request asks for page 0 with the chosen tags.
        single.setPageNumber(0);

        mPresenter.goods(single, this);
        // Refresh clears the list, resets the page, re-enables load-more, and sends a new page-0
        // request.
        smart.setOnRefreshListener(refresh = refreshLayout -> {
            shopGoodsList.clear();
            // the adapter shows this list: its rows go at once, so a tap meanwhile reaches none
            if (adapter != null) adapter.notifyDataSetChanged();
            page = 0;
            smart.setEnableLoadMore(true);
            SingleRequestBody singles = new SingleRequestBody();
            singles.setCategoryId("" + categoryId);
            singles.setAreaId(areaId);
            singles.setTagIds(tagIds);
            singles.setPageNumber(0);
            mPresenter.goods(singles, this);
        });
        // Reuses the initial request body. Only its page number changes, incremented before
        // sending.
        smart.setOnLoadMoreListener(refreshLayout -> {
            single.setPageNumber(++page);
            mPresenter.goods(single, this);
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
    public void goodsCallback(BaseEntity<GoodsListBean> data) {
        // The same callback serves both refresh and load-more, so both indicators are stopped,
        // whatever the answer.
        if (smart != null) {
            smart.finishRefresh();
            smart.finishLoadMore();
        }
        if (data.getRetCode().equals(Constants.succeed)) {
            GoodsListBean body = data.getBody();
            if (body != null) {
                List<GoodsListBean.ContentBean> content = body.getContent();
                // An empty page turns load-more off until the next refresh.
                if (content.size() != 0) {
                    shopGoodsList.addAll(content);
                    // The first item is marked type 1 and every other item type 2. This is
                    // reapplied over the whole list after each page is added.
                    for (int i = 0; i < shopGoodsList.size(); i++) {
                        GoodsListBean.ContentBean contentBean = shopGoodsList.get(i);
                        if (i == 0) {
                            contentBean.setType(1);
                        } else {
                            contentBean.setType(2);
                        }
                        shopGoodsList.set(i, contentBean);
                    }
                    // A new adapter is built for the whole list on every successful page.
                    adapter = new GetGoodsAdapter(shopGoodsList);
                    // Vertical scrolling is disabled on this grid.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recycler.setLayoutManager(staggeredGridLayoutManager);
                    recycler.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        int id = shopGoodsList.get(position).getId();
                        bundle.putInt(Constants.TAG, id);
                        starActivity(ProductDetails.class, bundle, Constants.TAG);
                    });

                } else if (content.size() == 0) {
                    smart.setEnableLoadMore(false);
                }
            }
        } else {
            // a failed load-more leaves the page number as it was, so the next one asks again
            if (page > 0) page--;
            Toast.makeText(getContext(), "" + data.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
