package com.uu.shop.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.garlevel.miniapppay.activity.PayListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PayDetailTest extends PayingTest {
    @Test
    public void theMiniProgramPaymentRefusesWhatItCannotUse() {
        List<String> results = new ArrayList<>();
        Handler merchant = new Handler(Looper.getMainLooper(), message -> {
            JSONObject result = (JSONObject) message.obj;
            results.add(result.optString("ret_code") + " " + result.optString("ret_msg"));
            return true;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LLMiniAPPPayService.pay(app(), merchant, "wx1", "t", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", LLMiniAPPPayService.ALIPAY_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", "OTHER", "gh_1");
        idleUntil("four answers", () -> results.size() == 4);
        assertEquals("LE1004 商户请求参数校验错误(context can not be ApplicationContext)", results.get(0));
        assertEquals("LE1004 商户请求参数校验错误(token)", results.get(1));
        assertEquals("LE1004 该功能暂未支持，敬请期待", results.get(2));
        assertEquals("LE1004 商户请求参数校验错误(payType)", results.get(3));

        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        Intent started = nextStarted();
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gh_1", started.getStringExtra("wxaAppId"));
    }
}
