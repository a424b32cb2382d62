/*
 * Stand-in for Banner 1.4 (com.youth.banner; no registry serves the 1.x API, the served 2.x differs;
 * see Banner.java): the two settings the app uses, with the values its callers pass as numbers.
 */
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: a row of circles at the bottom, the shown image's one lit. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: the indicator centred. */
    public static final int CENTER = 6;
}
