/*
 * Robolectric tests of searching from the home page. openSearch logs in once and taps the search
 * box, then follows SearchPages. search() types a keyword and presses the keyboard action, then
 * follows SearchListPage and waits for its first page. Tests check the results and their paging,
 * and the history chips in the FlowLayout. One test fills the Room history table directly before
 * opening search.
 */
package com.uu.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.custom.FlowLayout;
import com.uu.shop.database.HistoryDao;
import com.uu.shop.database.HistoryDataBase;
import com.uu.shop.database.HistoryFile;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.home.ui.SearchListPage;
import com.uu.shop.home.ui.SearchPages;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

public class SearchTest extends CatalogTest {
    /**
     * Kept across calls, so a second openSearch reuses the logged-in activity instead of logging
     * in again.
     */
    private MainActivity main;

    /** Taps the home page's search box. */
    private SearchPages openSearch() {
        if (main == null) main = logIn();
        page(main.findViewById(R.id.main_pager), 0).findViewById(R.id.search_box).performClick();
        return follow(SearchPages.class);
    }

    /** Types the keyword and presses the keyboard's action key; waits for the results. */
    private SearchListPage search(SearchPages search, String keyword) {
        TextView box = search.findViewById(R.id.search_box);
        box.setText(keyword);
        // The keyboard's action key is simulated with IME_ACTION_DONE.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return results(follow(SearchListPage.class));
    }

    /** Waits for the first page of results. */
    private SearchListPage results(SearchListPage results) {
        RecyclerView list = results.findViewById(R.id.recycler);
        idleUntil("the results", () -> list.getAdapter() != null);
        return results;
    }

    private static List<String> chips(Activity search) {
        FlowLayout flow = search.findViewById(R.id.flow_layout);
        List<String> chips = new ArrayList<>();
        // Each FlowLayout child is one chip, in display order.
        for (int i = 0; i < flow.getChildCount(); i++) chips.add(((TextView) flow.getChildAt(i)).getText().toString());
        return chips;
    }

    @Test
    public void keywordsAreSavedAndSearchedAndAHistoryChipSearchesItsOwnText() {
        SearchPages search = openSearch();
        SearchListPage results = search(search, "苹果");
        assertEquals("苹果", text(results, R.id.toolbar_title));
        RecyclerView list = results.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("云南冰糖心苹果", "新疆阿克苏苹果"), goods(list));
        tap(list, 1);
        assertEquals(2, opens(ProductDetails.class).getInt(Constants.TAG));
        // A second keyword, searched to put another entry into the history.
        search(search, "云南");

        search = openSearch();
        // The newest keyword comes first.
        assertEquals(Arrays.asList("云南", "苹果"), chips(search));
        ((FlowLayout) search.findViewById(R.id.flow_layout)).getChildAt(0).performClick();
        // Tapping a chip searches its own text: 云南 matches three goods.
        results = results(follow(SearchListPage.class));
        assertEquals("云南", text(results, R.id.toolbar_title));
        assertEquals(Arrays.asList("云南冰糖心苹果", "云南滇红红茶", "云南野生菌菇礼盒"), goods(results.findViewById(R.id.recycler)));
    }

    @Test
    public void anEmptyKeywordIsNotSavedAndListsAllGoodsPageByPageToTheEnd() {
        SearchListPage results = search(openSearch(), "");
        SmartRefreshLayout smart = results.findViewById(R.id.smart);
        RecyclerView list = results.findViewById(R.id.recycler);
        assertEquals(4, goods(list).size());
        // a failed load ends, and the next one asks for the same page again
        server().fail("goods/getGoods", "系统繁忙");
        pull(smart, -600);
        settled(smart);
        server().recover();
        for (int pages = 2; pages <= 4; pages++) {
            pull(smart, -600);
            settled(smart);
        }
        assertEquals(9, goods(list).size());
        assertEquals("东北五常大米", goods(list).get(8));
        pull(smart, -600);
        // The footer is the layout's last child. After the empty page, a pull up only shows that
        // loading is complete.
        assertEquals("加载完成", ((TextView) smart.getChildAt(smart.getChildCount() - 1)).getText().toString());
        // a refresh takes the rows away at once: one tapped meanwhile opens nothing
        View shown = list.getChildAt(0);
        pull(smart, 600);
        shown.performClick();
        settled(smart);
        assertEquals(4, goods(list).size());
        // The empty keyword left no history chip.
        assertEquals(0, chips(openSearch()).size());
    }

    @Test
    public void aHistoryLongerThanThreeLinesLosesItsOldestChipsUntilTheRestFit() {
        // A second Room handle on the app's history database name, so these inserts reach the rows
        // the app reads. Main-thread queries are allowed because the test runs on that thread.
        HistoryDao history = Room.databaseBuilder(app(), HistoryDataBase.class, Constants.HISTORY).allowMainThreadQueries().build().getHistoryDao();
        for (int i = 1; i <= 40; i++) history.insertName(new HistoryFile("茶叶" + i));
        SearchPages search = openSearch();
        settle();
        FlowLayout flow = search.findViewById(R.id.flow_layout);
        // The distinct tops of the chips count their lines, and there must be three or fewer.
        assertTrue(IntStream.range(0, flow.getChildCount()).map(i -> flow.getChildAt(i).getTop()).distinct().count() <= 3);
        List<String> kept = new ArrayList<>();
        // The rows still in the table are read after the page opened. They are reversed so the
        // newest comes first, and they must match the chips exactly, so trimmed chips are also
        // removed from the table.
        for (HistoryFile row : history.query()) kept.add(0, row.getName());
        assertEquals(kept, chips(search));
        assertEquals("茶叶40", kept.get(0));
    }
}
