/*
 * Robolectric tests of the categories tab, driven the way a user would use it. Each test logs in,
 * shows tab 1, and waits until the areas grid and the tile list are filled. It then reads texts
 * off the laid-out lists, or taps a tile and reads the goods on the first pager page of the
 * DetailActivity that opens. Some tests change the server's seed or make one endpoint fail before
 * the tab opens. The page field is shared state: it must be set before tiles() or any lookup runs.
 */
package com.uu.shop.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.CatalogTest;
import com.uu.shop.home.ui.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ClassifyTest extends CatalogTest {
    /**
     * The categories tab's root view. Every lookup reads from it, so each test sets it first,
     * either through openCategories or directly.
     */
    private View page;

    /** Logs in and opens the categories tab; waits for its tree and areas to show. */
    private void openCategories() {
        MainActivity main = logIn();
        page = tab(main, 1);
        RecyclerView areas = page.findViewById(R.id.second_level_recycler);
        // the grid lays its areas out by itself once told of them (its height was 0 while empty)
        idleUntil("the areas to show", () -> areas.getHeight() > 0 && areas.getChildCount() == 4);
        idleUntil("the tree", () -> tiles().getAdapter() != null);
    }

    private RecyclerView tiles() {
        return page.findViewById(R.id.three_level_recycler);
    }

    @Test
    public void theCategoryTreeAndAreasShowAndATileOpensItsGoodsInTheChosenArea() {
        openCategories();
        RecyclerView menu = page.findViewById(R.id.recycler);
        // Each menu row carries only one of the two name views, and texts() gives null for the
        // missing one. The first row uses classify_name2 and the other rows use classify_name.
        assertEquals(Arrays.asList("生鲜", null, null), texts(menu, R.id.classify_name2));
        assertEquals(Arrays.asList(null, "茶酒", "特产"), texts(menu, R.id.classify_name));
        // Title rows and tiles share one list. 水果 is at 0 with its three tiles at 1 to 3, and 蔬菜
        // is at 4 with its tiles at 5 and 6. So tile 1 is 苹果.
        assertEquals(Arrays.asList("水果", null, null, null, "蔬菜", null, null), texts(tiles(), R.id.three_title_name));
        assertEquals(Arrays.asList(null, "苹果", "柑橘", "热带水果", null, "叶菜", "根茎"), texts(tiles(), R.id.three_text));
        RecyclerView areas = page.findViewById(R.id.second_level_recycler);
        // shown() reads only the rows the grid laid out itself, and does not force a full layout.
        assertEquals(Arrays.asList("云南", "新疆", "福建", "东北"), shown(areas));

        // With area 1 (新疆) chosen, tile 1 (苹果) lists only that area's apple.
        tap(areas, 1);
        assertEquals(Collections.singletonList("新疆阿克苏苹果"), goodsOfTile(1));
    }

    /** Taps the tile at position; the goods of the first tab of the sub-category that it opens. */
    private List<String> goodsOfTile(int position) {
        tap(tiles(), position);
        DetailActivity detail = follow(DetailActivity.class);
        // The toolbar names the parent category of the tapped tile, not the tile itself.
        assertEquals("水果", text(detail, R.id.toolbar_title));
        RecyclerView goods = page((ViewPager) detail.findViewById(R.id.single_viewPager), 0).findViewById(R.id.recycler);
        idleUntil("the goods", () -> goods.getAdapter() != null);
        return goods(goods);
    }

    @Test
    public void withoutAreasATileOpensItsGoodsOfEveryArea() {
        // The areas request fails, so the tab opens with no area chosen and shows the server's
        // message as a toast.
        server().fail("goods/getGoodsAreas", "系统繁忙");
        // The page is set directly here, because openCategories waits for four areas and would
        // never finish.
        page = tab(logIn(), 1);
        toast("系统繁忙");
        idleUntil("the tree", () -> tiles().getAdapter() != null);
        // With no area chosen, the same tile lists the apples of both areas.
        assertEquals(Arrays.asList("云南冰糖心苹果", "新疆阿克苏苹果"), goodsOfTile(1));
    }

    @Test
    public void anEmptyCategoryTreeLeavesThePageEmptyWithNoError() {
        seed().add("categories", new JsonArray());
        page = tab(logIn(), 1);
        settle();
        assertFalse(ShadowToast.showedToast("网络异常，请稍后再试"));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler)).getChildCount());
    }

    /** The texts of the list's items as laid out by the app itself. */
    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only children the grid has laid out are read. texts() is different: it lays out the
        // whole list.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.level_textView)).getText().toString());
        return texts;
    }

    @Test
    public void aTileOpensTheSubCategoryOfTheCategorySelectedEvenWhenAnotherHasTheSameName() {
        openCategories();
        // Menu row 2 is 特产. Its tiles are 干货 at 0 with two tiles, and 水果 at 3 with one tile at 4.
        // That 水果 has the same name as the one under 生鲜.
        tap(page.findViewById(R.id.recycler), 2);
        assertEquals(Arrays.asList("干货", null, null, "水果", null), texts(tiles(), R.id.three_title_name));
        tap(tiles(), 4);
        // The bundle is read without starting the activity. Its first son, 果干 rather than 苹果,
        // shows which 水果 was sent.
        ClassifyBean.SonsBeanX category = (ClassifyBean.SonsBeanX) opens(DetailActivity.class).getSerializable(Constants.TAG);
        assertEquals("水果", category.getCategoryName());
        assertEquals("果干", category.getSons().get(0).getCategoryName());
    }

    @Test
    public void aServerErrorIsShownAsItsMessage() {
        openCategories();
        // the shop drops the sub-category 苹果 after the tree was shown
        JsonArray fruit = seed().getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("sons").get(0).getAsJsonObject().getAsJsonArray("sons");
        fruit.remove(0);
        // Tile 1 still shows 苹果 because the tree is not reloaded. The detail page's request then
        // gets the server's error message as a toast.
        tap(tiles(), 1);
        follow(DetailActivity.class);
        assertEquals("该分类不存在", toast());
    }
}
