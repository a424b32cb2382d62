/*
 * Shows one category's sub-categories as swipeable tabs, along with an image banner and a side
 * drawer of selectable tags. initView binds the views and creates the presenter. initData reads
 * the launching bundle, builds one GroundFloorFragment per sub-category, and asks the presenter
 * for tags. tagsCallback fills tagsBeanList, which the grid adapter, its click listener and the
 * confirm button all share. Pressing confirm collects the ids of the ticked tags and passes them
 * to every tab fragment.
 */
package com.uu.shop.home.ui;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.adapter.TagsAdapter;
import com.uu.shop.home.bean.TagsBean;
import com.uu.shop.home.model.SingleModel;
import com.uu.shop.home.presenter.SinglePresenter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter sends the tag list back through tagsCallback, which this activity implements.
 */
public class DetailActivity extends BaseActivity<SinglePresenter> implements SinglePresenter.tagsCallback {
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private DrawerLayout drawerLayout;
    private RecyclerView tagsRecycler;
    private ConstraintLayout notarize;
    private ViewPager singleViewPager;
    private SlidingTabLayout singleSliding;
    private AppCompatTextView btnNotarize;
    private List<String> titleList;
    private String[] array;
    private ArrayList<Fragment> mFragments;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Banner banner;
    private AppCompatTextView searchBox;
    private Toolbar toolbar;
    /**
     * The callback changes this list in place with clear and addAll, and never reassigns it, so
     * the same object given to TagsAdapter stays current.
     */
    private List<TagsBean> tagsBeanList=new ArrayList<>();
    private TagsAdapter tagsAdapter;
    private List<String> imageList=new ArrayList<>();
    private int goodId=0;
    /**
     * This value is only read after initData has overwritten it from the bundle.
     */
    private int currentTab=404;
    private int areaId;
    @Override
    public int layoutID() {
        return R.layout.detail_right;
    }

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        searchBox = findViewById(R.id.search_box);
        banner = findViewById(R.id.banner);
        singleSliding = findViewById(R.id.single_sliding);
        singleViewPager = findViewById(R.id.single_viewPager);
        tagsRecycler = findViewById(R.id.tags_recycler);
        btnNotarize = findViewById(R.id.btn_notarize);
        drawerLayout = findViewById(R.id.drawerLayout);
        toolbarNext.setText(getResources().getString(R.string.screen));
        toolbarNext.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_icon_screen), null, null, null);
        toolbarNext.setVisibility(View.VISIBLE);
        setOnClickViews(toolbarClose,toolbarNext,btnNotarize);
        // initData calls mPresent.tags, so the presenter must exist before initData runs.
        mPresent = new SinglePresenter(this, new SingleModel());
        //轮播图设置
        showBanner();
    }

    private void showBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setIndicatorGravity(BannerConfig.CENTER)
                .isAutoPlay(true)
                .setImages(imageList)
                .setDelayTime(3000)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each banner entry is passed to Glide as-is, so it can be anything Glide
                        // accepts as a load source.
                        Glide.with(getContext()).load(path).into(imageView);
                    }
                })
                .start();
        // View outlines and outline clipping need API 21, so older devices show the banner with
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline covers the whole view with a 20-pixel corner radius, and
                    // setClipToOutline below clips the images to it.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20F);
                }
            });
            banner.setClipToOutline(true);
        }
    }

    @Override
    public void initData() {
        Bundle extra = getIntent().getBundleExtra(Constants.TAG);
        if(extra!=null){
            // Bundle.getInt returns 0 for a missing key, so an absent tab index selects the first
            // tab.
            goodId=extra.getInt(Constants.SIG);
            currentTab=extra.getInt(Constants.SUB);
            areaId=extra.getInt("areaId");
            ClassifyBean.SonsBeanX category = (ClassifyBean.SonsBeanX) extra.getSerializable(Constants.TAG);
            if(category!=null){
                toolbarTitle.setText(category.getCategoryName());
                List<ClassifyBean.SonsBeanX.SonsBean> sons = category.getSons();
                titleList = new ArrayList<>();
                // Titles are added in the same order as the sons, so tab i and fragment i both
                // refer to son i.
                for (ClassifyBean.SonsBeanX.SonsBean bean : sons) {
                    titleList.add(bean.getCategoryName());
                }
                array = new String[titleList.size()];
                // The array is sized to the list up front, so toArray fills it directly and
                // returns it.
                array = titleList.toArray(array);
                mFragments = new ArrayList<>();
                for (int i = 0; i <titleList.size() ; i++) {
                    GroundFloorFragment groundFloorFragment = new GroundFloorFragment(category.getSons().get(i).getId(),areaId);
                    mFragments.add(groundFloorFragment);
                }
                myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
                singleViewPager.setAdapter(myViewPagerAdapter);
                // 顶部栏
                if (array.length != 0) {
                    singleSliding.setViewPager(singleViewPager,array);
                    singleSliding.setCurrentTab(currentTab);
                }
            }
        }
        // The result comes back in tagsCallback. If it arrives before the adapter below exists,
        // the null check there skips the notify, and the adapter created next is built on the
        // already filled list.
        mPresent.tags(this);
       tagsAdapter=new TagsAdapter(tagsBeanList);
        tagsRecycler.setAdapter(tagsAdapter);
        // The tags are laid out in a three-column grid.
        tagsRecycler.setLayoutManager(new GridLayoutManager(this,3));
        tagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a tag flips its isTag flag. For example, a tag with isTag false becomes
                // true, and tapping it again turns it back to false.
                TagsBean tagsBean = tagsBeanList.get(position);
                if(tagsBean.isTag()){
                    tagsBean.setTag(false);
                }else{
                    tagsBean.setTag(true);
                }
                // The same object is written back, and the notify then redraws every cell with its
                // current state.
                tagsBeanList.set(position,tagsBean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.toolbar_next:
                 // Gravity.END opens the drawer that sits on the layout-direction end side, where
                 // the tag filter lives.
                 drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.btn_notarize:
                // Confirming closes the drawer; the ticked tags filter the goods of every tab.
                drawerLayout.closeDrawers();
                List<Integer> tagIds = new ArrayList<>();
                for (TagsBean tag : tagsBeanList) {
                    if (tag.isTag()) tagIds.add(tag.getId());
                }
                // mFragments is null when the bundle held no category, and the loop guard then
                // skips the update.
                for (int i = 0; mFragments != null && i < mFragments.size(); i++) {
                    ((GroundFloorFragment) mFragments.get(i)).setTagIds(tagIds);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void tagsCallback(BaseEntity<List<TagsBean>> body) {
        // The list is emptied before the result is checked. On a failed response the old tags are
        // dropped and a toast shows the message. Appending "" turns a null message into the text
        // "null".
        tagsBeanList.clear();
        if(body.getRetCode().equals(Constants.succeed)){
            if(body.getBody()!=null){
                tagsBeanList.addAll(body.getBody());
                if(tagsAdapter!=null){
                    tagsAdapter.notifyDataSetChanged();
                }
            }
        }else{
            Toast.makeText(this,body.getRetMsg()+"",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pages come from a prebuilt list. FragmentStatePagerAdapter saves and destroys off-screen
     * pages rather than keeping them all in memory.
     */
    public static class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            // The caller's list is stored by reference, so getCount and getItem reflect that list.
            arrayList = fragmentArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }
}
