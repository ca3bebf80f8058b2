/*
 * Displays one own splash ad image and reports its display, load failure and clicks. bindAd stores
 * the ad and its item and loads the local file, or else the first remote image, through Glide.
 * When loading ends, it reports either a show or a failure. A tap then forwards the item's ad key
 * and the ad to the registered listener and reports a click. Both bindAd and setSplashViewListener
 * must have run before a bound ad is tapped.
 */
package com.box.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_mkit_advertise.R;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;

public class SplashMobView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at 0 and becomes 1 after a tap on a bound ad; nothing sets it back.
     */
    private int state = 0;
    private RozAdBean rozAd;
    private ImageView mainAdImage;
    private splashViewClicked listener;
    private MkitAdItemBean adBean;

    public SplashMobView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SplashMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors inflate the same layout into this view and make the image the click
     * target.
     */
    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.mkit_ad_splash_adview, this);
        mainAdImage = findViewById(R.id.main_ad);
        mainAdImage.setOnClickListener(this);
    }

    /**
     * Builds the report codes from the bound item and ad, so it must only run after bindAd. Status
     * "0" reports a show; status "3" reports a load failure with channel "-1" and an empty id.
     */
    private void reportAdResult(boolean success) {
        if (success) {
            JSONArray codeArray = AdReportHelper.getInstance().collectInfo(adBean.getSource()+"",rozAd.getAdId()+"",adBean.getAdKey(),adBean.getLocationId() + "", "0");
            AdReportHelper.reportShow(getContext(), codeArray, rozAd.getAdId() + "", rozAd.getLandingUrl(), adBean);
        } else {
            JSONArray codeArray = AdReportHelper.getInstance().collectInfo(adBean.getSource()+"",rozAd.getAdId()+"",adBean.getAdKey(),adBean.getLocationId() + "", "3");
            AdReportHelper.reportDownloadError(getContext(), codeArray, "-1", "");
        }
    }

    public void bindAd(Context context, MkitAdItemBean itemBean, RozAdBean bean) {
        rozAd = bean;
        adBean = itemBean;
        String mainImage = bean.getImagePath();
        // fall back to the remote image when no local copy is stored
        if (TextUtils.isEmpty(mainImage)) {
            ImageItem imageItem = bean.getImageList().get(0);
            mainImage = imageItem.getUrl();
        }
        // Only a path or url ending in "gif" is decoded as an animated GIF; anything else loads as
        // a plain drawable. Both branches center-crop the image to fill the view.
        if (mainImage.endsWith("gif")) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif();
            requestBuilder.load(mainImage);
            requestBuilder.apply(RequestOptions.centerCropTransform());
            requestBuilder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    reportAdResult(false);
                    // Returning false lets Glide go on with its own failure handling; the listener
                    // only adds the report.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The show is reported when the image is ready, not when bindAd is called.
                    reportAdResult(true);
                    return false;
                }
            });
            requestBuilder.into(mainAdImage);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(mainImage);
            requestBuilder.apply(RequestOptions.centerCropTransform());
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    reportAdResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    reportAdResult(true);
                    return false;
                }
            });
            requestBuilder.into(mainAdImage);
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        // A tap before bindAd is ignored. The item's ad key is passed as the first argument,
        // together with the bound ad.
        if (rozAd != null) {
            listener.splashImageViewClicked(adBean.getAdKey(), rozAd);
            state = 1;
            JSONArray codeArray = AdReportHelper.getInstance().collectInfo(adBean.getSource()+"",rozAd.getAdId()+"",adBean.getAdKey(),adBean.getLocationId() + "", "0");
            AdReportHelper.reportClick(getContext(), codeArray, rozAd.getAdId() + "", rozAd.getLandingUrl(), adBean);
        }
    }

    /**
     * Receives the ad key and the ad of a tapped image.
     */
    public interface splashViewClicked {
        void splashImageViewClicked(String source , RozAdBean rozAdBean);
    }

    public void setSplashViewListener(splashViewClicked listener) {
        this.listener = listener;
    }
}
