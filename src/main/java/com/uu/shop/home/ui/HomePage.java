/*
 * Builds the shop home screen as a fragment: an auto-playing banner, up to three featured goods, a
 * four-column grid of goods areas, a two-column paged product list and a popup that shows when the
 * config answer allows it. initData sends the presenter's requests, and each answer comes back
 * through one of the callback methods, which fills its views and closes the pull-to-refresh
 * indicator. Pull-to-refresh sets the page back to 0, empties the shared product list and asks
 * again for the list, banner, featured goods and areas. Load-more raises the page and asks only
 * for the list. Taps on featured images, areas, list rows or the search box open other screens,
 * passing the item's id or bean in a Bundle.
 */
package com.uu.shop.home.ui;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.custom.CustomRoundAngleImageView;
import com.uu.shop.custom.dialog.IndexDialog;
import com.uu.shop.home.adapter.GoodsAreasAdapter;
import com.uu.shop.home.adapter.HomeListAdapter;
import com.uu.shop.home.bean.BannerBean;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.bean.HandpickBean;
import com.uu.shop.home.bean.HomeListBean;
import com.uu.shop.home.bean.IndexPop;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.model.HomeModel;
import com.uu.shop.home.presenter.HomePresenter;
import com.uu.shop.utils.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the five presenter callback interfaces, so the fragment itself can be passed as the
 * listener, as initData does for the first list request and for load-more.
 */
public class HomePage extends BaseFragment<HomePresenter> implements HomePresenter.HandPickCallback, HomePresenter.BannerCallback, HomePresenter.GoodsAreas, HomePresenter.getConfigCallback, HomePresenter.HomeListCallback {

    private Banner banner;
    private TextView tvEveryday;
    private TextView spName1;
    private TextView spPrice1;
    private RelativeLayout commodity2;
    private TextView news;
    private TextView spName2;
    private TextView spPrice2;
    private RelativeLayout commodity3;
    private TextView news2;
    private TextView spName3;
    private TextView spPrice3;
    private TextView spNum1;
    private TextView spNum2;
    private TextView spNum3;
    private RecyclerView recycler;
    private RecyclerView mRecycler;
    private AppCompatTextView retail;
    private AppCompatTextView exchange;
    private AppCompatTextView shop;
    private AppCompatTextView wholesale;
    private AppCompatTextView mSearchBox;
    private TextView listTitle;
    private AppCompatTextView cancel;
    private CustomRoundAngleImageView image1;
    private CustomRoundAngleImageView image2;
    private CustomRoundAngleImageView image3;
    private HomeListAdapter homeListAdapter;
    /**
     * Product rows from every page loaded so far, in order; the list adapter is built over this
     * same list, so clearing or appending here changes what the grid shows once it is notified.
     */
    private List<HomeListBean.ContentBean> list = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    private ClassicsHeader smartHeader;
    /**
     * Banner image URLs; showBanner hands this list to the banner, and BannerCallback refills it.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Zero-based page number of the last list request: a refresh sets it to 0, load-more adds 1,
     * and a load-more answer with no body takes the 1 back.
     */
    private int page = 0;
    /**
     * Featured goods for slots one, two and three; onClick reads their ids, so each one stays null
     * until HandPickCallback has had that many items.
     */
    private HandpickBean handpickBean;
    private HandpickBean handpickBean1;
    private HandpickBean handpickBean2;

    @Override
    public void initView() {
        // Looks up the views used later; initData dereferences smartRefresh, smartHeader, banner
        // and mPresenter, so these assignments must run before it.
        banner = findViewById(R.id.banner);
        tvEveryday = findViewById(R.id.tv_everyday);
        spName1 = findViewById(R.id.sp_name1);
        spPrice1 = findViewById(R.id.sp_price1);
        commodity2 = findViewById(R.id.commodity2);
        news = findViewById(R.id.news);
        spName2 = findViewById(R.id.sp_name2);
        spPrice2 = findViewById(R.id.sp_price2);
        commodity3 = findViewById(R.id.commodity3);
        news2 = findViewById(R.id.news2);
        spName3 = findViewById(R.id.sp_name3);
        spPrice3 = findViewById(R.id.sp_price3);
        spNum1 = findViewById(R.id.sp_num1);
        spNum2 = findViewById(R.id.sp_num2);
        spNum3 = findViewById(R.id.sp_num3);
        recycler = findViewById(R.id.recycler);
        mRecycler = findViewById(R.id.recycler1);
        wholesale = findViewById(R.id.wholesale);
        mSearchBox = findViewById(R.id.search_box);
        listTitle = findViewById(R.id.list_Title);
        cancel = findViewById(R.id.cancel);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        smartHeader = findViewById(R.id.smart_header);
        smartRefresh = findViewById(R.id.master);
        // The presenter is created here because every request in initData and in the refresh and
        // load-more listeners goes through it.
        mPresenter = new HomePresenter(this, new HomeModel());
        // Only views in this call get this fragment's onClick; the featured images are added later
        // by HandPickCallback.
        setOnClickViews(retail, exchange, shop, wholesale, mSearchBox);
    }

    @Override
    public void initData() {
        // a view made anew starts from the first page
        list.clear();
        page = 0;
        // Attaches the header that shows pull progress; the listener below runs on each pull.
        smartRefresh.setRefreshHeader(smartHeader);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                list.clear();
                // the adapter shows this list: its rows go at once, so a tap meanwhile reaches none
                if (homeListAdapter != null) homeListAdapter.notifyDataSetChanged();
                // Load-more is switched back on because an empty page may have turned it off in
                // HomeListCallback.
                smartRefresh.setEnableLoadMore(true);
                // Re-sends four requests with page 0; getConfig is not requested again, so the
                // popup can only appear from the request made during setup.
                NumberBeans numberBeans = new NumberBeans();
                numberBeans.setPageNumber(page);
                mPresenter.homeList(numberBeans, HomePage.this::HomeListCallback);
                mPresenter.BannerList(HomePage.this::BannerCallback);
                mPresenter.HandPick(HomePage.this::HandPickCallback);
                mPresenter.goodsAreas(HomePage.this::GoodsAreas);

            }
        });
        // First list request, for page 0; the fragment itself is the listener, so the answer lands
        // in HomeListCallback.
        NumberBeans numberBeans = new NumberBeans();
        numberBeans.setPageNumber(0);
        mPresenter.homeList(numberBeans, this);
        // The banner starts with an empty image list. BannerCallback fills imageList and calls
        // showBanner again once the data arrives.
        showBanner();
        mPresenter.BannerList(this::BannerCallback);
        mPresenter.HandPick(this::HandPickCallback);
        mPresenter.goodsAreas(this::GoodsAreas);
        // Asks once for the popup config; getConfig decides whether to show the dialog.
        mPresenter.getConfig(this::getConfig);

        // Load-more raises page before it sends the request: after pages 0 and 1, the next pull
        // asks for page 2, and if that answer has no body, HomeListCallback puts page back to 1.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            NumberBeans numberBeans1 = new NumberBeans();
            numberBeans1.setPageNumber(page);
            mPresenter.homeList(numberBeans1, this);
        });
    }

    /**
     * Configures the banner with a circle indicator centred below the images, auto-play every 3000
     * ms and Glide as the image loader, then starts it. It runs once at setup and again after each
     * banner answer, so each run passes in the current contents of imageList.
     */
    private void showBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)//设置banner样式
                .setIndicatorGravity(BannerConfig.CENTER)//设置指示器位置
                .isAutoPlay(true)
                .setImages(imageList)
                .setDelayTime(3000)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(getContext()).load(path).into(imageView);
                    }
                })
                .start();
        // Clipping to an outline needs API 21, so older devices keep square corners. The outline
        // is a rectangle the size of the view, with a corner radius of 20 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {

                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
                }
            });
            banner.setClipToOutline(true);
        }
    }

    @Override
    public int layoutID() {
        return R.layout.home_page;
    }

    @Override
    public void onClick(View v) {
        // The default branch sits before the search_box case, but Java still checks every case
        // label first, so search_box clicks land in their own case. A clicked view whose id has no
        // case here (wholesale) does nothing.
        switch (v.getId()) {
            // The slot's id is stored as a Serializable under Constants.TAG, unlike list rows,
            // which use putInt.
            case R.id.image1:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(Constants.TAG, handpickBean.getId());
                starActivity(ProductDetails.class, bundle1, Constants.TAG);
                break;
            case R.id.image2:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(Constants.TAG, handpickBean1.getId());
                starActivity(ProductDetails.class, bundle2, Constants.TAG);

                break;
            case R.id.image3:
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.TAG, handpickBean2.getId());
                starActivity(ProductDetails.class, bundle, Constants.TAG);
                break;
            default:
                break;
            // Search opens SearchPages with no extras.
            case R.id.search_box:
//                跳转搜索页面
                starActivity(SearchPages.class);
                break;
        }
    }

    /**
     * Marks the first row with type 1 and every other row with type 2, then builds a new adapter
     * over list and attaches it with a new layout manager. For five rows the types are 1, 2, 2, 2,
     * 2. It runs after each list answer, so every page replaces the adapter instead of reusing the
     * old one.
     */
    private void homeList() {
        for (int i = 0; i < list.size(); i++) {
            HomeListBean.ContentBean contentBean = list.get(i);
            if (i == 0) {
                contentBean.setType(1);
            } else {
                contentBean.setType(2);
            }
            list.set(i, contentBean);
        }

        homeListAdapter = new HomeListAdapter(list);
        // Two staggered columns; canScrollVertically returns false, so the grid never scrolls
        // vertically by itself.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setLayoutManager(manager);
        recycler.setAdapter(homeListAdapter);

        // The row's id goes into the Bundle as an int under Constants.TAG; position indexes the
        // same list the adapter shows.
        homeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.TAG, list.get(position).getId());
            starActivity(ProductDetails.class, bundle, Constants.TAG);
        });
    }

    /**
     * Handles answers for both the first page and later pages. A non-null body has its rows
     * appended to list and the adapter rebuilt. An empty page also turns load-more off, so no
     * further page is requested until a refresh turns it back on.
     */
    @Override
    public void HomeListCallback(BaseEntity<HomeListBean> entity) {
        HomeListBean body = entity.getBody();
        if (body != null) {
            List<HomeListBean.ContentBean> content = body.getContent();
            if (content.size() == 0) {
                smartRefresh.setEnableLoadMore(false);
            }

            list.addAll(content);
            homeList();
            //通知适配器刷新数据
            if (homeListAdapter !=null){
                homeListAdapter.notifyDataSetChanged();
            }
        } else if (page > 0) {
            // a failed load-more leaves the page number as it was, so the next one asks again
            page--;
        }

        if (smartRefresh!= null) {
            //加载完成，关闭刷新的进度条
            smartRefresh.finishRefresh();
            // This callback answers both pull-to-refresh and load-more, so both indicators are
            // closed, whatever the answer.
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * Maps each banner bean to its image URL, keeping the server's order. A null body leaves
     * imageList, the banner and the refresh indicator unchanged.
     */
    @Override
    public void BannerCallback(BaseEntity<List<BannerBean>> entity) {
        List<BannerBean> body = entity.getBody();
        if (body != null) {
            // The image list is rebuilt from scratch on each answer so a refresh does not repeat
            // images. showBanner is then rerun to show them.
            imageList.clear();
            for (int i = 0; i < body.size(); i++) {
                String imageUrl = body.get(i).getImageUrl();
                imageList.add(imageUrl);
            }
            showBanner();
            if (smartRefresh!= null) {
                //加载完成，关闭刷新的进度条
                smartRefresh.finishRefresh();
            }
        }
    }

    /**
     * Fills the featured slots from the answer: one item fills slot one, two items fill slots one
     * and two, and three items fill all three. Any other size, including zero or more than three,
     * matches no case and changes no slot, but the refresh indicator still closes. Slots past the
     * new size keep whatever an earlier answer put there.
     */
    @Override
    public void HandPickCallback(BaseEntity<List<HandpickBean>> entity) {
        List<HandpickBean> body = entity.getBody();
        if (body != null) {
            switch (body.size()) {

                case 1:
                    handpickBean = body.get(0);
                    String goodsName = handpickBean.getGoodsName();
                    spName1.setText(goodsName);
                    String goodsThumbnailUrl = handpickBean.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image1);

                    // Stock and price come from the min SKU; when it is null, the slot keeps its
                    // earlier stock and price text.
                    HandpickBean.MinSkuBean minSku = handpickBean.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum1.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        // The int price is widened to float and divided by 100, so 1999 becomes
                        // 19.99 before df2 formats it and Constants.RMB is put in front.
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice1.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }
                    // Only image1 is registered, since this answer supplies a bean for slot one
                    // alone.
                    setOnClickViews(image1);
                    break;
                case 2:
                    handpickBean = body.get(0);
                    goodsName = handpickBean.getGoodsName();
                    spName1.setText(goodsName);
                    goodsThumbnailUrl = handpickBean.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image1);

                    minSku = handpickBean.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum1.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice1.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }

                    // The second item fills slot two with the same steps as slot one.
                    handpickBean1 = body.get(1);
                    goodsName = handpickBean1.getGoodsName();
                    spName2.setText(goodsName);
                    goodsThumbnailUrl = handpickBean1.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image2);

                    minSku = handpickBean1.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum2.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice2.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }
                    // Each case registers its images for clicks after the bean for each slot has
                    // been stored. onClick reads those beans.
                    setOnClickViews(image1, image2);
                    break;
                case 3:
                    handpickBean = body.get(0);
                    goodsName = handpickBean.getGoodsName();
                    spName1.setText(goodsName);
                    goodsThumbnailUrl = handpickBean.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image1);

                    minSku = handpickBean.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum1.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice1.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }

                    handpickBean1 = body.get(1);
                    goodsName = handpickBean1.getGoodsName();
                    spName2.setText(goodsName);
                    goodsThumbnailUrl = handpickBean1.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image2);

                    minSku = handpickBean1.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum2.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice2.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }

                    // The third item fills slot three; only this case registers image3 for clicks.
                    handpickBean2 = body.get(2);
                    goodsName = handpickBean2.getGoodsName();
                    spName3.setText(goodsName);
                    goodsThumbnailUrl = handpickBean2.getGoodsThumbnailUrl();
                    Glide.with(this).load(goodsThumbnailUrl).into(image3);

                    minSku = handpickBean2.getMinSku();
                    if (minSku != null) {
                        int stockNum = minSku.getStockNum();
                        spNum3.setText("x" + stockNum);
                        int goodsPrice = minSku.getGoodsPrice();
                        float goodsPrice1 = Float.valueOf(goodsPrice) / 100;
                        spPrice3.setText(Constants.RMB + StatusBarUtils.df2.format(goodsPrice1));
                    }
                    setOnClickViews(image1, image2, image3);
                    break;
            }
            if (smartRefresh!= null) {
                //加载完成，关闭刷新的进度条
                smartRefresh.finishRefresh();
            }
        }
    }

    /**
     * Builds a new adapter and a four-column grid on each answer. A tap passes the whole
     * GoodsAreasBean, not just an id, to SingleActivity; the handler indexes body, the list given
     * to this adapter, so positions line up.
     */
    @Override
    public void GoodsAreas(BaseEntity<List<GoodsAreasBean>> entity) {
        List<GoodsAreasBean> body = entity.getBody();
        if(body != null) {
            GoodsAreasAdapter adapter = new GoodsAreasAdapter(R.layout.areas_item, body);
            mRecycler.setAdapter(adapter);
            mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    GoodsAreasBean goodsAreasBean = body.get(position);
                    bundle.putSerializable(Constants.TAG,goodsAreasBean);
                    starActivity(SingleActivity.class,bundle,Constants.TAG);
                }
            });

            if (smartRefresh != null) {
                //加载完成，关闭刷新的进度条
                smartRefresh.finishRefresh();
            }
        }
    }

    /**
     * Shows the dialog only when retCode equals Constants.succeed, a body is present and its
     * status text matches Constants.ONE. Any other retCode shows retMsg in a short toast; the
     * string concatenation turns a null message into the text "null".
     */
    @Override
    public void getConfig(BaseEntity<IndexPop> entity) {
        if(entity.getRetCode().equals(Constants.succeed)){
            if (entity.getBody() != null) {
                IndexPop pop = entity.getBody();
                String indexPopUpWindowTitle = pop.getIndexPopUpWindowTitle();
                String indexPopUpWindow = pop.getIndexPopUpWindow();
                String status = pop.getIndexPopUpWindowStatus();
                // The status is compared as text, so Constants.ONE is concatenated into a string
                // first.
                if(status.equals(""+Constants.ONE)) {
                    IndexDialog indexDialog = new IndexDialog(getContext(), indexPopUpWindowTitle, indexPopUpWindow);
                    indexDialog.show();
                }
            }
        }else {
            Toast.makeText(getContext(),""+entity.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }
}
