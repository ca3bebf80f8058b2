/*
 * When the shutter is tapped, draws a picture, saves it as a JPEG file and returns its absolute
 * path to the caller as the "path" extra with RESULT_OK. If the write fails, the screen stays open
 * and shows a toast.
 */
package com.box.lib_camera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_camera.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照. The camera is a device this build has not got: the shutter makes a plain stand-in picture
 * (a coloured JPEG with the time on it) in the app's picture folder and answers RESULT_OK with
 * its "path".
 */
@Route(path = "/camera/activity/takepictureactivity")
public class TakeAPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_take_picture);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvShutter = findViewById(R.id.tv_shutter);
        tvShutter.setOnClickListener(v -> takePicture());
    }

    private void takePicture() {
        try {
            // Any IOException from creating the folder or writing the file lands in the catch, so
            // no result is set.
            File picture = writeStandInPicture();
            setResult(RESULT_OK, new Intent().putExtra("path", picture.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            ToastUtils.showShortBottom(mContext, getString(R.string.camera_take_failed));
        }
    }

    File writeStandInPicture() throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so a folder in
            // internal storage is used instead.
            dir = new File(getFilesDir(), "pictures");
        }
        // If mkdirs returns false and the folder is still absent, it could not be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The milliseconds keep two shots taken in the same second apart, and Locale.US keeps the
        // digits in the file name ASCII.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, "IMG_" + time + ".jpg");

        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x42, 0x85, 0xF4));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        // The time is drawn 60 px from the left, on the line at y 480, which is half the 960 px
        // height.
        canvas.drawText(time, 60, 480, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
