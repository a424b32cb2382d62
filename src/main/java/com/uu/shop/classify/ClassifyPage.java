/*
 * Builds the category page from three parts: a left list of top-level categories, a four-column
 * grid of goods areas, and a three-column sectioned grid of the selected category's subcategories.
 * The presenter fetches the category tree and the areas, and callback and GoodsAreas receive the
 * replies. These fill lists that the adapters share by reference, so the lists are cleared and
 * refilled in place. Picking a left entry regroups the grid and swaps subCategories. Tapping a
 * tile maps its position back to its section header, finds the matching subcategory and opens
 * DetailActivity.
 */
package com.uu.shop.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseFragment;
import com.uu.shop.classify.adapter.ClassifyAdapter;
import com.uu.shop.classify.adapter.GoodsAreasAdapter;
import com.uu.shop.classify.adapter.ThreeAdapter;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.classify.model.ClassifyModel;
import com.uu.shop.classify.presenter.ClassifyPresenter;
import com.uu.shop.home.bean.GistClassify;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.ui.DetailActivity;
import com.uu.shop.home.ui.SearchPages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ClassifyPage extends BaseFragment<ClassifyPresenter> implements ClassifyPresenter.ClassifyCallback,ClassifyPresenter.GoodsAreas{
    private ThreeAdapter threeAdapter;
    private RecyclerView mRecycler;
    private LinearLayout top;
    private RecyclerView secondLevelRecycler;
    /**
     * Level-2 categories of the selected top-level category. The tile click handler searches this
     * list by name to find the bean it opens.
     */
    private List<ClassifyBean.SonsBeanX> subCategories = new ArrayList<>();
    /**
     * Flat section list for the three-level grid: each level-2 header is followed by its level-3
     * items, in grid order.
     */
    private List<GistClassify> gistClassifies = new ArrayList<>();
    private RecyclerView threeLevelRecycler;
    private AppCompatTextView mSearchBox;
    private AppCompatTextView searchBox;
    private ClassifyAdapter classifyAdapter;
    private GoodsAreasAdapter goodsAreasAdapter;
    /**
     * Areas shown in the grid, shared with goodsAreasAdapter. The entry whose type is 1 is the
     * selected one.
     */
    private List<GoodsAreasBean> areasBeanList = new ArrayList<>();

    @Override
    public int layoutID() {
        return R.layout.classify_page;
    }
    public void initView() {
        mSearchBox = findViewById(R.id.search_box);
        top = findViewById(R.id.top);
        searchBox = findViewById(R.id.search_box);
        mRecycler = findViewById(R.id.recycler);
        secondLevelRecycler = findViewById(R.id.second_level_recycler);
        threeLevelRecycler = findViewById(R.id.three_level_recycler);
        top.setBackgroundColor(getResources().getColor(R.color.background));
        // Only the search box is registered, so onClick needs to handle just that id.
        setOnClickViews(mSearchBox);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again while either list is still empty, for example after a reply with a
        // non-success code. Once both lists are filled, coming back to the page reuses them.
        if (subCategories.size() == 0 || gistClassifies.size() == 0){
            mPresenter.reclassify(this::callback);
            mPresenter.goodsAreas(this::GoodsAreas);
        }
    }

    @Override
    public void initData() {
        mPresenter = new ClassifyPresenter(this,new ClassifyModel());
        mPresenter.reclassify(this::callback);
        mPresenter.goodsAreas(this::GoodsAreas);
        // 商品地域
        goodsAreasAdapter = new GoodsAreasAdapter(areasBeanList);
        // The area adapter is built here, while the category adapters are built only when the tree
        // reply arrives.
        secondLevelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        secondLevelRecycler.setAdapter(goodsAreasAdapter);
        // Single selection: every area is reset to type 0, the tapped one is set to 1, and a full
        // refresh redraws each row with the matching layout. With areas A, B, C and B tapped, the
        // types become 0, 1, 0.
        goodsAreasAdapter.setOnItemClickListener((adapter, view, i) -> {
            for (int j = 0; j < areasBeanList.size(); j++) {
                GoodsAreasBean bean = areasBeanList.get(j);
                bean.setType(0);
                areasBeanList.set(j,bean);
            }
            GoodsAreasBean bean = areasBeanList.get(i);
            bean.setType(1);
            areasBeanList.set(i, bean);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_box) {
            starActivity(SearchPages.class);
        }
    }

    @Override
    public void callback(BaseEntity<List<ClassifyBean>> entity) {
        // Non-success codes are dropped without a message, unlike GoodsAreas, which shows a toast.
        // An empty tree leaves the page empty too.
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null && entity.getBody().size() > 0) {
                showCategoryTree(entity.getBody());
            }
        }
    }
    /**
     * Builds the left list and the three-level grid, with the first category selected by default.
     * Its click handlers keep subCategories and gistClassifies in step with the selection.
     */
    private void showCategoryTree(List<ClassifyBean> list) {
        // The body holds at least one category (callback).
        this.subCategories.addAll(list.get(0).getSons());
        // 初始化左分类
        List<ClassifyBean> menuList = new ArrayList<>();
        if (list != null) {
            // Marks entry 0 as selected before the adapter first binds, so the first category
            // shows highlighted.
            mDefaultFirst(list);
            // menuList holds the same beans in the same order as list, so an index from a click
            // addresses both lists.
            menuList.addAll(list);
            classifyAdapter = new ClassifyAdapter(menuList);
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecycler.setAdapter(classifyAdapter);
            // item 点击事件
            classifyAdapter.setOnItemClickListener((adapter, view, i) -> {
                // First the selection types are set, then gistClassifies is regrouped and the grid
                // refreshed, then subCategories is swapped so the tile handler matches the headers
                // of the new category.
                mAdapterOnItemClick(menuList,i);
                adapter.notifyDataSetChanged();
                groupingManagement(list.get(i));
                threeAdapter.notifyDataSetChanged();
                // the tiles' level-2 categories are those of the category selected
                this.subCategories.clear();
                this.subCategories.addAll(list.get(i).getSons());
            });
        }
        // Fill gistClassifies before creating threeAdapter. The adapter shares this same list
        // instance.
        groupingManagement(list.get(0));
        // three_title is the section header layout and three_title_down the tile layout.
        threeAdapter = new ThreeAdapter(R.layout.three_title, R.layout.three_title_down, gistClassifies);
        threeLevelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        threeLevelRecycler.setAdapter(threeAdapter);
        // 三级选项监听
        threeAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Example with [header A, a1, a2, header B, b1]: tapping 4 gives head 3 and positions
            // 0, and tapping 2 gives head 0 and positions 1.
            int positions = returnPosition(position);
            int head = returnHead(position);
            GistClassify classify = gistClassifies.get(head);
            // A header's text is its level-2 category name, so a name match recovers that
            // subcategory bean. When no name matches, nothing opens.
            for (ClassifyBean.SonsBeanX subCategory : this.subCategories) {
                if (subCategory.getCategoryName().equals(classify.getHeader())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.TAG, subCategory);
                    bundle.putInt("areaId",selectedAreaId(areasBeanList));
                    bundle.putInt(Constants.SUB,positions);
                    starActivity(DetailActivity.class, bundle, Constants.TAG);
                    break;
                }
            }
        });
    }
    // 当前选中的地区 id; 0 (every area) while there are no areas
    public int selectedAreaId(List<GoodsAreasBean> areasBeans) {
        // Falls back to the first area's id when no area has type 1. For ids 5, 7, 9 with 7
        // selected the result is 7; with none selected it is 5.
        int areaId = areasBeans.isEmpty() ? 0 : areasBeans.get(0).getId();
        for (GoodsAreasBean areasBean : areasBeans) {
            if (areasBean.getType() == 1){
                return areasBean.getId();
            }
        }
        return areaId;
    }
    // 分组上边位置
    public int returnHead(int position) {
        BigDecimal bigDecimal = new BigDecimal(position);
        int size = gistClassifies.size();
        int po = 0;
        for (int i = 0; i < gistClassifies.size(); i++) {
            GistClassify gistClassify = gistClassifies.get(i);
            if (gistClassify.isHeader()) {
                BigDecimal bigDecimal1 = new BigDecimal(i);
                int compareTo = bigDecimal.compareTo(bigDecimal1);
                if (compareTo == 1) {
                    po = i;
                } else if (compareTo == -1) {
                    return po;
                }
            }
        }
        return po;
    }
    // 分组下边位置
    public int returnTail(int position) {
        BigDecimal bigDecimal = new BigDecimal(position);
        int size = gistClassifies.size();
        for (int i = 0; i < gistClassifies.size(); i++) {
            GistClassify gistClassify = gistClassifies.get(i);
            if (gistClassify.isHeader()) {
                BigDecimal bigDecimal1 = new BigDecimal(i);
                int compareTo = bigDecimal.compareTo(bigDecimal1);
                if (compareTo == 1) {
                    continue;
                } else if (compareTo == -1){
                    return i;
                }
            }
        }
        return size;
    }
    // 具体位置
    public int returnPosition(int position) {
        BigDecimal bigDecimal = new BigDecimal(position);
        int size = gistClassifies.size();
        int po = 0;
        for (int i = 0; i < gistClassifies.size(); i++) {
            GistClassify gistClassify = gistClassifies.get(i);
            if (gistClassify.isHeader()) {
                BigDecimal bigDecimal1 = new BigDecimal(i);
                int compareTo = bigDecimal.compareTo(bigDecimal1);
                if (compareTo == 1) {
                    po = i;
                } else if (compareTo == -1) {
                    break;
                }
            }
        }
        return position - po -1;
    }
    // 处理三级列表数据
    public void groupingManagement(ClassifyBean classifyBean) {
        // Cleared in place rather than replaced, because threeAdapter holds this list instance.
        gistClassifies.clear();
        // Each level-2 son becomes a header carrying its name, followed by one item per level-3
        // son.
        List<ClassifyBean.SonsBeanX> sons = classifyBean.getSons();
        for (int i = 0; i < sons.size(); i++) {
            ClassifyBean.SonsBeanX sonsBeanX = sons.get(i);
            GistClassify gistClassify = new GistClassify(true, sonsBeanX.getCategoryName());
            gistClassifies.add(gistClassify);
            List<ClassifyBean.SonsBeanX.SonsBean> sonsBeans = sonsBeanX.getSons();
            for (ClassifyBean.SonsBeanX.SonsBean sonsBean : sonsBeans) {
                GistClassify gistClassifyItem = new GistClassify(sonsBean);
                gistClassifies.add(gistClassifyItem);
            }
        }
    }
    // 默认选中
    public void mDefaultFirst(List<ClassifyBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0){
                list.get(i).setType(2);
            } else {
                list.get(i).setType(1);
            }
        }
    }
    // 条目点击事件
    public void mAdapterOnItemClick(List<ClassifyBean> list,int i) {
        // Resets every entry to type 1, then sets entry i to 2. The caller refreshes the adapter
        // afterward.
        for (int j = 0; j < list.size(); j++) {
            ClassifyBean bean = list.get(j);
            bean.setType(1);
            list.set(j,bean);
        }
        ClassifyBean bean = list.get(i);
        bean.setType(2);
    }

    @Override
    public void GoodsAreas(BaseEntity<List<GoodsAreasBean>> entity) {
        if (entity.getRetCode().equals(Constants.succeed)) {
            if (entity.getBody() != null) {
                // Cleared in place because goodsAreasAdapter holds this list. A null body leaves
                // the previous areas on screen.
                areasBeanList.clear();
                List<GoodsAreasBean> body = entity.getBody();
                for (int i = 0; i < body.size(); i++) {
                    GoodsAreasBean bean = body.get(i);
                    // The first area starts selected; selectedAreaId falls back to it as well.
                    if (i == 0){
                        bean.setType(1);
                    } else {
                        bean.setType(0);
                    }
                    body.set(i,bean);
                }
                areasBeanList.addAll(body);
                goodsAreasAdapter.notifyDataSetChanged();
            }
        } else {
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null to the toast.
            Toast.makeText(getContext(), ""+entity.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
