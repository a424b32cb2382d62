/*
 * Stand-in for Banner 1.4 (com.youth.banner; no registry serves the 1.x API, the served 2.x differs;
 * see ../Banner.java): the app's way of loading each image into the view the banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
