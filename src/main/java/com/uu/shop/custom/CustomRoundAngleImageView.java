package com.uu.shop.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.uu.shop.custom.shop.RoundImageView;

/**
 * The image view with rounded corners that layouts name; the rounding is RoundImageView's.
 */
public class CustomRoundAngleImageView extends RoundImageView {
    // corner radius in dp
    private static final float RADIUS_DP = 8f;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(RADIUS_DP * context.getResources().getDisplayMetrics().density);
    }
}
