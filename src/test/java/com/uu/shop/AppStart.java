package com.uu.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test (surefire's name patterns pass it over): the app's start under Robolectric, run by
 * {@link AppMain}. StoreApp starts, then the launcher activity, and what it shows is printed.
 */
public class AppStart extends ShopTest {
    @Test
    public void run() {
        Activity first = launch();
        System.out.println("APP STARTED: " + app().getClass().getSuperclass().getSimpleName()
                + " -> " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView(), "  ");
    }

    /** Prints each shown text of the screen, with the kind of view that shows it. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown
                        + (view.isEnabled() ? "" : " [disabled]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
