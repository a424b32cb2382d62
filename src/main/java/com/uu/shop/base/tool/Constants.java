package com.uu.shop.base.tool;

/**
 * Bundle keys, flag values and the server's result codes.
 */
public class Constants {
    // bundle and extra keys
    public static final String TAG = "tag";
    public static final String SIG = "sig";
    public static final String SUB = "sub";

    // what ConfirmAnOrder is opened for
    public static final String PAY = "pay";
    public static final String CANCEL = "cancel";

    // result codes: done, and accepted with an SMS code still to confirm
    public static final String succeed = "N00000";
    public static final String smsCodeSent = "N00001";

    public static final String RMB = "¥";
    public static final String gain_code = "获取验证码";
    public static final String registerInvitation = "https://api.example/register?inviteCode=";
    // the search history database
    public static final String HISTORY = "history.db";

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
}
