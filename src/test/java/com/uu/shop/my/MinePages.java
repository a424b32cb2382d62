package com.uu.shop.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.uu.shop.R;
import com.uu.shop.ShopTest;

import org.robolectric.shadows.ShadowToast;

/**
 * The mine pages as a user reaches them: logged in, on the mine tab, then through its entries.
 */
public abstract class MinePages extends ShopTest {

    /** Logs in and opens the mine tab, once it shows the user and the assets; its page's view. */
    protected View mine() {
        View page = tab(logIn(), 3);
        idleUntil("the mine page to load", () -> text(page, R.id.real_name).length() > 0 && text(page, R.id.WholesaleCoupon).length() > 0);
        // the other tabs' requests end here, and what they toasted is passed over
        settle();
        ShadowToast.reset();
        return page;
    }

    /** Taps the view id of a screen and returns the screen that it opens. */
    protected <A extends Activity> A open(Activity from, int id, Class<A> screen) {
        return open(from.findViewById(id), screen);
    }

    protected <A extends Activity> A open(View view, Class<A> screen) {
        view.performClick();
        return follow(screen);
    }

    /** The logged-in user as the server keeps it now (the body of its getUserInfo answer, which must succeed). */
    protected JsonObject serverUser() {
        JsonObject answer = call("getUserInfo", null);
        assertEquals(answer.toString(), "N00000", answer.get("retCode").getAsString());
        return answer.getAsJsonObject("body");
    }
}
