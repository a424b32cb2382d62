/*
 * Opens a mini-program through the Open SDK from intent extras, then reports the outcome as a JSON
 * message to the handler in GlobalInfo and finishes. The SDK's reply comes through handleIntent,
 * which is called in onCreate and in onNewIntent, into onResp, and onResp reports through
 * finishWithResult and sendResult. onResume adds a fallback for when the user comes back with no
 * reply. The responded flag, shared by onResp and the delayed runnables, keeps a fallback from
 * reporting after a reply has been handled.
 */
package com.garlevel.miniapppay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.garlevel.miniapppay.R;
import com.garlevel.miniapppay.utils.GlobalInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private BroadcastReceiver receiver;
    private String merAppId, token, payType, wxaAppId;
    private boolean resumed = false;
    private boolean responded = false;

    /**
     * Builds {"ret_code","ret_msg"} and sends it as a LLMiniAPPPayService.PAY message before
     * finishing; a JSONException is only printed, so the message still goes out with whatever keys
     * were put.
     */
    private void finishWithResult(String retCode, String retMsg) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret_code", retCode);
            jsonObject.put("ret_msg", retMsg);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendResult(LLMiniAPPPayService.PAY, jsonObject);
        finish();
    }

    /**
     * With no handler in GlobalInfo the result is dropped, though finishWithResult still finishes
     * the activity.
     */
    protected void sendResult(int what, JSONObject jsonObj) {
        if (GlobalInfo.getHandler() == null) {
            return;
        }
        Message msg = GlobalInfo.getHandler().obtainMessage();
        msg.what = what;
        msg.obj = jsonObj;
        GlobalInfo.getHandler().sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garlevel_paylist);
        // merAppId feeds createWXAPI and registerApp, wxaAppId becomes the request's userName, and
        // token goes into the mini-program path.
        merAppId = getIntent().getStringExtra("merAppId");
        token = getIntent().getStringExtra("token");
        payType = getIntent().getStringExtra("payType");
        wxaAppId = getIntent().getStringExtra("wxaAppId");

        // If getPackageName throws, pkgName stays "" and the path ends in "pkg_name=".
        String pkgName = "";
        try {
            pkgName = getPackageName();
        } catch (Exception e) {
        }

        wxApi = WXAPIFactory.createWXAPI(this, merAppId);
        wxApi.registerApp(merAppId);
        // Re-registers with the same merAppId each time the refresh action is broadcast; onDestroy
        // unregisters it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(merAppId);
            }
        };
        registerReceiver(receiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxaAppId; // 小程序原始ID
        // For example, token "abc" and package "com.x" give
        // "/pages/pay/index?token=abc&pkg_name=com.x"; neither value is URL-encoded.
        req.path = "/pages/pay/index?token=" + token + "&pkg_name=" + pkgName;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
        // 开发版，体验版和正式版
        wxApi.sendReq(req);
        // Also handles the launching intent, so a reply carried in it reaches onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Once wxApi is null, onNewIntent skips handleIntent.
        wxApi = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent() return the new intent.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Only the launch-mini-program reply is handled; other reply types leave the activity open.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 19: 拉起小程序的回调
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Set before reporting, so a pending onResume runnable sees it and posts nothing.
            responded = true;
            String callBackInfo = ((WXLaunchMiniProgram.Resp) resp).extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 bindlaunchapp 事件回调。
            // A non-empty extMsg gives "0000" with extMsg plus the fixed suffix; a null or empty
            // one gives "LE1100".
            if (callBackInfo != null && !TextUtils.isEmpty(callBackInfo)) {
                finishWithResult("0000", callBackInfo + ";请商户自行查单");
            } else {
                finishWithResult("LE1100", "未知订单，请商户自行轮训查单");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume, straight after onCreate, only sets the flag. Each later resume posts
        // a 2000 ms check that reports "LE1100" and finishes if onResp has not run by then.
        if (resumed) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!responded) {
                        // Set so that a runnable of another resume posts no second result.
                        responded = true;
                        finishWithResult("LE1100", "未知订单，请商户自行轮训查单");
                    }
                }
            }, 2000);
        } else {
            resumed = true;
        }
    }
}
