/*
 * Covers the personal info screen, reached from the mine tab through the settings. It changes the
 * sex, uploads an avatar picked from the album and renames the user, and confirms each change both
 * on screen and in the server's user record. It also resets the pay password with an SMS code.
 * personalInfo() holds the path to the screen, fetch() downloads from the server with OkHttp so
 * the avatar bytes can be compared, and resetWith() fills the reset popup with either the sent
 * code or one that surely differs.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.uu.shop.R;
import com.uu.shop.my.ui.PersonalInformation;
import com.uu.shop.my.ui.RetrievePassword;
import com.uu.shop.my.ui.SettingInterface;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PersonalInfoTest extends MinePages {

    /** Personal info, reached from the mine tab through the settings. */
    private PersonalInformation personalInfo() {
        // Settings opens from the mine tab, and the first of its two rows leads to personal info.
        SettingInterface settings = open(mine().findViewById(R.id.setting), SettingInterface.class);
        RecyclerView rows = settings.findViewById(R.id.recycler);
        rows(rows, 2);
        return open(row(rows, 0).findViewById(R.id.mine_item_Layout), PersonalInformation.class);
    }

    private static byte[] fetch(String url) throws Exception {
        // Try-with-resources closes the response once its body has been read into bytes.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    @Test
    public void theSexTheAvatarAndTheNicknameAreSavedOnTheServer() throws Exception {
        PersonalInformation info = personalInfo();
        RecyclerView rows = info.findViewById(R.id.recycler);
        rows(rows, 3);
        assertEquals("演示用户", text(row(rows, 0), R.id.information_name));

        // The second row is the sex. Choosing woman in its popup should make the row read 女 once
        // the server answers, and the server record then holds sex 2, as checked further down.
        row(rows, 1).findViewById(R.id.layout).performClick();
        popup().findViewById(R.id.woman).performClick();
        idleUntil("the sex to be saved", () -> text(row(rows, 1), R.id.information_name).equals("女"));

        // the avatar: a picture picked from the album is uploaded, then set
        byte[] picture = fetch(server().url() + "images/avatar.png");
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), picture);
        info.findViewById(R.id.information_tx).performClick();
        // The avatar click must have asked for an ACTION_PICK result. The temp file is then handed
        // back as if the album had returned it.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload is finished once the user's avatar on the server becomes a URL starting with
        // http.
        idleUntil("the avatar to be set", () -> serverUser().get("avatar").getAsString().startsWith("http"));
        JsonObject user = serverUser();
        // Downloading the stored avatar and comparing its bytes shows the server kept exactly the
        // picture that was uploaded.
        assertArrayEquals(picture, fetch(user.get("avatar").getAsString()));
        // each update sends the profile's other fields as they are
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("演示用户", user.get("nickName").getAsString());

        // Renaming must leave the sex saved earlier unchanged on the server, as the last check
        // confirms.
        row(rows, 0).findViewById(R.id.layout).performClick();
        ((TextView) popup().findViewById(R.id.edit_name)).setText("小明");
        popup().findViewById(R.id.btn_accomplish).performClick();
        idleUntil("the nickname to be saved", () -> text(row(rows, 0), R.id.information_name).equals("小明"));
        assertEquals("小明", serverUser().get("nickName").getAsString());
        assertEquals(2, serverUser().get("sex").getAsInt());
    }

    /** Types the new pay password and, in the popup that asks for it, the SMS code sent (or a wrong one). */
    private void resetWith(RetrievePassword reset, String password, boolean rightCode) {
        typePassword(reset.findViewById(R.id.edit_pwd), password);
        View popup = popup();
        // settle() lets the SMS request finish, so the server has a code to report for PHONE.
        settle();
        String code = server().lastSms(PHONE);
        ((TextView) popup.findViewById(R.id.vvvEidText)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        popup.findViewById(R.id.btn_withdraw).performClick();
    }

    @Test
    public void thePayPasswordIsResetWithAnSmsCode() {
        // The reset runs for a user who already has an account bound with the pay password pay123.
        server().accp().bind(PHONE, "6222020200112233445", PHONE, false, "pay123");
        PersonalInformation info = personalInfo();
        RecyclerView rows = info.findViewById(R.id.recycler);
        rows(rows, 3);
        RetrievePassword reset = open(row(rows, 2).findViewById(R.id.layout), RetrievePassword.class);
        settle();
        // A wrong code is refused with an error toast and the screen stays open. The same screen
        // then accepts the right code and closes.
        resetWith(reset, "newpay1", false);
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
        resetWith(reset, "newpay1", true);
        assertEquals("修改成功", toast());
        assertTrue(reset.isFinishing());
    }
}
