/*
 * Robolectric tests of SingleActivity and DetailActivity. area() logs in, taps an item of the home
 * areas grid, and returns the fired intent without starting it. This lets a test either start that
 * intent or build it with a controller so it can be recreated. goodsOfTab waits for a pager page's
 * list to get its adapter, and filter() drives the tag drawer. Tests change the seed before an
 * area opens, or make an endpoint fail and then recover in the middle of a test.
 */
package com.uu.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.ui.DetailActivity;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.home.ui.SingleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An area (SingleActivity) and a sub-category (DetailActivity), reached from the home page. */
public class AreaTest extends CatalogTest {

    /** Logs in and taps the area at position of the home page's areas grid; the intent that this starts. */
    private Intent area(int position) {
        // Page 0 of main_pager is the home tab, and recycler1 is its areas grid.
        View home = page(logIn().findViewById(R.id.main_pager), 0);
        RecyclerView areas = home.findViewById(R.id.recycler1);
        idleUntil("the areas", () -> areas.getAdapter() != null);
        tap(areas, position);
        return next(SingleActivity.class);
    }

    private SingleActivity openArea(int position) {
        return tabsOf(start(area(position)));
    }

    /** Waits for the activity's tabs. */
    private <A extends Activity> A tabsOf(A activity) {
        // A tab count above zero means the categories have arrived and been turned into tabs.
        idleUntil("the tabs", () -> tabs(activity).getTabCount() > 0);
        return activity;
    }

    private static SlidingTabLayout tabs(Activity activity) {
        return activity.findViewById(R.id.single_sliding);
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs(activity).getTabCount(); i++) titles.add(tabs(activity).getTitleView(i).getText().toString());
        return titles;
    }

    /** The goods list of tab index, once its first page has come. */
    private RecyclerView goodsOfTab(Activity activity, int index) {
        // A page's list is only useful once its adapter is set, which happens when its first page
        // of goods arrives.
        RecyclerView list = page(activity.findViewById(R.id.single_viewPager), index).findViewById(R.id.recycler);
        idleUntil("the goods", () -> list.getAdapter() != null);
        return list;
    }

    /** Ticks the tags at these positions in the drawer and confirms; waits for the goods of tab to reload. */
    private RecyclerView filter(Activity activity, int tab, int... tags) {
        // toolbar_next opens the drawer. The tag rows are tapped at the given positions before
        // anything is confirmed.
        click(activity, R.id.toolbar_next);
        RecyclerView tagList = activity.findViewById(R.id.tags_recycler);
        for (int tag : tags) tap(rows(tagList, 4), tag);
        // The list is fetched while the drawer is still open. The same list object is returned and
        // read after the reload.
        RecyclerView list = goodsOfTab(activity, tab);
        click(activity, R.id.btn_notarize);
        // Confirming must also close the end drawer.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.END));
        settle();
        return list;
    }

    @Test
    public void anAreaShowsItsCategoryTabsTheirGoodsAndSubCategories() {
        // Area 0 is 云南.
        SingleActivity area = openArea(0);
        assertEquals("云南", text(area, R.id.toolbar_title));
        assertEquals(Arrays.asList("生鲜", "茶酒", "特产"), titles(area));
        assertEquals(Collections.singletonList("云南冰糖心苹果"), goods(goodsOfTab(area, 0)));
        RecyclerView subCategories = area.findViewById(R.id.single_recycle);
        assertEquals(Arrays.asList("水果", "蔬菜"), texts(subCategories, R.id.three_text));

        ((View) tabs(area).getTitleView(1).getParent()).performClick();
        assertEquals(Arrays.asList("茶叶", "酒水"), texts(subCategories, R.id.three_text));
        RecyclerView tea = goodsOfTab(area, 1);
        assertEquals(Collections.singletonList("云南滇红红茶"), goods(tea));
        tap(tea, 0);
        // Tapping a good opens ProductDetails with the good's id under TAG, here 4.
        assertEquals(4, opens(ProductDetails.class).getInt(Constants.TAG));
        // A sub-category tile opens DetailActivity titled with that sub-category.
        tap(subCategories, 0);
        assertEquals("茶叶", text(follow(DetailActivity.class), R.id.toolbar_title));
    }

    @Test
    public void theTagsConfirmedInTheDrawerNarrowTheGoodsOfAnAreaAndASubCategory() {
        // Putting good 3 into category 102 places both of area 2's goods under its first tab.
        seedGoods(3).addProperty("categoryId", 102);
        SingleActivity area = openArea(2);
        List<String> both = Arrays.asList("福建安溪铁观音", "福建平和蜜柚");
        assertEquals(both, goods(goodsOfTab(area, 0)));
        // Tag position 0 keeps only 铁观音. The same tag narrows the sub-category's tab 1 below in
        // the same way.
        assertEquals(Collections.singletonList("福建安溪铁观音"), goods(filter(area, 0, 0)));

        tap(area.findViewById(R.id.single_recycle), 0);
        DetailActivity detail = tabsOf(follow(DetailActivity.class));
        ((View) tabs(detail).getTitleView(1).getParent()).performClick();
        // The sub-category's tab 1 lists both goods until the filter is confirmed.
        assertEquals(both, goods(goodsOfTab(detail, 1)));
        assertEquals(Collections.singletonList("福建安溪铁观音"), goods(filter(detail, 1, 0)));
    }

    @Test
    public void aSubCategoryShowsItsThirdLevelTabsAndTheirGoods() {
        SingleActivity area = openArea(2);
        tap(area.findViewById(R.id.single_recycle), 0);
        DetailActivity detail = tabsOf(follow(DetailActivity.class));
        assertEquals("水果", text(detail, R.id.toolbar_title));
        // The DetailActivity tabs are the sons of the tapped sub-category 水果.
        assertEquals(Arrays.asList("苹果", "柑橘", "热带水果"), titles(detail));
        ((View) tabs(detail).getTitleView(1).getParent()).performClick();
        RecyclerView citrus = goodsOfTab(detail, 1);
        assertEquals(Collections.singletonList("福建平和蜜柚"), goods(citrus));
        // The price is shown with ¥ and two decimals.
        assertEquals("¥35.90", texts(citrus, R.id.price).get(0));
        tap(citrus, 0);
        // 福建平和蜜柚 opens ProductDetails with id 7.
        assertEquals(7, opens(ProductDetails.class).getInt(Constants.TAG));

        // 新品 leaves 柑橘 with no goods: its row goes, and a tap on it reaches nothing
        View shown = citrus.getChildAt(0);
        filter(detail, 1, 0);
        shown.performClick();
        // layOut is needed because the emptied list is not laid out again by itself.
        assertEquals(0, layOut(citrus).getChildCount());
    }

    @Test
    public void theGoodsOfAnAreaAndASubCategoryPageOnAfterAFailedLoadAndAfterTheirPageIsShownAgain() {
        // All goods are put in area 1 and category 101. Tab 0 then has nine goods to page through,
        // in both the area and the sub-category.
        for (JsonElement goods : seed().getAsJsonArray("goods")) {
            goods.getAsJsonObject().addProperty("areaId", 1);
            goods.getAsJsonObject().addProperty("categoryId", 101);
        }
        SingleActivity area = openArea(0);
        pages(area);
        tap(area.findViewById(R.id.single_recycle), 0);
        pages(tabsOf(follow(DetailActivity.class)));
    }

    /**
     * Pages through the nine goods of tab 0: a load that fails ends and is asked again; the page
     * made anew after tab 2 was shown starts from the first page; a refresh takes the rows away at
     * once (one tapped meanwhile opens nothing), and a product that lost its tag shows none.
     */
    private void pages(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.single_viewPager);
        RecyclerView list = goodsOfTab(activity, 0);
        SmartRefreshLayout smart = page(pager, 0).findViewById(R.id.smart);
        // The first pull up fails and shows the server's message. After recovery the next pull
        // asks for the same page again, so the rows go from 4 to 8, not 12.
        server().fail("goods/getGoods", "系统繁忙");
        pull(smart, -600);
        settled(smart);
        assertEquals("系统繁忙", toast());
        server().recover();
        pull(smart, -600);
        settled(smart);
        assertEquals(8, goods(list).size());

        // at tab 2 (its scroll ended: Robolectric draws no frames) the pager drops tab 0's view
        pager.setCurrentItem(2, false);
        ((View) tabs(activity).getTitleView(0).getParent()).performClick();
        RecyclerView again = goodsOfTab(activity, 0);
        SmartRefreshLayout pulled = page(pager, 0).findViewById(R.id.smart);
        // The rebuilt page holds only the first four rows, which shows its paging restarted.
        assertEquals(4, goods(again).size());
        pull(pulled, -600);
        settled(pulled);
        assertEquals(8, goods(again).size());

        // Good 1 loses every tag. A pull down then refreshes, and the row tapped during the
        // refresh opens nothing.
        seedGoods(1).add("tagIds", new JsonArray());
        View shown = again.getChildAt(0);
        pull(pulled, 600);
        shown.performClick();
        settled(pulled);
        assertEquals(4, goods(again).size());
        TextView tag = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ticket1);
        // The tag view must be hidden or empty once the product has no tag.
        assertTrue(tag.getVisibility() != View.VISIBLE || tag.getText().length() == 0);
    }

    @Test
    public void anAreaAndASubCategoryRebuiltByTheSystemShowTheirGoodsAgain() {
        // The intent from area(0) is built with a controller so that recreate() can rebuild the
        // activity as the system would.
        ActivityController<SingleActivity> area = Robolectric.buildActivity(SingleActivity.class, area(0)).setup();
        tabsOf(area.get());
        area.recreate();
        // The restored fragments show the apple from tab 0 and the tea from tab 1.
        assertEquals(Arrays.asList("云南冰糖心苹果", "云南滇红红茶"), shownGoods(area.get()));
        tap(tabsOf(area.get()).findViewById(R.id.single_recycle), 0);
        // next gives the intent that the tap on sub-category 0 fired.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, next(DetailActivity.class)).setup();
        detail.recreate();
        assertEquals(Collections.singletonList("云南冰糖心苹果"), shownGoods(detail.get()));
    }

    /** The goods that the pages of the activity's pager show (after a rebuild, the fragments restored). */
    private List<String> shownGoods(FragmentActivity activity) {
        settle();
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments with no view, or with a list not yet filled, add nothing.
            RecyclerView list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler);
            if (list != null && list.getAdapter() != null) shown.addAll(goods(list));
        }
        return shown;
    }

    @Test
    public void anAreaWithoutCategoriesShowsNoTabsAndNoError() {
        // With no categories, the area still shows the name from its intent. It has no tabs and
        // shows no network-error toast.
        seed().add("categories", new JsonArray());
        SingleActivity area = start(area(0));
        settle();
        assertEquals("云南", text(area, R.id.toolbar_title));
        assertEquals(0, tabs(area).getTabCount());
        assertFalse(ShadowToast.showedToast("网络异常，请稍后再试"));
    }
}
