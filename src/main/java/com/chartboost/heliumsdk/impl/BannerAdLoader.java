/*
 * Loads a banner ad from one of several ad SDKs or a repository query, chosen by the entity's
 * source number, and places it in a caller-supplied container while relaying load, show, click and
 * error events to an MkitAdStatusListener. Loaded ads are kept in a static map with one entry per
 * ad key and location, so each call first shows any stored ad for that key and then fetches a
 * fresh one. For most sources the fresh ad is attached only if no stored entry existed, and is
 * otherwise saved for the next call; the MaxAdView path always attaches the fresh view. Passing a
 * null container skips all attaching, so the call then only fills the cache.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdLoader {
    /**
     * Shared by every instance and keyed by adKey + "-" + locationId; each entry stored by the
     * loaders holds the single view or bean of the loader that stored it, and a later successful
     * load for the same key replaces it, so at most one stored ad exists per key.
     */
    public static Map<String, BannerCacheEntry> bannerCache = new HashMap<>();

    public BannerAdLoader() {
    }

    /**
     * >>>>>>applovin<<<<<<<
     */
    private void loadApplovinBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        // Shows a stored MaxAdView for this key at once without removing its entry; the fresh load
        // below still runs and overwrites that entry when it succeeds.
        if (container != null) {
            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), false);
            if (cached != null && cached.applovinView != null) {
                attachMaxView(cached.applovinView, container);
            }
        }
        // MaxAdView gets the ad key with every "applovin_" removed, e.g. "applovin_abc" becomes
        // "abc", while the cache key keeps the full adKey.
        String adUnitId = entity.getAdKey().replace("applovin_", "");
        MaxAdView adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("box_ads", "applovin banner: onBannerLoaded");
                if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                // Unlike the other loaders, the stored entry is overwritten without being consumed
                // first and the new view is always attached, replacing any cached view shown
                // earlier in this call.
                BannerCacheEntry cacheEntry = new BannerCacheEntry(entity.getAdKey(), entity.getLocationId());
                cacheEntry.applovinView = adView;
                bannerCache.put(cacheEntry.key, cacheEntry);
                if (container != null) attachMaxView(adView, container);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("box_ads", "applovin banner: onAdDisplayed");
                if (statusListener != null) statusListener.completeShow(entity, entity.getAdId());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("box_ads", "applovin banner: onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("box_ads", "applovin banner: onAdClicked");
                if (statusListener != null) statusListener.clickView(entity, entity.getAdId());
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("box_ads", "applovin banner: onAdLoadFailed," + error.getAdLoadFailureInfo());
                if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "" + error.getCode());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // Get the adaptive banner height.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Height is the screen width divided by 6.4 unless showType picks another ratio: on a 1080
        // px wide screen that is 168 px by default, 843 px for type 1 (1080 / 1.28) and 337 px for
        // type 2 (1080 / 3.2), truncated by the int cast.
        int height = (int) ((float) width / 6.4F);
        switch (entity.getShowType()) {
            case 1:
                height = (int) ((float) width / 1.28F);
                break;
            case 2:
                height = (int) ((float) width / 3.2F);
                break;
        }

        // Fixes the view at full screen width and the height computed above before loading.
        adView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // Load the ad.
        adView.loadAd();
    }


    /**
     * >>>>>>FB<<<<<<<
     */
    private void loadFacebookBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        if (container != null) {
            // Shows a stored AdView immediately; its entry stays in the map until the load
            // callback below consumes it.
            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), false);
            if (cached != null && cached.facebookView != null) {
                attachFacebookView(cached.facebookView, container);
            }
        }
        // BANNER_HEIGHT_90 applies to showType 2 and to any value other than 1 or 3; type 1 gets
        // RECTANGLE_HEIGHT_250 and type 3 gets BANNER_HEIGHT_50.
        AdSize adSize = AdSize.BANNER_HEIGHT_90;
        switch (entity.getShowType()) {
            case 1:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            case 3:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
        }
        // Here the ad key is used unchanged as the placement id.
        AdView adView = new AdView(activity, entity.getAdKey(), adSize);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                DebugUtils.Logd("box_ads", "facebook ad error," + adError.getErrorCode() + "," + adError.getErrorMessage());
                if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), adError.getErrorCode() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DebugUtils.Logd("box_ads", "facebook ad load");
                if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                // Consuming the entry tells whether a cached ad was pending: if one existed the
                // container keeps it and the new view is only stored for the next call, otherwise
                // the new view is shown now. Example: a first call on an empty cache attaches and
                // stores view A; a second call shows A from the cache, then on load removes A's
                // entry and stores B without attaching it.
                BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), true);
                if (cached == null) {
                    if (container != null) attachFacebookView(adView, container);
                }
                BannerCacheEntry cacheEntry = new BannerCacheEntry(entity.getAdKey(), entity.getLocationId());
                cacheEntry.facebookView = adView;
                bannerCache.put(cacheEntry.key, cacheEntry);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (statusListener != null) statusListener.clickView(entity, entity.getAdId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DebugUtils.Logd("box_ads", "facebook ad show");
                if (statusListener != null) statusListener.completeShow(entity, entity.getAdId());
            }
        };

// Banner 横幅广告
// 使用 buildLoadAdConfig 获得 Builder
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }

    private void attachFacebookView(AdView adView, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Clears the target container, then empties the view's previous parent as well, because
     * Android will not add a view that already has a parent; this removes every child of that old
     * parent, not just the ad. If the old parent is the target itself, the first removeAllViews
     * has already detached the view and getParent returns null.
     */
    private void attachMaxView(MaxAdView adView, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        ViewGroup parentView = (ViewGroup) adView.getParent();
        if (parentView != null) {
            parentView.removeAllViews();
        }
        container.addView(adView);
    }

    /**
     * Builds a new RozAdBannerView on every call, so one RozAdBean can be bound again from the
     * cache; completeShow is reported at attach time with the bean's own ad id rather than the
     * entity's.
     */
    private void attachRozView(Activity activity, RozAdBean ad, final ViewGroup container, MkitAdItemBean entity, MkitAdStatusListener statusListener) {
        container.removeAllViews();
        RozAdBannerView rozAdBannerView = new RozAdBannerView(activity);
        rozAdBannerView.setShowType(entity.getShowType());
        rozAdBannerView.bindAd(activity, ad, entity);
        container.addView(rozAdBannerView);
        container.setVisibility(View.VISIBLE);
        if (statusListener != null) statusListener.completeShow(entity, String.valueOf(ad.getAdId()));
    }

    private void loadSourceFiveBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {

    }

    private void loadSourceTwoBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {

    }

    /**
     * >>>>>>roz<<<<<<<
     */
    private void loadRozBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        if (container != null) {
            // Re-showing a stored bean goes through attachRozView, so the cached ad also fires
            // completeShow right away.
            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), false);
            if (cached != null && cached.rozAd != null) {
                attachRozView(activity, cached.rozAd, container, entity, statusListener);
            }
        }
        // The query runs on the io scheduler and its result is delivered on the Android main
        // thread, where attachRozView can safely touch views.
        AdRepository repository = new AdRepository(activity.getApplicationContext());
        repository.queryRozAdByAdKey(entity.getAdKey(), entity.getLocationId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> response) {
                        // Only the first bean of a non-empty list is used; a null or empty
                        // response fires no listener callback, neither completeDownload nor
                        // downloadError.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                            RozAdBean ad = response.getData().get(0);
                            // Same consume-then-store rule as the AdView loader: the fresh bean is
                            // attached only when no entry was pending, and it then becomes the
                            // stored entry for the next call.
                            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), true);
                            if (cached == null) {
                                if (container != null)
                                    attachRozView(activity, ad, container, entity, statusListener);
                            }
                            BannerCacheEntry cacheEntry = new BannerCacheEntry(entity.getAdKey(), entity.getLocationId());
                            cacheEntry.rozAd = ad;
                            bannerCache.put(cacheEntry.key, cacheEntry);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Every query failure is reported with the fixed code "5", whatever the
                        // exception.
                        if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "5");
                    }
                });
    }

    /**
     * >>>>>>anythink<<<<<<<
     */
    private void loadAnythinkBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        if (container != null) {
            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), false);
            if (cached != null && cached.anythinkView != null) {
                attachAnythinkView(cached.anythinkView, container);
            }
        }
        // A new ATBannerView is created on each call even after a cached one was attached; the ad
        // key serves unchanged as its placement id.
        final ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(entity.getAdKey());

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Uses the same divisors as the MaxAdView path: 6.4 by default, 1.28 for showType 1 and
        // 3.2 for showType 2.
        float heightWidthRate = 6.4F;
        switch (entity.getShowType()) {
            case 1:
                heightWidthRate = 1.28F;
                break;
            case 2:
                heightWidthRate = 3.2F;
                break;
        }
        // Get the adaptive banner height.
        int height = (int) ((float) width / heightWidthRate);
        DebugUtils.Logd("box_ads", "banenr height is " + height + ",width is " + width);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        bannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {//广告加载成功
                if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                // A pending entry means the container already shows a cached banner, so the new
                // one is only stored for the next call.
                BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), true);
                if (cached == null) {
                    if (container != null) attachAnythinkView(bannerView, container);
                }
                BannerCacheEntry cacheEntry = new BannerCacheEntry(entity.getAdKey(), entity.getLocationId());
                cacheEntry.anythinkView = bannerView;
                bannerCache.put(cacheEntry.key, cacheEntry);
            }

            @Override
            public void onBannerFailed(AdError adError) {//广告加载失败回调，参数为错误信息
                DebugUtils.Logd("box_ads", "onBannerFailed, placement is " + entity.getAdKey() + ",code is " + adError.getCode() + ",error is " + adError.getFullErrorInfo());
                if (statusListener != null) {
                    // Exceptions thrown by the listener are swallowed so they do not propagate out
                    // of the SDK's failure callback.
                    try {
                        statusListener.downloadError(container, activity, entity, entity.getAdId(), adError.getCode());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {//广告 Click 时的回调

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {//展示广告时的回调
                DebugUtils.Logd("box_ads", "onBannerShow, placement is " + entity.getAdKey());
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {//关闭广告时的回调
                // On close the view removes only itself from whatever parent holds it; the
                // container's other children and the cache entry that references this view are
                // left in place.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) { //广告自动重新加载成功回调
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) { //广告自动重新加载失败回调，参数为错误信息
                Log.e("box_ads", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        bannerView.loadAd();
    }

    /**
     * One cached ad under the key adKey-locationId; each loader fills only its own field, with
     * view used by the BannerAd path, and the key format must match the one rebuilt in
     * takeCachedAd.
     */
    private class BannerCacheEntry {
        private String key;
        private ATBannerView anythinkView;
        private RozAdBean rozAd;
        public View view;
        private AdView facebookView;
        private MaxAdView applovinView;

        BannerCacheEntry(String adKey, int locationId) {
            this.key = adKey + "-" + locationId;
        }
    }

    /**
     * Returns the entry for adKey-locationId or null when absent, and with consume true also
     * removes it, which the load callbacks use to learn whether a cached ad was pending. The size
     * check only skips the lookup on an empty map. Example: takeCachedAd("k", 3, false) reads key
     * "k-3" and leaves it, so a following consuming call still finds it.
     */
    public static BannerCacheEntry takeCachedAd(String adKey, int locationId, boolean consume) {
        BannerCacheEntry cached = null;
        if (bannerCache.size() > 0) {
            String key = adKey + "-" + locationId;
            cached = bannerCache.get(key);
            if (cached != null && consume) {
                bannerCache.remove(key);
            }
        }
        return cached;
    }

    private void loadYmobiBanner(Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        // The whole entity is serialized to JSON only so it can be logged.
        Gson gson = new Gson();
        String str = gson.toJson(entity);
        Log.d("loadYmobiBannerAds", str);
        if (container != null) {
            BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), false);
            // The generic view field holds the View that onBannerAdReady delivered on an earlier
            // load.
            if (cached != null && cached.view != null) {
                attachYmobiView(cached.view, container);
            }
        }

        BannerAd bannerAd = new BannerAd(activity, entity.getAdKey());

        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onBannerAdReady(String placementId, View bannerView) {
                Log.d("loadYmobiBannerAds", "onBannerAdReady" + placementId);
                if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                // Same pending-entry check as the other loaders; the new view is attached only
                // when nothing was stored for this key.
                BannerCacheEntry cached = takeCachedAd(entity.getAdKey(), entity.getLocationId(), true);
                if (cached == null) {
                    if (container != null) attachYmobiView(bannerView, container);
                }
                BannerCacheEntry cacheEntry = new BannerCacheEntry(entity.getAdKey(), entity.getLocationId());
                cacheEntry.view = bannerView;
                bannerCache.put(cacheEntry.key, cacheEntry);
            }

            // Neither failure callback notifies statusListener, so callers receive no
            // downloadError from this source.
            @Override
            public void onBannerAdFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
                Log.d("loadYmobiBannerAds", "onBannerAdFailed:" + error.getMessage());
            }

            @Override
            public void onBannerAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
                Log.d("loadYmobiBannerAds", "onBannerAdShowFailed:" + error.getMessage());
            }

            @Override
            public void onBannerAdClicked(String placementId) {

            }
        });
        bannerAd.loadAd();

    }

    /**
     * Detaches the view by removing just that view from its old parent, then fills the container
     * with it at match-parent width and wrap-content height; unlike the other attach helpers it
     * leaves the container's visibility unchanged.
     */
    private void attachYmobiView(View view, ViewGroup container) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Same sequence as attachMaxView: show the container, clear it, empty the view's former
     * parent, then add the view.
     */
    private void attachAnythinkView(ATBannerView anythinkView, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        if (anythinkView.getParent() != null) {
            ((ViewGroup) anythinkView.getParent()).removeAllViews();
        }
        container.addView(anythinkView);
    }

    // Routes the request to the loader for the ad's source.
    private void dispatchBySource(Activity activity, ViewGroup container, MkitAdItemBean entity, MkitAdStatusListener statusListener) {
        // Source 1 loads an AdView, 4 queries the repository, 17 a MaxAdView, 22 an ATBannerView
        // and 23 a BannerAd; sources 9, 10, 13 and 15 return without calling the listener, and any
        // unlisted source gets downloadError with code "-2".
        switch (entity.getSource()) {
            case 1:
                loadFacebookBanner(activity, container, entity, statusListener);
                break;
            case 2:
                loadSourceTwoBanner(activity, container, entity, statusListener);
                // falls through to the roz loader
            case 4:
                loadRozBanner(activity, container, entity, statusListener);
                break;
            case 5:
                loadSourceFiveBanner(activity, container, entity, statusListener);
                break;
            case 9:
            case 10:
                break;
            case 12:
                loadSourceTwelveBanner(activity, container, entity, statusListener);
                break;
            case 13:
            case 15:
                break;
            case 22:
                loadAnythinkBanner(activity, container, entity, statusListener);
                break;
            case 23:
                loadYmobiBanner(activity, container, entity, statusListener);
                break;
            case 17:
                loadApplovinBanner(activity, container, entity, statusListener);
                break;
            default:
                if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "-2");
                break;
        }
    }

    private void loadSourceTwelveBanner(final Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {


    }

    public void loadBannerAd(final Activity activity, final ViewGroup container, final MkitAdItemBean entity, final MkitAdStatusListener statusListener) {
        // Entity must be non-null because its source is read first; container and statusListener
        // may be null, since every use of them in the loaders is guarded.
        dispatchBySource(activity, container, entity, statusListener);
    }
}
