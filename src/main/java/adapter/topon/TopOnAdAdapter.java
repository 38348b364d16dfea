/*
 * Adapts the TopOn SDK to the BaseAdRequest loading contract. A load method posts a task to
 * ThreadUtils' handler, and that task builds the SDK ad, stores it in one of the package-private
 * fields below and starts the load. Listeners in this package read those fields back and report
 * through the base class's onAdLoaded, onAdFailed and dispatchEvent. Interstitial and splash
 * requests on slots of ad type 3 go to loadFeedAd instead, and banners are built inline here. The
 * remaining overrides supply the platform name, id, SDK version, report extras and the wrapping of
 * a winning ad.
 */
package adapter.topon;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ads.sdk.internal.mediation.union.channel.report.AdReport;
import ads.sdk.internal.mediation.union.channel.request.BaseAdRequest;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.qumeng.overseas.advlib.__remote__.core.report.model.ExtraInfo;
import com.qumeng.overseas.advlib.__remote__.framework.DownloadManUtils.thread.ThreadUtils;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;
import com.qumeng.overseas.advlib.core.AdData;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverManager;
import com.qumeng.overseas.advlib.trdparty.unionset.network.SlotIDItemConfigEntity;

import java.util.HashMap;
import java.util.Map;

public class TopOnAdAdapter extends BaseAdRequest {

    private static final String TAG = "TopOnAdRequest";

    /**
     * Holds the banner built by loadBannerAd's posted task. Its listener reports straight to this
     * adapter.
     */
    ATBannerView bannerView;
    /**
     * Set by loadBannerAd's task before createBannerView reads them. They are -1 and -2 when the
     * request gave a zero dimension.
     */
    int bannerWidth;
    int bannerHeight;

    /**
     * Each of these is assigned by its load task before the SDK load starts and read back by the
     * matching listener. A new load of the same kind therefore replaces the previous object.
     */
    ATInterstitial interstitialAd;
    ATRewardVideoAd rewardVideoAd;
    ATSplashAd splashAd;
    /**
     * nativeLoader is the request object. nativeAd is the ad taken from it on success, or null
     * when that fetch gave nothing.
     */
    ATNative nativeLoader; //for native
    NativeAd nativeAd;

    public TopOnAdAdapter(ObserverManager observerMan, long timeOut) {
        super(observerMan, timeOut);
    }

    /**
     * Builds a new map with the requested picture size, using -2 for a null param or a zero
     * dimension. For example, width 0 and height 300 give key_width -2 and key_height 300. The map
     * is new on each call, so callers may add to it, as loadBannerAd does.
     */
    @NonNull
    final Map<String, Object> buildLocalExtra(AdRequestParam param) {

        int expectedPicWidth = -2;
        if (param != null && param.getExpectedPicWidth() != 0) {
            expectedPicWidth = param.getExpectedPicWidth();
        }

        int expectedPicHeight = -2;
        if (param != null && param.getExpectedPicHeight() != 0) {
            expectedPicHeight = param.getExpectedPicHeight();
        }

        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("key_width", expectedPicWidth);
        localExtras.put("key_height", expectedPicHeight);

        return localExtras;
    }

    /**
     * Builds a banner for the slot with a listener that reports straight to this adapter. The size
     * extras come from bannerWidth and bannerHeight, which the caller must set first.
     */
    @NonNull
    private ATBannerView createBannerView() {
        final ATBannerView banner = new ATBannerView(contextRef.get());
        banner.setPlacementId(slotConfig.getSlotid());
        banner.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.i(TAG, "onBannerLoaded");
                onAdLoaded(banner);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                String e = "";
                if (adError != null) {
                    e = adError.toString();
                }
                LogUtils.e(TAG, "onBannerFailed" + e);
                onAdFailed(e);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onBannerClicked");
                dispatchEvent("onAdClick", atAdInfo);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onBannerShow");
                dispatchEvent("onADExposed", atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onBannerClose");
                dispatchEvent("onAdClosed", atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // An auto-refresh reports the banner again through the two-argument onAdLoaded
                // before the refresh event is sent.
                onAdLoaded(banner, banner);
                dispatchEvent("onAdRefresh", atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.e(TAG, "onBannerAutoRefreshFail" + adError.toString());
                dispatchEvent("onAdRefreshFail", adError);
            }
        });

        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("key_width", bannerWidth);
        localExtras.put("key_height", bannerHeight);
        banner.setLocalExtra(localExtras);
        return banner;
    }

    /**
     * Returns a new show config with a fixed scenario id on each call. NativeLoadListener passes
     * it when taking the native ad from the loader.
     */
    final ATShowConfig buildShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("adseye_native");
        return builder.build();
    }

    /**
     * Packs the ad info's precision, publisher revenue and network name, together with the slot id
     * and the fixed platform "TOPON", into a Bundle. It dispatches that Bundle along with the raw
     * info; a null info sends nothing.
     */
    void reportRevenue(ATAdInfo info) {
        if (info != null) {
            Bundle adRevenue = new Bundle();
            adRevenue.putString("precision", info.getEcpmPrecision());
            adRevenue.putDouble("revenue", info.getPublisherRevenue());
            adRevenue.putString("network", info.getNetworkName());
            adRevenue.putString("slotId", slotEntity.getAdslotID());
            adRevenue.putString("platform", "TOPON");
            dispatchEvent("onAdRevenue", adRevenue, info);
        }
    }

    /**
     * Whether ADX fetch is enabled for the slot and the loaded ad was filled by "topon adx".
     */
    boolean checkAdxNetwork(Object ad, SlotIDItemConfigEntity entity) {
        // Only interstitial and rewarded-video ads can pass, since any other type leaves
        // infoStatus null. The slot entity is read only when ad is non-null, and it must be
        // non-null then.
        if (ad != null && entity.getDspAdxFetch() == 1) {
            ATAdStatusInfo infoStatus = null;
            if (ad instanceof ATInterstitial) {
                infoStatus = ((ATInterstitial) ad).checkAdStatus();
            } else if (ad instanceof ATRewardVideoAd) {
                infoStatus = ((ATRewardVideoAd) ad).checkAdStatus();
            }
            if (infoStatus == null) {
                return false;
            }
            final ATAdInfo atTopAdInfo = infoStatus.getATTopAdInfo();
            if (atTopAdInfo == null) {
                return false;
            }
            String networkName = atTopAdInfo.getNetworkName();
            // The name is trimmed and compared ignoring case, so " TopOn ADX " matches while
            // "topon_adx" does not.
            return networkName != null && "topon adx".equalsIgnoreCase(networkName.trim());
        }
        return false;
    }

    /**
     * Fails at once when the context is gone; otherwise it posts a LoadNativeTask. The
     * interstitial and splash tasks call back here for ad type 3, so the context is checked again
     * and a second task is posted.
     */
    @Override
    protected void loadFeedAd(AdRequestParam requestParam) {
        if (contextRef.get() == null) {
            onAdFailed("Topon loadFeedAd context is empty!");
            return;
        }
        LogUtils.i(TAG, "请求信息流" + slotConfig.getSlotid());
        ThreadUtils.getHandler().post(new LoadNativeTask(this, requestParam));
    }

    @Override
    protected void loadFeedExpressAd(AdRequestParam requestParam) {
        // Express feed requests take the same native path.
        loadFeedAd(requestParam);
    }

    @Override
    protected void loadFullScreenVideoAd(AdRequestParam requestParam) {
        // Full-screen video requests fail immediately.
        onAdFailed("Topon not implement this method");
    }


    @Override
    protected void loadInteractionAd(AdRequestParam requestParam) {
        if (contextRef.get() == null) {
            onAdFailed("Topon loadInteractionAd context is empty!");
            return;
        }
        ThreadUtils.getHandler().post(new LoadInterstitialTask(this, requestParam));
    }

    @Override
    protected void loadDrawVideoAd(AdRequestParam requestParam) {

    }

    @Override
    protected void loadRewardVideoAd(AdRequestParam requestParam) {
        // There is no context check here; LoadRewardVideoTask makes it when it runs.
        ThreadUtils.getHandler().post(new LoadRewardVideoTask(this));
    }

    @Override
    protected void loadSplashAd(AdRequestParam requestParam) {
        if (contextRef.get() == null) {
            onAdFailed("Topon loadSplashAd context is empty!");
            return;
        }
        ThreadUtils.getHandler().post(new LoadSplashTask(this, requestParam));
    }


    @Override
    protected void loadBannerExpressAd(AdRequestParam requestParam) {

    }

    @Override
    protected void loadContentAd(AdRequestParam requestParam) {

    }

    /**
     * The context is checked before posting. The param must be non-null because the task reads its
     * banner size directly.
     */
    @Override
    protected void loadBannerAd(final AdRequestParam param) {
        if (contextRef.get() == null) {
            onAdFailed("Topon loadBanner context is empty!");
            return;
        }
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // If either dimension is zero, both fields are reset; else they take the requested
                // banner size. The map that buildLocalExtra returns below replaces the extras that
                // createBannerView built, so the banner size is put over its picture size.
                if (param.getBannerWidth() == 0 || param.getBannerHeight() == 0) {
                    bannerWidth = -1;
                    bannerHeight = -2;
                } else {
                    bannerWidth = param.getBannerWidth();
                    bannerHeight = param.getBannerHeight();
                }

                LogUtils.i(TAG, "loadBannerAd");
                // createBannerView reads bannerWidth and bannerHeight, so they are set just above
                // before it is called.
                bannerView = createBannerView();
                Map<String, Object> localExtras = buildLocalExtra(param);
                localExtras.put("key_width", bannerWidth);
                localExtras.put("key_height", bannerHeight);
                bannerView.setLocalExtra(localExtras);
                bannerView.loadAd();
            }
        });
    }

    @Override
    protected void fillReport(Object winner, AdReport.Builder builder) {
        // The base class fills the builder first. AdInfoResolver.putWinnerInfo then writes into
        // the ExtraInfo builder's map, which is attached as the report's extra map.
        super.fillReport(winner, builder);
        ExtraInfo.Builder extBuilder = new ExtraInfo.Builder();
        AdInfoResolver.putWinnerInfo(winner, extBuilder.getMap());
        builder.setExtraMap(extBuilder.getMap());
    }

    @Override
    protected String getPlatformName() {
        return "TOPON";
    }

    @Override
    protected int getPlatformId(Object winner) {
        // The same id is returned whatever the winner is.
        return 77;
    }

    @Override
    protected String getSdkVersion() {
        return TopOnSdk.getSdkVersion();
    }

    @Override
    protected AdData wrapAd(Object winnerAdData) {
        // Returns null for any winner that TopOnAdConvertor does not recognise.
        if (TopOnAdConvertor.isTopOnAd(winnerAdData)) {
            return new TopOnAdWrapper(winnerAdData);
        } else {
            return null;
        }
    }
}
