package com.uu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.uu.shop.custom.shop.ShopCheckbox;
import com.uu.shop.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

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
        idleUntil("the app's requests to end", () -> pending.get() == 0);
        RxJavaPlugins.reset();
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
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return start(next[0]);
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
        View view = activity.findViewById(id);
        assertTrue("view is disabled", view.isEnabled());
        assertTrue("view has no click listener", view.hasOnClickListeners());
        view.performClick();
    }

    /** Taps the link number index of a text that holds clickable spans. */
    protected static void tapLink(TextView text, int index) {
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[index].onClick(text);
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
}
