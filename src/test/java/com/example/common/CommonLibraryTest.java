/*
 * Exercises three parts of the common library under Robolectric: TabLayout.setData linking a
 * SlidingTabLayout and a ViewPager of fragments in both directions, MPictureUtil handing each load
 * to its current IPicture until init replaces it, and the line MLogConsole prints. Each view test
 * builds a bare activity, lays its views out with show, and idles the main looper before checking
 * results. Extending ShopTest also counts the Rx work of each test and waits for it afterwards.
 */
package com.example.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.common.attribute.bean.SlidingTabLayoutBean;
import com.example.common.attribute.tablayout.TabLayout;
import com.example.common.log.api.MLogType;
import com.example.common.log.impl.MLogConsole;
import com.example.common.picture.MPictureUtil;
import com.example.common.picture.api.IPicture;
import com.example.common.picture.impl.GlideImpl;
import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * The common library's public calls: tabs joined to a pager, picture loading, the console log.
 */
public class CommonLibraryTest extends ShopTest {

    /**
     * setup() takes the activity through create, start and resume, so views added to it are
     * attached and can be laid out.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Replaces the activity's content with the views stacked top to bottom in the given order; the
     * first test puts the tabs above the pager.
     */
    private static void show(AppCompatActivity activity, View... views) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) root.addView(view);
        activity.setContentView(root);
    }

    @Test
    public void setDataJoinsThePagerAndTheTitledTabs() {
        AppCompatActivity activity = activity();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        // the tabs read their height from the attributes, as when a layout holds them
        SlidingTabLayout tabs = new SlidingTabLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "48dp").build());
        show(activity, tabs, pager);

        TabLayout.setData(tabs, new SlidingTabLayoutBean(activity.getSupportFragmentManager(),
                Arrays.asList(new Fragment(), new Fragment()), pager, Arrays.asList("全部", "待付款")));
        // Runs the work that setData posted to the main thread before the counts and titles are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("待付款", tabs.getTitleView(1).getText().toString());
        // Tab to pager: this assertion runs with no idle, so selecting tab 1 must move the pager
        // to page 1 at once.
        tabs.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        // Pager to tab: a jump with no smooth scroll, then an idle, must bring the tab strip back
        // to 0.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void pictureUtilLoadsThroughGlideUntilInitSwapsTheImplementation() {
        AppCompatActivity activity = activity();
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
        show(activity, image);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        MPictureUtil.getInstance().defaultImage(activity, bitmap, image);
        // Polls because the picture reaches the ImageView later, not during the call.
        idleUntil("Glide to show the picture", () -> image.getDrawable() != null);

        // A one-slot array lets the anonymous IPicture record the model it receives, since a
        // captured local must be effectively final.
        Object[] seen = new Object[1];
        MPictureUtil.init(new IPicture() {
            public void defaultImage(Context context, Object model, ImageView imageView) {
                seen[0] = model;
            }

            public void circletImage(Context context, Object model, ImageView imageView) {
            }

            public void roundImage(Context context, Object model, int size, ImageView imageView) {
            }
        });
        // init swaps the implementation for the whole process, so finally puts GlideImpl back
        // whatever the assertion does; later tests then still load through Glide.
        try {
            MPictureUtil.getInstance().defaultImage(activity, "picture.png", image);
            // assertSame checks that the same String instance reaches the new implementation.
            assertSame("picture.png", seen[0]);
        } finally {
            MPictureUtil.init(new GlideImpl());
        }
    }

    @Test
    public void consoleSinkPrintsTypeTagAndMessage() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to a buffer, and autoflush makes each println reach it at once.
        System.setOut(new PrintStream(printed, true));
        try {
            new MLogConsole().logOutput("Main", "started", MLogType.INFO);
        } finally {
            // Restored in finally, so a throwing logOutput cannot leave System.out captured.
            System.setOut(out);
        }
        // trim drops the trailing line break; the format is type, two dashes, tag, two dashes and
        // an arrow, then the message.
        assertEquals("INFO--Main-->started", printed.toString().trim());
    }
}
