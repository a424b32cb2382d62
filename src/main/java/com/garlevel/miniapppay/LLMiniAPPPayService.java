/*
 * Starts a mini-program payment and reports failures to the merchant. pay stores the merchant's
 * Handler in GlobalInfo, checks its arguments in order and passes valid ones to initPay. initPay
 * launches PayListActivity with them as extras only for the WeChat type. Every error reaches the
 * merchant as a Message with what set to PAY and a JSONObject holding ret_code and ret_msg.
 */
package com.garlevel.miniapppay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garlevel.miniapppay.activity.PayListActivity;
import com.garlevel.miniapppay.utils.GlobalInfo;
import com.garlevel.miniapppay.utils.PermissionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小程序支付对外接口
 */
public class LLMiniAPPPayService {
    // 微信小程序支付
    public static final String WECHAT_APP_WXA = "WECHAT_APP_WXA";
    // 支付宝小程序支付
    public static final String ALIPAY_APP_WXA = "ALIPAY_APP_WXA";

    /**
     * Message.what on every result sent to the merchant's Handler.
     */
    public static final int PAY = 1;

    /**
     * <功能描述> 判断权限
     *
     * @param context
     * @return boolean
     */
    private static boolean accessPermission(Context context) {
        // On failure this has already posted LE2102, so a caller only needs to stop.
        if (!PermissionUtils.checkPhoneStatePermission(context)) {
            returnMerchant("LE2102", "获取手机权限失败（READ_PHONE_STATE）");
            return false;
        } else {
            return true;
        }
    }

    /**
     * <功能描述> 初始化
     *
     * @param merAppId
     * @param context
     * @param token
     * @param payType  支付类型
     * @param wxaAppId 微信开发者ID
     * @return void
     */
    private static void initPay(String merAppId, Context context, String token, String payType, String wxaAppId) {
        if (WECHAT_APP_WXA.equals(payType)) {

            final Intent intent = new Intent();
            intent.putExtra("merAppId", merAppId);
            intent.putExtra("token", token);
            intent.putExtra("payType", payType);
            intent.putExtra("wxaAppId", wxaAppId);
            intent.setClass(context, PayListActivity.class);
            // Relies on pay rejecting an Application context, because starting an activity from
            // one without FLAG_ACTIVITY_NEW_TASK fails.
            context.startActivity(intent);
        } else {
            // Both remaining cases use LE1004: ALIPAY_APP_WXA gets a not-yet-supported message,
            // and any other type gets a check error naming payType.
            returnMerchant("LE1004", ALIPAY_APP_WXA.equals(payType) ? "该功能暂未支持，敬请期待"
                    : "商户请求参数校验错误(payType)");
        }
    }

    /**
     * <功能描述> 支付接口
     *
     * @param merAppId
     * @param context
     * @param token
     * @param payType  支付类型
     * @param wxaAppId 微信开发者ID
     * @return void
     */
    public static void pay(Context context, Handler handler, String merAppId, String token, String payType, String wxaAppId) {
        // Without a Handler there is nowhere to report, so the call returns without any result.
        if (handler == null) {
            return;
        }
        // Stored before validation because every returnMerchant call sends through the Handler
        // held in GlobalInfo.
        GlobalInfo.setHandler(handler);
        String invalidParam = "";
        // Only the first failure is reported: for example, a null context together with an empty
        // token yields LE1004 naming context alone.
        if (context == null) {
            invalidParam = "context";
        } else if (context instanceof Application) {
            invalidParam = "context can not be ApplicationContext";
        } else if (TextUtils.isEmpty(merAppId)) {
            invalidParam = "merAppId";
        } else if (TextUtils.isEmpty(token)) {
            invalidParam = "token";
        } else if (TextUtils.isEmpty(payType)) {
            invalidParam = "payType";
        } else if (TextUtils.isEmpty(wxaAppId)) {
            invalidParam = "wxaAppId";
        }

        // An empty invalidParam means every check passed.
        if (!TextUtils.isEmpty(invalidParam)) {
            returnMerchant("LE1004", "商户请求参数校验错误(" + invalidParam + ")");
            return;
        }

        initPay(merAppId, context, token, payType, wxaAppId);
    }

    /**
     * <功能描述> 返回数据给商户
     *
     * @param retCode
     * @param retMsg
     * @return void
     */
    private static void returnMerchant(String retCode, String retMsg) {

        final JSONObject result = new JSONObject();
        try {
            result.put("ret_code", retCode);
            result.put("ret_msg", retMsg);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and the merchant gets no result.
            e.printStackTrace();
            return;
        }

        Message message = GlobalInfo.getHandler().obtainMessage();
        message.what = PAY;
        message.obj = result;
        GlobalInfo.getHandler().sendMessage(message);
    }


    /**
     * <功能描述> 返回数据给商户
     *
     * @param order
     * @return void
     */
    private static void returnMerchant(JSONObject order) {

        // Sends the given object unchanged as the result, without the ret_code and ret_msg
        // wrapping.
        Message message = GlobalInfo.getHandler().obtainMessage();
        message.what = PAY;
        message.obj = order;
        GlobalInfo.getHandler().sendMessage(message);
    }
}
