/*
 * Screen for one goods area, received in the intent as a GoodsAreasBean. It loads the area's
 * category tree and builds one SingleFragment tab per top-level category, with a five-column grid
 * of the selected category's sub-categories. A drawer opened from the toolbar lists tags from a
 * second request; taps toggle them, and the confirm button passes the checked tag ids to every
 * tab's fragment. initView reads the area, creates the presenter and asks for the tags, initData
 * asks for the categories, and both answers come back through the two callback methods.
 */
package com.uu.shop.home.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.adapter.HeadListAdapter;
import com.uu.shop.home.adapter.TagsAdapter;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.bean.TagsBean;
import com.uu.shop.home.model.SingleModel;
import com.uu.shop.home.presenter.SinglePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：SingleActivity
 *
 * @description: 商品 单项业务
 */
public class SingleActivity extends BaseActivity<SinglePresenter> implements SinglePresenter.tagsCallback, SinglePresenter.ClassifyCallback {

    private AppCompatTextView close;
    private AppCompatTextView title;
    private Toolbar mToolbar;
    private AppBarLayout mAppbar;
    private SlidingTabLayout mTab;
    private ViewPager sViewPager;
    private ArrayList<Fragment> mFragments; // viewpage
    private MyViewPagerAdapter myViewPagerAdapter;
    private RecyclerView singleRecycle;
    /**
     * Sub-categories of the category on the selected tab; headListAdapter wraps this list, so it
     * is refilled in place rather than replaced.
     */
    private List<ClassifyBean.SonsBeanX> headList = new ArrayList<>();
    private AppCompatTextView toolbarNext;
    private DrawerLayout drawerLayout;
    private HeadListAdapter headListAdapter;
    /**
     * Top-level categories from the last successful ClassifyCallback; tab and page position i maps
     * to element i.
     */
    private List<ClassifyBean> list = new ArrayList<>();
    /**
     * Tab titles, one per category, in category order.
     */
    private List<String> titleList = new ArrayList<>();
    private int areaId;
    private String[] array;
    private RecyclerView tagListView;
    /**
     * Tags shown in the drawer; each TagsBean's isTag flag is its checked state.
     */
    private List<TagsBean> tagsBeanList = new ArrayList<>();
    private TagsAdapter tagsAdapter;
    /**
     * Ids of the checked tags, recomputed after each tap; the confirm button computes its own list
     * instead of reading this one.
     */
    private List<Integer> checkedList;
    private AppCompatTextView mBtnNotarize;


    @Override
    public void initView() {
        drawerLayout = findViewById(R.id.drawerLayout);
        mAppbar = findViewById(R.id.product_appbar);
        close = findViewById(R.id.toolbar_close);
        title = findViewById(R.id.toolbar_title);
        singleRecycle = findViewById(R.id.single_recycle);
        toolbarNext = findViewById(R.id.toolbar_next);
        sViewPager = findViewById(R.id.single_viewPager);
        mTab = findViewById(R.id.single_sliding);
        mBtnNotarize = findViewById(R.id.btn_notarize);
        toolbarNext.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.black));
        toolbarNext.setText(getResources().getString(R.string.screen));
        toolbarNext.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_icon_screen), null, null, null);
        // The caller must put a bundle under Constants.TAG whose own Constants.TAG entry is the
        // GoodsAreasBean; if either is missing the following lines throw.
        Bundle bundleExtra = getIntent().getBundleExtra(Constants.TAG);
        GoodsAreasBean goodsAreasBean = (GoodsAreasBean) bundleExtra.getSerializable(Constants.TAG);
        title.setText(goodsAreasBean.getName());
        // The area id is handed to every SingleFragment and to the detail page.
        areaId = goodsAreasBean.getId();
        // Created here because initData uses it; the tags request starts before the tags adapter
        // exists, which tagsCallback allows for.
        mPresent = new SinglePresenter(this, new SingleModel());
        mPresent.tags(this);
        setOnClickViews(close, toolbarNext, mBtnNotarize);
        // The adapter wraps tagsBeanList itself, so rows added before this line still show.
        tagsAdapter = new TagsAdapter(tagsBeanList);
        tagListView = findViewById(R.id.tags_recycler);
        tagListView.setAdapter(tagsAdapter);
        tagListView.setLayoutManager(new GridLayoutManager(this, 3));
        tagsAdapter.setOnItemClickListener((adapter, view, position) -> {
            TagsBean tagsBean = tagsBeanList.get(position);
            // Each tap flips the tag's checked flag; with ids 4, 7, 9 and 7 and 9 checked,
            // checkedList becomes [7, 9].
            if (tagsBean.isTag()) {
                tagsBean.setTag(false);
            } else {
                tagsBean.setTag(true);
            }
            tagsBeanList.set(position, tagsBean);
            checkedList = checkedTagIds(tagsBeanList);
            adapter.notifyDataSetChanged();
        });
        mAppbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            int appBarHeight = appBarLayout.getTotalScrollRange();  //appBarLayout 总高度
            int verticalOffset1 = Math.abs(verticalOffset);         //appBarLayout 偏移量
        });


    }

    /**
     * Collects, in list order, the ids of tags whose isTag flag is set; returns a new list on each
     * call, empty when none is checked.
     */
    public List<Integer> checkedTagIds(List<TagsBean> tagsBeanList) {
        List<Integer> checkedList = new ArrayList<>();
        checkedList.clear();
        for (TagsBean tagsBean : tagsBeanList) {
            if (tagsBean.isTag()) {
                checkedList.add(tagsBean.getId());
            }
        }
        return checkedList;
    }

    @Override
    public void initData() {
        // Relies on initView having set mPresent; the answer arrives in ClassifyCallback.
        mPresent.reclassify(this::ClassifyCallback);
    }

    @Override
    public int layoutID() {
        return R.layout.single;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close: // 关闭
                onBackPressed();
                finish();
                break;
            case R.id.toolbar_next: // 筛选
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.btn_notarize: // 确定: the chosen tags filter the goods of every tab
                drawerLayout.closeDrawers();
                // mFragments is null until the categories load, so confirming earlier only closes
                // the drawer; each fragment gets its own fresh list from checkedTagIds.
                for (int i = 0; mFragments != null && i < mFragments.size(); i++) {
                    ((SingleFragment) mFragments.get(i)).setTagIds(checkedTagIds(tagsBeanList));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void tagsCallback(BaseEntity<List<TagsBean>> baseEntity) {
        // Cleared first so each answer replaces the tags instead of adding to them.
        tagsBeanList.clear();
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            if (baseEntity.getBody() != null) {
                List<TagsBean> body = baseEntity.getBody();
                tagsBeanList.addAll(body);
                // The null check covers an answer that arrives before initView creates the
                // adapter.
                if (tagsAdapter != null) {
                    tagsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // The empty-string prefix turns a null message into the text "null" instead of
            // failing.
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ClassifyCallback(BaseEntity<List<ClassifyBean>> baseEntity) {
        if (baseEntity.getRetCode().equals(Constants.succeed)) {
            // an empty tree leaves the area without tabs
            if (baseEntity.getBody() != null && baseEntity.getBody().size() > 0) {
                list.clear();
                List<ClassifyBean> body = baseEntity.getBody();
                list.addAll(body);

                for (ClassifyBean classify : list) {
                    titleList.add(classify.getCategoryName());
                }
                // toArray fills the pre-sized array, giving the String[] that the tab strip needs.
                array = new String[titleList.size()];
                array = titleList.toArray(array);
                mFragments = new ArrayList<>();
                // Fragment i gets category i's id plus the area id, so tabs, titles, pages and
                // list share one index.
                for (int i = 0; i < titleList.size(); i++) {
                    SingleFragment singleFragment = new SingleFragment();
                    // 给 fragment 传值
                    singleFragment.setCategoryId(list.get(i).getId(), areaId);
                    mFragments.add(singleFragment);
                }
                // FragmentStatePagerAdapter may destroy off-screen pages and rebuild them from
                // saved state, which is why SingleFragment keeps its ids in its arguments.
                myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
                sViewPager.setAdapter(myViewPagerAdapter);
                mTab.setViewPager(sViewPager, array);
                sViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(final int position) {
                        // runOnUiThread runs the block at once when called on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                headList.clear();
                                // position indexes list, in the same order used to build the tabs
                                // and pages.
                                List<ClassifyBean.SonsBeanX> sonsList = list.get(position).getSons();
                                headList.addAll(sonsList);
                                headListAdapter.notifyDataSetChanged();
                                // Keeps the tab strip on the page that was swiped to.
                                mTab.setCurrentTab(position);    //注意切换mTab
                            }
                        });
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // There is at least one category (above). The grid starts with the first
                // category's sub-categories, matching page 0.
                headList.addAll(list.get(0).getSons());
                mTab.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Picking a tab refills the grid the same way a swipe does.
                        headList.clear();
                        List<ClassifyBean.SonsBeanX> sons = list.get(position).getSons();
                        headList.addAll(sons);
                        headListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onTabReselect(int position) { // 重新选择

                    }
                });
                // Created after the listeners above; it wraps headList, which already holds the
                // first category's children.
                headListAdapter = new HeadListAdapter(R.layout.three_title_down, headList);
                singleRecycle.setLayoutManager(new GridLayoutManager(getContext(), 5));
                singleRecycle.setAdapter(headListAdapter);
                headListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // 跳转 详情页
                        Bundle bundle = new Bundle();
                        // headList holds the current tab's sub-categories, so the grid position
                        // picks one of them directly.
                        ClassifyBean.SonsBeanX sonsBeanX = headList.get(position);
                        // areaId is sent both as SIG and as "areaId". SUB is always 0 here.
                        bundle.putInt(Constants.SIG, areaId);
                        bundle.putInt(Constants.SUB, 0);
                        bundle.putInt("areaId", areaId);
                        bundle.putSerializable(Constants.TAG, sonsBeanX);
                        starActivity(DetailActivity.class, bundle, Constants.TAG);
                    }
                });
            }
        } else {
            Toast.makeText(this, "" + baseEntity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 适配器
     */
    public static class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            // Keeps the caller's list itself, not a copy, replacing the initializer's empty list.
            this.arrayList = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Hands back the prebuilt fragment for that tab instead of creating one.
            return arrayList.get(position);
        }


        @Override
        public int getCount() {
            // One page per category.
            return arrayList.size();
        }
    }
}
