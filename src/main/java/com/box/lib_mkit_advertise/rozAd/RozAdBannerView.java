/*
 * Shows one Roz ad image and turns a tap on it into a click report and the ad's landing page. The
 * constructor inflates the layout and makes the image the click target. setShowType must come
 * before bindAd, which reads showType once to size the image and keeps the ad and its item for
 * onClick. Until bindAd has run, taps do nothing.
 */
package com.box.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;

/**
 * Shows one Roz ad as an image, as high as the show type asks (the banner ratios of the SDK
 * banners); a click reports itself and opens the ad's landing page.
 */
public class RozAdBannerView extends LinearLayout implements View.OnClickListener {

    private ImageView ivAd;
    private int showType;
    private RozAdBean rozAd;
    private MkitAdItemBean adBean;

    public RozAdBannerView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mkit_ad_roz_banner, this);
        ivAd = findViewById(R.id.iv_roz_ad);
        ivAd.setOnClickListener(this);
    }

    /**
     * Any value other than 1 or 2, including the default 0, keeps the 6.4 ratio.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void bindAd(Activity activity, RozAdBean ad, MkitAdItemBean itemBean) {
        rozAd = ad;
        adBean = itemBean;
        // Width divided by 6.4 by default, 1.28 for show type 1 and 3.2 for type 2.
        float rate = 6.4F;
        switch (showType) {
            case 1:
                rate = 1.28F;
                break;
            case 2:
                rate = 3.2F;
                break;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height comes from the screen width, not the view's width. On a 1080-pixel screen it
        // is 168 px by default, 843 for type 1 and 337 for type 2, because the cast drops the
        // fraction.
        ivAd.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (width / rate)));
        String image = ad.getImagePath();
        // An empty imagePath falls back to the first entry of the image list.
        if (TextUtils.isEmpty(image) && ad.getImageList() != null && ad.getImageList().size() > 0) {
            image = ad.getImageList().get(0).getUrl();
        }
        Glide.with(activity).load(image).apply(RequestOptions.centerCropTransform()).into(ivAd);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before bindAd are skipped.
        if (rozAd == null || adBean == null) {
            return;
        }
        JSONArray codes = AdReportHelper.getInstance().collectInfo(adBean.getSource() + "", rozAd.getAdId() + "",
                adBean.getAdKey(), adBean.getLocationId() + "", "0");
        AdReportHelper.reportClick(getContext(), codes, rozAd.getAdId() + "", rozAd.getLandingUrl(), adBean);
        // The click is reported before the landing page opens.
        MkitAdManager.openLandingUrl(getContext(), rozAd, adBean.getAdKey(), adBean.getLocationId());
    }
}
