/*
 * Holds shared static settings: the base URL used by both Retrofit builders, the token header name
 * and two result codes.
 */
package com.uu.okhttp;

public class OkTool {
    //这个url的值取决于客户方法服务器地址
    public static String url = "https://api.example/";

    public static String tokenHeader = "X-Auth-Token";

    /**
     * 请重新登录
     */
    public static String IDENTITY_OVERDUE = "N10105";

    /**
     * 请重新登录
     */
    public static String LOG_IN_AGAIN = "N10104";
}
