/*
 * Checks the settings screen: the profile it shows, the two rows leading to personal info and
 * receiver addresses, logging out, and the help centre web page. Logging out must clear the stored
 * token and start login with FLAG_ACTIVITY_CLEAR_TASK. The help page must load from the server
 * with a onceToken in its URL, and the page is also fetched directly to confirm its content.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.login.ui.LoginActivity;
import com.uu.shop.my.ui.HelpDetail;
import com.uu.shop.my.ui.PersonalInformation;
import com.uu.shop.my.ui.ReceiverAddress;
import com.uu.shop.my.ui.SettingInterface;
import com.uu.shop.utils.SpUtil;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingsTest extends MinePages {

    @Test
    public void theSettingsShowTheProfileAndOpenPersonalInfoAndAddresses() {
        SettingInterface settings = open(mine().findViewById(R.id.setting), SettingInterface.class);
        // the nickname that the mine tab had from the server
        assertEquals("演示用户", text(settings, R.id.nickName));
        // The sex line reads 女 after a label prefix.
        assertEquals("性别：女", text(settings, R.id.sex));
        RecyclerView rows = settings.findViewById(R.id.recycler);
        rows(rows, 2);
        open(row(rows, 0).findViewById(R.id.mine_item_Layout), PersonalInformation.class);
        open(row(rows, 1).findViewById(R.id.mine_item_Layout), ReceiverAddress.class);
    }

    @Test
    public void loggingOutClearsTheTokenAndReturnsToLogin() {
        SettingInterface settings = open(mine().findViewById(R.id.setting), SettingInterface.class);
        click(settings, R.id.btn_login_out);
        LoginActivity login = follow(LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK on the login intent means the earlier screens are dropped when
        // login starts.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After logging out, the body token kept by SpUtil reads as an empty string.
        assertEquals("", SpUtil.getInstance().getBodyToken());
    }

    @Test
    public void theHelpCentreLoadsTheServersPageWithAOnceToken() throws Exception {
        HelpDetail help = open(mine().findViewById(R.id.help), HelpDetail.class);
        WebView web = help.findViewById(R.id.webView);
        String page = server().url() + "index.html";
        // The URL can be loaded after the screen opens, so this waits until the WebView has loaded
        // any URL.
        idleUntil("the help page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // Dots in the server URL are escaped so they match only literally. The route must be
        // #/help, and the onceToken must be at least one non-space character, for example
        // index.html#/help?onceToken=abc.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(page.replace(".", "\\.") + "#/help\\?onceToken=\\S+"));
        // The page is fetched directly with OkHttp to check its content, which must contain 帮助中心.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            assertTrue(response.body().string().contains("帮助中心"));
        }
    }
}
