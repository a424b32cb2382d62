package com.uu.shop.utils;

import android.webkit.WebView;

/**
 * Shows a product's HTML description in a WebView, its images no wider than the screen.
 */
public class WebViewUtils {

    /**
     * @param screenWidth the screen width in pixels; the page gets it in CSS pixels
     */
    public static void setWebString(WebView webView, String html, int screenWidth) {
        int width = (int) (screenWidth / webView.getResources().getDisplayMetrics().density);
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;word-wrap:break-word;}img{max-width:100%;width:" + width + "px;height:auto;}</style>"
                + "</head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
