package com.uu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.custom.dialog.VerificationCodeDialog;
import com.uu.shop.custom.shop.ShopCheckbox;
import com.uu.shop.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.passguard.PassGuardEdit;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shopserver.ShopServer;

/**
 * Runs the app as Android would, from its launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    /** The seeded user of stubs/server/seed.json and the password behind its hash. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    // the app's work on Rx schedulers (requests, and their answers on the main thread) not yet run
    private static final AtomicInteger pending = new AtomicInteger();

    @Before
    public void countTheAppsWork() {
        RxJavaPlugins.setScheduleHandler(work -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    work.run();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
    }

    /** Lets each request of a test end inside it, so that none answers into the next test. */
    @After
    public void finishTheAppsWork() {
        settle();
        RxJavaPlugins.reset();
    }

    /** Waits until all the app's Rx work so far has run (e.g. a screen that loads twice, other tabs' requests). */
    protected void settle() {
        idleUntil("the app's requests to end", () -> pending.get() == 0);
    }

    protected ShopServer server() {
        return TestStoreApp.server;
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds (the answers of the server arrive on it). */
    protected void idleUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast not read before and returns its text. */
    protected String toast() {
        idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Waits for a toast saying text (other screens' toasts may come between), then forgets the toasts shown. */
    protected void toast(String text) {
        idleUntil("the toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The launcher activity, started as the launcher starts it. */
    protected Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <A extends Activity> A start(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts one of its activities, checks which, and starts it. */
    protected <A extends Activity> A follow(Class<A> expected) {
        return start(next(expected));
    }

    /** Waits until the app starts one of its activities, checks it is expected and returns its intent (not started). */
    protected Intent next(Class<?> expected) {
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next of the app's own activities that it starts, or null (the system's, such as the permission prompt, are passed over). */
    protected Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view id under root, once it is checked to be enabled and to listen. */
    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("view is disabled", view.isEnabled());
        assertTrue("view has no click listener", view.hasOnClickListeners());
        view.performClick();
    }

    /** Taps the link number index of a text that holds clickable spans. */
    protected static void tapLink(TextView text, int index) {
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[index].onClick(text);
    }

    /** Taps a PassGuard field, types password and hides its keyboard. */
    protected static void typePassword(PassGuardEdit field, String password) {
        field.performClick();
        field.setText(password);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher as the seeded user and returns the main screen. */
    protected MainActivity logIn() {
        Activity login = launch();
        type(login, R.id.call_phone, PHONE);
        type(login, R.id.password, PASSWORD);
        ((ShopCheckbox) login.findViewById(R.id.checkbox)).performClick();
        click(login, R.id.btn_login);
        MainActivity main = follow(MainActivity.class);
        assertTrue(SpUtil.getInstance().getBodyToken().length() > 0);
        return main;
    }

    /** Opens tab index of the main screen and returns its page. */
    protected View tab(MainActivity main, int index) {
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ((View) tabs.getTitleView(index).getParent()).performClick();
        ViewPager pager = main.findViewById(R.id.main_pager);
        View[] page = new View[1];
        idleUntil("the page", () -> (page[0] = page(pager, index)) != null);
        return page[0];
    }

    /** The view of page index of a ViewPager of fragments (the main tabs, an area's category tabs...). */
    protected static View page(ViewPager pager, int index) {
        PagerAdapter adapter = pager.getAdapter();
        return adapter instanceof FragmentStatePagerAdapter
                ? ((FragmentStatePagerAdapter) adapter).getItem(index).getView()
                : ((FragmentPagerAdapter) adapter).getItem(index).getView();
    }

    /** Waits until the list shows count rows; returns it. */
    protected RecyclerView rows(RecyclerView list, int count) {
        idleUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row at position of a list, scrolled to once it is there and laid out. */
    protected View row(RecyclerView list, int position) {
        idleUntil("row " + position, () -> {
            if (list.getAdapter().getItemCount() > position) list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls the content of the refresh layout to its top (dy > 0) or end (dy < 0), then pulls it
     * by dy pixels with one finger and lets go: down refreshes, up loads more.
     */
    protected static void pull(SmartRefreshLayout layout, int dy) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (!(child instanceof ClassicsHeader || child instanceof ClassicsFooter)) child.scrollBy(0, dy > 0 ? -100_000 : 100_000);
        }
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The content of the popup window that shows now. */
    protected View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** The dialog of type shown last, or null (other screens' dialogs, e.g. the home page's notice, may come between). */
    protected static <D extends Dialog> D last(Class<D> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Waits for a dialog of type to show and returns it. */
    protected <D extends Dialog> D dialog(Class<D> type) {
        idleUntil("a " + type.getSimpleName(), () -> last(type) != null && last(type).isShowing());
        return last(type);
    }

    /** Types password into the PassGuard field of the password dialog and closes its keyboard. */
    protected void payPassword(String password) {
        typePassword(dialog(EnterPasswordDialog.class).getPsdEditText(), password);
    }

    /** Waits for the SMS code dialog and returns the code last sent to phone. */
    protected String sentCode(String phone) {
        dialog(VerificationCodeDialog.class);
        return server().lastSms(phone);
    }

    /** Types code into the SMS code dialog and confirms it. */
    protected void smsCode(String code) {
        VerificationCodeDialog dialog = dialog(VerificationCodeDialog.class);
        dialog.getmVerification().setText(code);
        dialog.getmWithdraw().performClick();
    }

    /** Calls the server as the logged-in user (GET when json is null), for what a user did before or elsewhere; its answer. */
    protected JsonObject call(String path, String json) {
        Request.Builder request = new Request.Builder().url(server().url() + path)
                .header("x-auth-token", SpUtil.getInstance().getBodyToken());
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an address for the user: 广东省广州市天河区 体育西路1号, default or not. */
    protected void address(String name, boolean isDefault) {
        call("userAddress/add", "{\"name\":\"" + name + "\",\"mobile\":\"13912345678\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"address\":\"体育西路1号\",\"isDefault\":" + isDefault + "}");
    }

    /** The server's seed data, which its endpoints read on each request (a change lasts until the next test). */
    protected JsonObject seed() {
        try {
            Field field = ShopServer.class.getDeclaredField("seed");
            field.setAccessible(true);
            return (JsonObject) field.get(server());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods item id of the seed. */
    protected JsonObject seedGoods(int id) {
        for (JsonElement goods : seed().getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) return goods.getAsJsonObject();
        }
        throw new AssertionError("no goods " + id);
    }
}
