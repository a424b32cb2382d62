/*
 * Tests that drive the login, register and password-reset screens through their widgets and check
 * where each flow ends. A success leads to MainActivity with a stored token, and a refusal leads
 * to a toast with no new screen. registerForm and resetForm are shared setups: each launches the
 * login screen, follows to its form and requests an SMS code, and the test server's lastSms then
 * supplies that code. readAgreements checks the two agreement links on any screen that has them.
 * The last test changes the password through the server's HTTP endpoints, outside the app, and
 * then expects the app to go back to login.
 */
package com.uu.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.login.ui.LoginActivity;
import com.uu.shop.login.ui.RegisterActivity;
import com.uu.shop.login.ui.Reset;
import com.uu.shop.my.ui.Agreement;
import com.uu.shop.utils.MD5Utils;
import com.uu.shop.utils.SpUtil;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LoginTest extends ShopTest {
    /**
     * The number the register tests sign up, kept apart from the inherited PHONE so registration
     * never hits an existing account.
     */
    private static final String NEW_PHONE = "13900001111";

    @Test
    public void startShowsTheLoginScreen() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // Before any field is filled in, the login button must not accept presses.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void logInOpensTheMainScreen() {
        logIn();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Activity login = launch();
        type(login, R.id.call_phone, PHONE);
        type(login, R.id.password, "wrong-password");
        // performClick is used so the tick goes through the same click listener a user's tap
        // would.
        login.findViewById(R.id.checkbox).performClick();
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
        assertNull(nextStarted());
        // An empty stored token shows that the refused login kept nothing.
        assertEquals("", SpUtil.getInstance().getBodyToken());
    }

    /** Opens the register screen from login and asks for a code for NEW_PHONE. */
    private Activity registerForm() {
        Activity login = launch();
        click(login, R.id.btn_register);
        // follow expects the register screen to be the next activity started from the login click.
        Activity register = follow(RegisterActivity.class);
        type(register, R.id.call_phone, NEW_PHONE);
        click(register, R.id.gain_code);
        // The code request must succeed first, or lastSms would have no code to return.
        assertEquals("验证码已发送", toast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        type(register, R.id.register_password, "secret88");
        return register;
    }

    @Test
    public void registerWithAnSmsCodeAndBeLoggedIn() {
        Activity register = registerForm();
        type(register, R.id.register_code, server().lastSms(NEW_PHONE));
        click(register, R.id.Login_immediately);
        follow(MainActivity.class);
        assertEquals(NEW_PHONE, SpUtil.getInstance().getPhone());
        assertTrue(SpUtil.getInstance().getBodyToken().length() > 0);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity register = registerForm();
        // Picks a code that surely differs from the one sent: if the sent code is "000000" it
        // types "111111", and otherwise it types "000000".
        String wrong = server().lastSms(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(register, R.id.register_code, wrong);
        click(register, R.id.Login_immediately);
        assertEquals("验证码错误", toast());
        assertNull(nextStarted());
    }

    /** Opens the reset screen from login, asks for a code and types the new passwords. */
    private Activity resetForm(String password, String again) {
        Activity login = launch();
        click(login, R.id.btn_forget_pw);
        Activity reset = follow(Reset.class);
        ((CheckBox) reset.findViewById(R.id.checkbox)).setChecked(true);
        type(reset, R.id.call_phone, PHONE);
        click(reset, R.id.gain_code);
        assertEquals("验证码已发送", toast());
        // The reset form is filled with the code the server recorded for PHONE, so only the
        // passwords vary between tests.
        type(reset, R.id.register_code, server().lastSms(PHONE));
        type(reset, R.id.register_password, password);
        type(reset, R.id.re_password, again);
        return reset;
    }

    @Test
    public void resetThePasswordWithAnSmsCodeThenLogInWithIt() {
        Activity reset = resetForm("newpass1", "newpass1");
        click(reset, R.id.immediately_login);
        follow(MainActivity.class);
        assertTrue(SpUtil.getInstance().getBodyToken().length() > 0);
    }

    @Test
    public void passwordsThatDifferAreRefused() {
        Activity reset = resetForm("newpass1", "newpass2");
        click(reset, R.id.immediately_login);
        assertEquals("两次密码不一致", toast());
        assertNull(nextStarted());
    }

    /** Taps both agreement links of a screen and checks the Agreement screen each opens. */
    private void readAgreements(Activity screen) {
        TextView links = screen.findViewById(R.id.agreement);
        // Index 0 is the first link in the text and index 1 is the second, which the titles
        // checked below tell apart.
        tapLink(links, 0);
        Agreement service = follow(Agreement.class);
        assertEquals("服务协议", text(service, R.id.toolbar_title));
        tapLink(links, 1);
        Agreement privacy = follow(Agreement.class);
        assertEquals("隐私政策", text(privacy, R.id.toolbar_title));
        Intent again = privacy.getIntent();
        // The opened Agreement screen's intent carries a "tag" bundle whose "sig" string names the
        // privacy page.
        assertTrue(again.getBundleExtra("tag").getString("sig").contains("隐私政策"));
    }

    @Test
    public void theAgreementsOpenFromLoginRegisterAndReset() {
        Activity login = launch();
        readAgreements(login);
        // The same login activity is the source for both the register and reset clicks, so each
        // form is checked as reached from login.
        click(login, R.id.btn_register);
        readAgreements(follow(RegisterActivity.class));
        click(login, R.id.btn_forget_pw);
        readAgreements(follow(Reset.class));
    }

    @Test
    public void anEndedSessionAsksForANewLogin() throws Exception {
        logIn();
        // the password is reset elsewhere, which ends this session on the server
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        http.newCall(new Request.Builder().url(server().url() + "resetSms")
                .post(RequestBody.create(json, "{\"username\":\"" + PHONE + "\"}")).build()).execute().close();
        // The new password is hashed with the app's MD5Utils before it is sent, and it carries the
        // code just issued by resetSms.
        String body = "{\"username\":\"" + PHONE + "\",\"password\":\"" + MD5Utils.parseStrToMd5L32("other1")
                + "\",\"verifyCode\":\"" + server().lastSms(PHONE) + "\"}";
        http.newCall(new Request.Builder().url(server().url() + "resetPassword")
                .post(RequestBody.create(json, body)).build()).execute().close();

        Activity login = launch();
        // After the password changes on the server, tapping the first agreement link must bring up
        // LoginActivity rather than Agreement.
        tapLink(login.findViewById(R.id.agreement), 0);
        LoginActivity again = follow(LoginActivity.class);
        // Only checks that some intent flag is set on the new login screen, not which one.
        assertTrue(again.getIntent().getFlags() != 0);
        assertEquals("", SpUtil.getInstance().getBodyToken());
    }
}
