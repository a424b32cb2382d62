package com.uu.shop.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.passguard.PassGuardEdit;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.my.ui.MyPage;
import com.uu.shop.utils.SpUtil;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The mine pages as a user reaches them: logged in, on the mine tab, then through its entries.
 */
public abstract class MinePages extends ShopTest {

    /** Logs in and opens the mine tab, once it shows the user and the assets; its page's view. */
    protected View mine() {
        MainActivity main = logIn();
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        View[] page = new View[1];
        idleUntil("the mine page to load", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyPage) page[0] = fragment.getView();
            }
            return page[0] != null && text(page[0], R.id.real_name).length() > 0 && text(page[0], R.id.WholesaleCoupon).length() > 0;
        });
        // the other tabs' requests end here, and what they toasted is passed over
        settle();
        ShadowToast.reset();
        return page[0];
    }

    /** Waits until the app's requests so far have been answered. */
    protected void settle() {
        finishTheAppsWork();
        countTheAppsWork();
    }

    /** Taps a PassGuard field, types password and hides its keyboard. */
    protected static void typePassword(PassGuardEdit field, String password) {
        field.performClick();
        field.setText(password);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Taps the view id of a screen and returns the screen that it opens. */
    protected <A extends Activity> A open(Activity from, int id, Class<A> screen) {
        return open(from.findViewById(id), screen);
    }

    protected <A extends Activity> A open(View view, Class<A> screen) {
        view.performClick();
        return follow(screen);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows count rows. */
    protected void rows(RecyclerView list, int count) {
        idleUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The view of row position, the list being laid out at its full height. */
    protected static View row(RecyclerView list, int position) {
        list.measure(MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the refresh layout by dy pixels with one finger, its content at the end: down refreshes, up loads more. */
    protected static void pull(SmartRefreshLayout layout, int dy) {
        for (int i = 0; i < layout.getChildCount(); i++) layout.getChildAt(i).scrollBy(0, dy > 0 ? -100_000 : 100_000);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The logged-in user as the server keeps it now (its getUserInfo answer). */
    protected JsonObject serverUser() throws IOException {
        return get("getUserInfo");
    }

    /** The body of the server's answer to GET path, asked with the app's token. */
    protected JsonObject get(String path) throws IOException {
        Request request = new Request.Builder().url(server().url() + path)
                .header("x-auth-token", SpUtil.getInstance().getBodyToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), "N00000", answer.get("retCode").getAsString());
            return answer.getAsJsonObject("body");
        }
    }
}
