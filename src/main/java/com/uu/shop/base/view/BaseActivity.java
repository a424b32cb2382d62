package com.uu.shop.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every screen: shows layoutID(), then runs initView() and initData(), and is the click listener
 * of the views handed to setOnClickViews.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements IActivity {
    // set once the permission prompt has been answered
    protected static final String PERMISSION_CHECK_KEY = "permission_check";
    protected P mPresent;
    protected SharedPreferences pref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID());
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pref != null) {
            pref.edit().putBoolean(PERMISSION_CHECK_KEY, true).apply();
        }
    }

    /**
     * Null entries are skipped: some screens pass views that their layout does not have.
     */
    public void setOnClickViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void starActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    public void starActivity(Class activity, Bundle bundle, String key) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, bundle);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public int getHeightPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Dims the screen behind a popup (1f restores it).
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Creates the popup once (or reuses pw), shows content at parent and returns it.
     */
    public PopupWindow showPopup(PopupWindow pw, View content, View parent, int gravity, int x, int y, int width, int height) {
        if (pw == null) {
            pw = new PopupWindow(content, width, height, true);
            pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pw.setOutsideTouchable(true);
        }
        pw.showAtLocation(parent, gravity, x, y);
        return pw;
    }

    /**
     * Loads url into view; type 1 crops it to a circle. errorRes shows when loading fails.
     */
    public void loadImage(Context context, int type, int errorRes, String url, ImageView view) {
        RequestBuilder<?> builder = Glide.with(context).load(url).apply(RequestOptions.errorOf(errorRes));
        if (type == 1) {
            builder = builder.apply(RequestOptions.circleCropTransform());
        }
        builder.into(view);
    }
}
