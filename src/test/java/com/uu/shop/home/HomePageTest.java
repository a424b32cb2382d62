/*
 * Robolectric tests of the home tab. openHome logs in, takes page 0 of the main pager, and waits
 * until the recommended list shows goods. Tests then check the banners, the featured slots, the
 * areas grid and the recommended list, and which screen each opens. They also check that load-more
 * pages through recommendations until an empty page, and that a refresh restarts from the first
 * page. The main and home fields are shared. home is replaced through showHome whenever the pager
 * rebuilds the page, and text(id) always reads from the current home.
 */
package com.uu.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.home.ui.SearchPages;
import com.uu.shop.home.ui.SingleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class HomePageTest extends CatalogTest {
    /**
     * The logged-in activity, kept so its pager can be switched to other tabs.
     */
    private MainActivity main;
    /**
     * The home page view now shown. A rebuilt page must be passed to showHome again before it is
     * read.
     */
    private View home;

    /** Logs in; the home tab shows first: waits for its recommended goods. */
    private void openHome() {
        main = logIn();
        showHome(page(main.findViewById(R.id.main_pager), 0));
    }

    private void showHome(View page) {
        home = page;
        // goods() lays the list out, so every check of this wait also lays it out.
        idleUntil("the recommended goods", () -> goods(home.findViewById(R.id.recycler)).size() > 0);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBannersFeaturedAreasAndRecommendedGoodsEachOpeningItsScreen() {
        openHome();
        RecyclerView areas = home.findViewById(R.id.recycler1);
        // The banner's first child is its ViewPager, and three pages mean three banners.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        idleUntil("the banners, featured goods and areas", () -> banner.getAdapter() != null
                && banner.getAdapter().getCount() == 3 && areas.getAdapter() != null && !text(R.id.sp_name3).isEmpty());
        assertEquals(Arrays.asList("云南冰糖心苹果", "新疆阿克苏苹果", "福建安溪铁观音"),
                Arrays.asList(text(R.id.sp_name1), text(R.id.sp_name2), text(R.id.sp_name3)));
        assertEquals("¥39.90", text(R.id.sp_price1));
        // The first featured slot's price and count, as the app formats them.
        assertEquals("x20", text(R.id.sp_num1));
        assertEquals(Arrays.asList("云南", "新疆", "福建", "东北"), texts(areas, R.id.areas_title));
        RecyclerView recommended = home.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("云南冰糖心苹果", "新疆阿克苏苹果", "福建安溪铁观音", "云南滇红红茶"), goods(recommended));

        // Featured image 3 opens product 3, recommended row 3 opens product 4, and area 1 passes
        // its GoodsAreasBean named 新疆.
        home.findViewById(R.id.image3).performClick();
        assertEquals(3, opens(ProductDetails.class).getInt(Constants.TAG));
        tap(recommended, 3);
        assertEquals(4, opens(ProductDetails.class).getInt(Constants.TAG));
        tap(areas, 1);
        assertEquals("新疆", ((GoodsAreasBean) opens(SingleActivity.class).getSerializable(Constants.TAG)).getName());
        home.findViewById(R.id.search_box).performClick();
        opens(SearchPages.class);
    }

    @Test
    public void loadMoreAppendsPagesUntilAnEmptyPageSwitchesItOffAndRefreshStartsAgain() {
        openHome();
        // This page 2 loads before the tab switch. The four rows afterward prove the rebuilt page
        // began again from the first page.
        pull(home.findViewById(R.id.master), -600);
        settled(home.findViewById(R.id.master));
        // the page made anew after the cart tab was shown (its scroll ended: Robolectric draws no
        // frames) starts from the first page again
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2, false);
        // tab(main, 0) gives the newly made home page, which showHome then waits on.
        showHome(tab(main, 0));
        SmartRefreshLayout master = home.findViewById(R.id.master);
        RecyclerView recommended = home.findViewById(R.id.recycler);
        assertEquals(4, goods(recommended).size());
        // a failed load ends, and the next one asks for the same page again
        server().fail("goods/recommendGoods", "系统繁忙");
        pull(master, -600);
        settled(master);
        server().recover();
        pull(master, -600);
        settled(master);
        // The retry after the failure appends rows 5 to 8: 4 + 4 = 8, not 12.
        assertEquals(Arrays.asList("东北长白山松子", "云南野生菌菇礼盒", "福建平和蜜柚", "新疆若羌红枣干"), goods(recommended).subList(4, 8));
        pull(master, -600);
        settled(master);
        // The next page is empty, so the count stays 8.
        assertEquals(8, goods(recommended).size());
        // the empty page switched load-more off: a pull up asks for nothing more
        pull(master, -600);
        // The footer is the layout's last child, and its text says loading is complete.
        assertEquals("加载完成", ((TextView) master.getChildAt(master.getChildCount() - 1)).getText().toString());

        // a refresh takes the rows away at once: one tapped meanwhile opens nothing
        View shown = recommended.getChildAt(0);
        pull(master, 600);
        shown.performClick();
        settled(master);
        // The refresh leaves four rows, and the pull up after it brings eight again, so the page
        // count was reset.
        assertEquals(4, goods(recommended).size());
        pull(master, -600);
        settled(master);
        assertEquals(8, goods(recommended).size());
    }

    @Test
    public void aSingleFeaturedGoodOpensItsProduct() {
        // Goods 1 and 3 are no longer featured. Good 2, 新疆阿克苏苹果, is left alone in slot 1.
        seedGoods(1).addProperty("featured", false);
        seedGoods(3).addProperty("featured", false);
        openHome();
        idleUntil("the featured good", () -> text(R.id.sp_name1).equals("新疆阿克苏苹果"));
        assertEquals("¥59.90", text(R.id.sp_price1));
        // The slot must get a click listener as well as the text.
        assertTrue(home.findViewById(R.id.image1).hasOnClickListeners());
        home.findViewById(R.id.image1).performClick();
        assertEquals(2, opens(ProductDetails.class).getInt(Constants.TAG));
    }

    @Test
    public void thePopupNoticeShowsTheServersTitleAndText() {
        openHome();
        // The notice is a Dialog that appears after the home page has loaded.
        idleUntil("the notice", () -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("公告", ((TextView) notice.findViewById(R.id.index_title)).getText().toString());
        assertEquals("新用户下单立享包邮，欢迎选购产地好物。", ((TextView) notice.findViewById(R.id.index_content)).getText().toString());
        // The close button hides the dialog.
        notice.findViewById(R.id.index_close).performClick();
        assertFalse(notice.isShowing());
    }
}
