/*
 * The first test decodes the invitation screen's QR image with ZXing and checks that it holds
 * Constants.registerInvitation followed by the user's invite code. It then checks that the copy
 * button puts the code on the clipboard and that saving the picture fails while storage is
 * unavailable and writes one .jpg once it is mounted. The second test registers another user over
 * HTTP with this user's invite code and checks the referral page built from it.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.ui.Invitation;
import com.uu.shop.my.ui.ReferrerPager;
import com.uu.shop.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class InvitationTest extends MinePages {

    @Test
    public void theInvitationShowsTheQrCodeOfTheLinkCopiesTheCodeAndSavesThePicture() throws Exception {
        Invitation invitation = open(mine().findViewById(R.id.btn_Invitation), Invitation.class);
        String code = serverUser().get("inviteCode").getAsString();
        // The QR image is read back as the bitmap of the ImageView's BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invitation.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the pixels row by row, with a stride equal to the width, into one array that
        // ZXing can read.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource turns the pixels into brightness, HybridBinarizer into black and
        // white, and QRCodeReader decodes the text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Constants.registerInvitation + code, link);

        click(invitation, R.id.copy_code);
        assertEquals("邀请码已复制", toast());
        // The clipboard must hold the bare invite code, not the link.
        assertEquals(code, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // with no storage to write to, nothing is saved and the user is told so
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        click(invitation, R.id.save_image);
        assertEquals("保存失败", toast());
        // Mounts storage and creates the Pictures directory so the second save has somewhere to
        // write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        click(invitation, R.id.save_image);
        assertEquals("图片已保存到相册", toast());
        // Exactly one .jpg file must be there after the save, so the failed attempt wrote nothing.
        assertEquals(1, pictures.listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void myReferralsAreTheUsersWhoRegisteredWithMyCode() throws Exception {
        android.view.View mine = mine();
        // 13900002222 registers with my code; the seeded income from its orders is 165.00
        String code = serverUser().get("inviteCode").getAsString();
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        // Registration needs an SMS code first; registerSms issues one, and lastSms reads it for
        // the register call.
        http.newCall(new Request.Builder().url(server().url() + "registerSms")
                .post(RequestBody.create(json, "{\"username\":\"13900002222\"}")).build()).execute().close();
        String body = "{\"username\":\"13900002222\",\"password\":\"" + MD5Utils.parseStrToMd5L32("secret88")
                + "\",\"verifyCode\":\"" + server().lastSms("13900002222") + "\",\"inviteCode\":\"" + code + "\"}";
        http.newCall(new Request.Builder().url(server().url() + "register").post(RequestBody.create(json, body)).build()).execute().close();

        ReferrerPager referrals = open(mine.findViewById(R.id.recommend), ReferrerPager.class);
        RecyclerView list = referrals.findViewById(R.id.recycler);
        rows(list, 1);
        // The headline shows one referred user and the total income.
        assertEquals("1", text(referrals, R.id.peopleCounting));
        assertEquals("165.00", text(referrals, R.id.grossAmount));
        // The referred phone is shown with its middle digits masked.
        assertEquals("139****2222", text(row(list, 0), R.id.referrer_name));
        assertEquals("165.00", text(row(list, 0), R.id.referrer_price));
        assertEquals("总消费：¥0.00", text(row(list, 0), R.id.referrer_xf));
        // Only the form of the time is checked: a date and a time to the second.
        assertTrue(text(row(list, 0), R.id.referrer_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
