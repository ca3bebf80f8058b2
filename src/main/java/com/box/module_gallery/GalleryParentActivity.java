/*
 * Full-screen pager over a list of images, opened through an ARouter route that injects the list,
 * the start position and the fromUgc flag. onCreate injects and binds, sets the "n/total" counter,
 * builds the pager, then subscribes to h2 events that add to an offset or close the screen. Each
 * page is a GalleryChild or, for images that would be very tall at screen width, a
 * GalleryChildLong. The save button asks for storage permission, then writes still images as JPEG
 * or copies GIFs from the loader's cache. currentpos, kept by the page listener, decides which
 * image is saved and whether a right-edge swipe closes.
 */
package com.box.module_gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_common.ImageLoader.GlideImageLoader;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.DensityUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ConfirmDialog;
import com.box.module_gallery.frame.SusSlideViewPager;
import com.chartboost.heliumsdk.impl.h2;
import com.chartboost.heliumsdk.impl.i2;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscription;

@Route(path = "/gallery/activity/parent")
public class GalleryParentActivity extends BaseActivity {

    /**
     * Running sum of event.b() from "offset" events; it is only logged.
     */
    private int totaloffset = 0;
    private int currentpos = 0;
    /**
     * imageList, position and fromUgc are filled by ARouter.getInstance().inject in onCreate, so
     * they are unset before that call.
     */
    @Autowired
    List<ImageItem> imageList;
    private int code;
    @BindView(R2.id.text)
    TextView text;
    @BindView(R2.id.save)
    TextView save;
    @BindView(R2.id.view_pager)
    SusSlideViewPager viewPager;
    @Autowired
    int position;
    @Autowired
    boolean fromUgc;
    private RxPermissions rxPermissions;
    private Subscription busSubscription;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything reads imageList or position, and ButterKnife.bind
        // before text is touched.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gallery_parent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ButterKnife.bind(this);

        // Must be set before initViewPager, since PageAdapter.getItem and the save handler both
        // use it.
        context = this;
        DensityUtils.dp2px(this, 45);
        DensityUtils.dp2px(this, 150);
        // Java evaluates left to right, so position + 1 is added as numbers before the
        // concatenation: position 2 in a list of 5 shows "3/5".
        text.setText(position + 1 + "/" + imageList.size());
        initViewPager();
        initBus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onRxEvent(k0 event) {

    }

    private void onBusEvent(h2 event) {
        switch (event.a()) {
            case "offset":
                totaloffset += event.b();
                Log.i("actiontotal", totaloffset + "");
                break;
            case "finish":
                finish();
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into Constants.VIDEO_DOWNLOAD_PATH, named after
     * the current time in whole seconds, for example 12345678 ms gives "12345.jpg".
     */
    private void saveBitmap(Bitmap bmp) {
        int quality = 100;
        File file = new File(Constants.VIDEO_DOWNLOAD_PATH);
        Long timestamp = System.currentTimeMillis();
        String fileName = (timestamp / 1000) + ".jpg";

        if (!file.exists()) {
            file.mkdirs();
        }

        File imageFile = new File(file + "/" + fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            ToastUtils.showLongBottom(this, getResources().getString(R.string.saveto));

            // The toast shows as soon as compress returns; the media scan for the new file is
            // posted through a new Handler to run five seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaScannerConnection.scanFile(GalleryParentActivity.this, new String[]{imageFile.toString()}, null, null);
                }
            }, 5 * 1000);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * URL chosen by saveImageToGallery; loadImageFile reads this field, so it must be set before
     * the GIF chain runs.
     */
    private String img;

    /**
     * The Integer argument is ignored; the result is the image loader's cached file for img.
     */
    private File loadImageFile(Integer integer) {
        return GlideImageLoader.getCachedFile(context, img);
    }

    /**
     * Copies the cached GIF into the app's Image folder on external storage under a seconds-based
     * ".gif" name, then has the media scanner index it; any exception is swallowed, so no toast
     * appears when the copy throws.
     */
    private void saveGifFile(File file) {
        Long timestamp = System.currentTimeMillis();
        String fileName = (timestamp / 1000) + ".gif";
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/" + Constants.APP_NAME + "/Image/" + fileName);
        try {
            FileUtils.copyFile(file.getAbsolutePath(), imageFile.getAbsolutePath(), true);
            ToastUtils.showLongBottom(this, getResources().getString(R.string.saveto));
            MediaScannerConnection.scanFile(getApplication(), new String[]{imageFile.toString()}, null, null);
        } catch (Exception e) {
        }
    }

    private void initBus() {
        // 订阅总线事件
        busSubscription = i2.a()
                .c(h2.class)
                .subscribe(event -> onBusEvent(event), e -> {
                });
    }

    private Context context;

    private void initViewPager() {
        PageAdapter myPageAdapter = new PageAdapter(getSupportFragmentManager());

        viewPager.setAdapter(myPageAdapter);
        // 设置预加载，这里设置为一页
        viewPager.setOffscreenPageLimit(0);
        // The listener below is added after this jump, so onPageSelected never reports the start
        // page and currentpos is set by hand.
        viewPager.setCurrentItem(position, false);
        currentpos = position;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                text.setText(i + 1 + "/" + imageList.size());
                currentpos = i;
            }
        });
        // 滑到边缘时回调，在第一页右滑时关闭页面
        viewPager.setOnSideListener(new SusSlideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                Log.i("slide", "left");
            }

            @Override
            public void onRightSide() {
                if (currentpos == 0){
                    finish();
                }
                Log.i("slide", "right"+currentpos);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first click and reused on later ones.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions((Activity) context);
                }
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Permission permission) -> {
                            // A grant saves at once, a denial that can still be asked again does
                            // nothing, and a permanent denial builds a ConfirmDialog whose confirm
                            // button calls getAppDetailSettingIntent and whose cancel button
                            // dismisses it.
                            if (permission.granted) {
                                // `permission.name` is granted !
                                saveImageToGallery();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                final ConfirmDialog confirmDialog = new ConfirmDialog(GalleryParentActivity.this, true);
                                confirmDialog.setTitleRes(R.string.dialogtitle);
                                confirmDialog.setMessageRes(R.string.allowgallery);
                                confirmDialog.setConfirmButton(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAppDetailSettingIntent();
                                    }
                                });
                                confirmDialog.setCancelButton(getString(R.string.cancel), l -> confirmDialog.dismissDialog());

                            }
                        });
            }
        });
    }

    /**
     * Takes the URL at currentpos and rewrites it the way GalleryChildLong does, for example
     * "x/pic-640.jpg" to "x/pic-480.jpg", or goes back to the original URL when fromUgc is set.
     */
    private void saveImageToGallery() {
        img = imageList.get(currentpos).getUrl();
        final int urlpointpos = img.lastIndexOf(".");
        String substring = img.substring(urlpointpos, img.length());
        // Decided from the original URL's extension, so the fromUgc reset below does not change
        // which save path runs.
        boolean contains = substring.contains("gif");
        if (!contains) {
            img = img.substring(0, urlpointpos - 4) + "-480" + img.substring(urlpointpos);
        } else {
            img = img.substring(0, urlpointpos - 4);
        }
        if (fromUgc) {
            img = imageList.get(currentpos).getUrl();
        }
        if (!contains) {
            // Still images: the loader decodes a bitmap and saveBitmap writes it.
            ImageLoadRequest.withActivity(this).loadBitmap(img, bitmap -> {
                        saveBitmap(bitmap);
                    }
            );
        } else {
            // GIFs: the cache lookup runs on the io scheduler and the copy on the main thread;
            // errors are dropped.
            Observable.just(1)
                    .map(timesTwo -> loadImageFile(timesTwo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> saveGifFile(s), e -> {
                    });
        }

    }

    /**
     * FragmentStatePagerAdapter destroys pages that leave the pager's window and keeps their saved
     * state, so getItem may run again for the same position.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            int w = imageList.get(position).getW();
            int h = imageList.get(position).getH();
            int screenWidth = DensityUtils.getScreenWidth(context);
            // Height of the image when scaled to screen width: with a 1080 px screen and a
            // 1000x3000 image, w/h is 0.333 and the height is 3240. Above 660 dp the page is a
            // GalleryChildLong given the screen size; otherwise it is a GalleryChild given the
            // original w and h.
            int height = (int) (screenWidth / (w / (float) h));
            if (height > DensityUtils.dp2px(context, 660)) {
                return GalleryChildLong.newInstance(imageList.get(position).getUrl(), position, screenWidth, height, fromUgc);
            } else {
                return GalleryChild.newInstance(imageList.get(position).getUrl(), position, w, h, fromUgc);
            }
        }
    }
}
