/*
 * Invite screen that shows a QR code for the user's invitation code and lets the user copy the
 * code or save the screen as an image. initData reads the code from the launching intent's bundle
 * and encodes the registration link prefix plus the code into a 400 by 400 QR bitmap. Copy puts
 * the bare code, not the link, on the clipboard. Save captures the whole window through the
 * drawing cache, writes it as a JPEG to the public Pictures folder and asks the media scanner to
 * index it.
 */
package com.uu.shop.my.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Invitation extends BaseActivity {

    private AppCompatTextView back;
    private TextView title;
    private ImageView qrCode;
    private AppCompatTextView copyCode;
    private AppCompatTextView saveImage;
    private String invitation;
    private Toolbar toolbar;
    private AppCompatTextView close;
    private AppCompatTextView toolbarNext;
    private Bitmap mBitmap;
    private LinearLayoutCompat linearLayout;


    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        qrCode = findViewById(R.id.qr_code);
        copyCode = findViewById(R.id.copy_code);
        saveImage = findViewById(R.id.save_image);
        title.setText("邀请好友");
        setOnClickViews(back, copyCode, saveImage);
        linearLayout = findViewById(R.id.linearLayout);

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        // The intent must carry a bundle extra under Constants.TAG that holds the code under that
        // same key.
        invitation = bundle.getString(Constants.TAG);
        // With an empty or missing code no QR code is made and the image view stays blank.
        if (!TextUtils.isEmpty(invitation)) {
            // The launcher icon bitmap is passed to the QR generator along with the full link.
            mBitmap = CodeUtils.createImage(Constants.registerInvitation + invitation, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            qrCode.setImageBitmap(mBitmap);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copy_code:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                Toast.makeText(this, getResources().getString(R.string.already_copy), Toast.LENGTH_SHORT).show();
                // Only the raw invitation code is copied, without the registration prefix used in
                // the QR code.
                clipboardManager.setText(invitation);
                break;
            case R.id.save_image:
                // The saved message shows only when screenShot wrote the file.
                Toast.makeText(this, screenShot() ? getResources().getString(R.string.photo_album) : "保存失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public int layoutID() {
        return R.layout.invitation;
    }


    /** Saves a screenshot of the window to the pictures folder; whether it did. */
    public boolean screenShot() {
        View view = getWindow().getDecorView();
        // The capture covers the full decor view, so the saved image holds the whole visible
        // screen, not only the QR code.
        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache();
        // createBitmap copies the drawing cache, so the saved image is its own bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        if (bitmap != null) {
            try {
                saveBitmap(bitmap);
                return true;
            } catch (Exception e) {


            }
        }
        return false;
    }

    private void saveBitmap(Bitmap mBitmap) throws IOException {
        File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // The file is named after the current time in milliseconds, so repeated saves create
        // separate files.
        File file = new File(sdCardDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        OutputStream outputStream = new FileOutputStream(file);
        // Quality 60 of 100 trades detail for a smaller file.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        outputStream.flush();
        outputStream.close();
        // The scan broadcast makes the new file visible to gallery apps without waiting for a
        // rescan.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


}
