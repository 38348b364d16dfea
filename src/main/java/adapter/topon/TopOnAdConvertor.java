/*
 * Adapts ads loaded through the com.anythink SDK (reward video, interstitial, splash, banner and
 * native) to the host library's common convertor contract built on BaseAdConvertor. Each show or
 * bind method first registers an event callback on the shared observerEntity. That callback turns
 * SDK callback names such as "onADExposed", "onAdClick" or "onAdRevenue" into reportEvent calls
 * and calls on the caller's listeners. The method then checks readiness where it applies, triggers
 * display and reports "dsp_show_trigger". Revenue and banner-refresh callbacks store the latest
 * ATAdInfo, and reportDspEvent prefers it over the raw ad model when adding winner fields to every
 * report. recycle detaches SDK listeners and sets the observer callback to null.
 */
package adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.core.IAppDownloadListener;
import com.qumeng.overseas.advlib.core.ICliBundle;
import com.qumeng.overseas.advlib.core.IMultiAdObject;
import com.qumeng.overseas.advlib.core.QMNativeAdViewBinder;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;

import java.util.List;
import java.util.Map;

import adlib.sdk.core.impl.mediation.convertor.base.AdEventCallbackHolder;
import adlib.sdk.core.impl.mediation.convertor.base.BaseAdConvertor;
import adlib.sdk.core.impl.mediation.convertor.network.thirdparty.config.AdConfigUtil;

/**
 * Every SDK object handled here is reached through the inherited adModel, cast to the concrete
 * type that getAdTypeInfo or an instanceof check selects.
 */
public class TopOnAdConvertor extends BaseAdConvertor {
    private static final String TAG = "TopOnAdConvertor";

    /**
     * Stays null until a revenue or banner refresh callback carries an ATAdInfo, and each later
     * one replaces it; while it is null, reportDspEvent reads winner data from adModel instead.
     */
    private ATAdInfo adInfo;  // 捕获的 ATAdInfo 对象（拿 revenue 用）

    public TopOnAdConvertor(ObserverEntity observerEntity, AdRequestParam requestParams) {
        super(observerEntity, requestParams);
        // The wrapper is built from adModel as it stands once the base constructor has run, and it
        // answers the native/banner checks, app logo, interaction type, ad unit id and ad source
        // used below.
        this.adModelWrapper = new TopOnAdWrapper(this.adModel);
    }

    /**
     * 判断是否是 topOn 广告
     */
    public static boolean isTopOnAd(Object adModel) {
        // A model passes only when the config switch is on and its runtime class sits under the
        // com.anythink package, so an ATRewardVideoAd passes while null or a host-library class
        // fails; with the switch off every model is rejected.
        return AdConfigUtil.isTopOnEnabled() && adModel != null && adModel.getClass().getName().startsWith("com.anythink");
    }

    // 从回调参数中捕获 ATAdInfo（用于读 revenue 等）
    private void captureAdInfo(Object... arg) {
        // A null varargs array leaves the previously captured info untouched.
        if (arg == null) return;
        // Only the first ATAdInfo in the argument list is kept, and the loop stops there; if no
        // argument is an ATAdInfo, the older value is kept.
        for (Object o : arg) {
            if (o instanceof ATAdInfo) {
                this.adInfo = (ATAdInfo) o;
                break;
            }
        }
    }


    /**
     * Fills the SDK prepare info from the binder's view ids, looking each view up inside the
     * binder's container, which must be a ViewGroup for the cast. An id of zero or below means
     * that slot is skipped, and a positive id with no matching view passes null to the setter.
     */
    private void bindSelfRenderViews(final ATNativeMaterial nativeMaterial, final QMNativeAdViewBinder binder,
                                     ATNativePrepareInfo nativeViewExtraInfo) {
        ViewGroup adViewContainer = (ViewGroup) binder.getAdViewContainer();

        //设置title区域
        if (binder.getTitleTextViewId() > 0) {
            nativeViewExtraInfo.setTitleView(adViewContainer.findViewById(binder.getTitleTextViewId()));
        }

        //设置描述信息区域
        if (binder.getBodyTextViewId() > 0) {
            nativeViewExtraInfo.setDescView(adViewContainer.findViewById(binder.getBodyTextViewId()));
        }

        //设置广告来源标签区域
        if (binder.getAdvertiserTextViewId() > 0) {
            nativeViewExtraInfo.setAdFromView(adViewContainer.findViewById(binder.getAdvertiserTextViewId()));
        }

        //设置Icon区域
        if (binder.getIconContentViewId() > 0) {
            nativeViewExtraInfo.setIconView(adViewContainer.findViewById(binder.getIconContentViewId()));
        }

        //设置主视觉内容区域
        ViewGroup mediaViewGroup = null;
        // The media group id wins over the frame layout id when both are set. The found view
        // becomes the main image view only for material adType "2". For other types it is used
        // only for the debug dump.
        if (binder.getMediaContentViewGroupId() > 0) {
            mediaViewGroup = adViewContainer.findViewById(binder.getMediaContentViewGroupId());
            if ("2".equals(nativeMaterial.getAdType())) {
                //adType 为 "2" 时设置主视觉图区域
                nativeViewExtraInfo.setMainImageView(mediaViewGroup);
            }
        } else if (binder.getMediaContentFrameLayoutId() > 0) {
            mediaViewGroup = adViewContainer.findViewById(binder.getMediaContentFrameLayoutId());
            if ("2".equals(nativeMaterial.getAdType())) {
                //adType 为 "2" 时设置主视觉图区域
                nativeViewExtraInfo.setMainImageView(mediaViewGroup);
            }
        }

        //设置CTA区域
        if (binder.getCallToActionButtonId() > 0) {
            nativeViewExtraInfo.setCtaView(adViewContainer.findViewById(binder.getCallToActionButtonId()));
        }

        if (binder.getAdvertiserTextViewId() > 0) {
            //设置广告内容视图广告来源标签区域
            nativeViewExtraInfo.setAdFromView(adViewContainer.findViewById(binder.getAdvertiserTextViewId()));
        }
        // The material dump calls several getters, including getAdMediaView, so it runs only when
        // debug logging is on.
        if (LogUtils.isDebug()) {
            logNativeMaterial(nativeMaterial, mediaViewGroup);
        }
    }

    /**
     * Reads every self-render material getter and writes them as one multi-line debug entry;
     * mediaViewGroup may be null when the binder set neither media id.
     */
    private static void logNativeMaterial(ATNativeMaterial nativeMaterial, ViewGroup mediaViewGroup) {
        //输出自渲染素材，便于调试
        String iconImageUrl = nativeMaterial.getIconImageUrl();
        View adIconView = nativeMaterial.getAdIconView();
        View mediaView = nativeMaterial.getAdMediaView(mediaViewGroup);
        String mainImageUrl = nativeMaterial.getMainImageUrl();
        String title = nativeMaterial.getTitle();
        String description = nativeMaterial.getDescriptionText();
        String callToActionText = nativeMaterial.getCallToActionText();
        String adFrom = nativeMaterial.getAdFrom();

        String adChoiceIconUrl = nativeMaterial.getAdChoiceIconUrl();
        View adLogoView = nativeMaterial.getAdLogoView();
        Bitmap adLogoBitmap = nativeMaterial.getAdLogo();

        LogUtils.debug(TAG,"SelfRenderView 属性值：\n"
                + "  iconImageUrl       = " + iconImageUrl+ "\n"
                + "  iconView           = " + adIconView+ "\n"
                + "  mediaView          = " + mediaView+ "\n"
                + "  mainImageUrl       = " + mainImageUrl+ "\n"
                + "  title              = " + title+ "\n"
                + "  description        = " + description+ "\n"
                + "  callToActionText   = " + callToActionText+ "\n"
                + "  adFrom             = " + adFrom+ "\n"
                + "  adChoiceIconUrl    = " + adChoiceIconUrl+ "\n"
                + "  adLogoView         = " + adLogoView+ "\n"
                + "  adLogoBitmap       = " + adLogoBitmap);
    }

    @Override
    public ICliBundle buildBundle() {
        // Starts from the base bundle and adds fields the SDK wrapper can supply; tbundle is used
        // directly, so the base must always supply it.
        ICliBundle cliBundle = super.buildBundle();

        // App logo and interaction type are added only for native ads.
        if (this.adModelWrapper != null && this.adModelWrapper.isNative()) {

            Bundle extBundle = cliBundle.tbundle;
            Bundle appInfoBundle = extBundle.getBundle("appInfo");
            // The logo is written only into an existing appInfo bundle; no new one is created when
            // it is absent.
            if (appInfoBundle != null) {
                //设置 app logo 地址
                appInfoBundle.putString("applogo", adModelWrapper.getAppLogo());
            }

            //带回 交互类型
            cliBundle.tbundle.putInt("interaction_type", adModelWrapper.getInteractionType());
        }

        // The source mark is put for every ad type, after the native-only fields.
        cliBundle.tbundle.putString("source_mark", "topon\u00b7");
        return cliBundle;
    }

    @Override
    public boolean checkAdModel(Object adModel) {
        // Acceptance rule is shared with the static check, so the config switch also governs it.
        return isTopOnAd(adModel);
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // All three must hold: a non-null activity, a reward-video model and an observer.
        // Otherwise the else branch reports an error to the listener instead of showing.
        if (activity != null && this.adModel instanceof ATRewardVideoAd && observerEntity != null) {
            // The callback is registered before show so that exposure, video and reward events
            // raised during show reach this handler.
            observerEntity.setEventCallback(new AdEventCallbackHolder.EventCallback() {
                @Override
                public void callbackMethod(String destMethodName, Object... revisedArgList) {
                    // Names not listed here fall through the switch and are ignored.
                    switch (destMethodName) {
                        case "onADExposed":  //广告展示
                            LogUtils.info(TAG, "reward show");
                            reportEvent("dspShow");
                            // Events are still reported after recycle, but the reward listener is
                            // called only while the convertor is not recycled.
                            if (rewardListener != null && !isRecycled()) {
                                rewardListener.onAdShow(null);
                            }
                            break;

                        case "onAdClick":  //广告点击
                            LogUtils.info(TAG, "reward click");
                            reportEvent("dspClick");
                            if (rewardListener != null && !isRecycled()) {
                                rewardListener.onAdClick(null);
                            }
                            break;

                        case "onAdClosed":  //广告关闭
                            LogUtils.info(TAG, "reward close");
                            reportEvent("dsp_close");
                            if (rewardListener != null && !isRecycled()) {
                                rewardListener.onAdClose(null);
                            }
                            break;

                        //=======视频激励广告============
                        case "onADVideoStart":  //视频开始播放
                            LogUtils.info(TAG, "reward video start");
                            reportEvent("dspVideoStart");
                            if (rewardListener != null && !isRecycled()) {
                                rewardListener.onVideoStart(null);
                            }
                            break;

                        case "onADVideoEnd":  //视频播放结束
                            LogUtils.info(TAG, "reward video end");
                            reportEvent("dspVideoEnd");
                            if (rewardListener != null && !isRecycled()) {
                                rewardListener.onVideoComplete(null);
                            }
                            break;

                        // Unlike the other cases, the error reaches the listener even after
                        // recycle. The message is the first callback argument as a string, or
                        // "reward error" when there are no arguments.
                        case "onADVideoError":  //视频播放错误回调
                            LogUtils.info(TAG, "reward error");
                            if (rewardListener != null) {
                                Bundle bundle = new Bundle();
                                String errorMsg = "reward error";
                                if (revisedArgList != null && revisedArgList.length > 0) {
                                    errorMsg = String.valueOf(revisedArgList[0]);
                                }
                                bundle.putString("error_code", "10000");
                                bundle.putString("error_msg", errorMsg);
                                rewardListener.onVideoError(bundle);
                            }
                            break;

                        // The reward is forwarded with an empty bundle, so no reward amount or
                        // name is passed on.
                        case "onADVideoReward":  //激励达成
                            LogUtils.info(TAG, "reward reward");
                            reportEvent("dspReward");
                            if (rewardListener != null && !isRecycled()) {
                                Bundle bundle = new Bundle();
                                rewardListener.onReward(bundle);
                            }
                            break;

                        // The ATAdInfo is stored before reportRevenue runs, so any report made
                        // afterwards uses it as its winner source.
                        case "onAdRevenue":
                            LogUtils.info(TAG, "reward revenue");
                            //广告变现回调
                            captureAdInfo(revisedArgList);
                            reportRevenue(revisedArgList);
                            break;
                    }
                }
            });

            // 检查广告是否准备完毕
            if (isAdReady2()) {

                // Each ad type uses its own fixed scenario id in the show config.
                ATShowConfig config = new ATShowConfig.Builder()
                        .scenarioId("adseye_reward")
                        .build();

                // 展示广告
                ((ATRewardVideoAd) adModel).show(activity, config);

                // Reported right after the show call returns, not on exposure; exposure is
                // reported separately as "dspShow".
                reportEvent("dsp_show_trigger");
            } else {
                // A model that is not ready is not shown, and the listener gets a video error with
                // code "10000" and message "reward not ready".
                Log.e(TAG, "reward not ready");
                if (rewardListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", "10000");
                    bundle.putString("error_msg", "reward not ready");
                    rewardListener.onVideoError(bundle);
                }
            }
        } else {
            String errorMsg = "activity is null or adModel is not ATRewardVideoAd";
            LogUtils.error(TAG, errorMsg);
            if (rewardListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("error_code", "10000");
                bundle.putString("error_msg", errorMsg);
                rewardListener.onVideoError(bundle);
            }
            else {
                // With no reward listener the failure only reaches logcat, under a different tag.
                Log.e("Adseye", errorMsg);
            }
        }
    }

    /**
     * 按广告类型检查广告是否可展示
     */
    @Override
    public boolean isAdReady2() {
        // 检测广告是否准备完毕
        if (getAdTypeInfo() != null && getAdTypeInfo().isRewardVideo()) { // 激励视频
            // Types are tested in the order reward, splash, banner, interstitial, and the first
            // match returns. Each cast relies on adModel matching the type info, so a mismatch
            // throws ClassCastException. Native and any other type fall through to true.
            return ((ATRewardVideoAd) adModel).isAdReady();
        }

        if (getAdTypeInfo() != null && getAdTypeInfo().isSplash()) { // 开屏
            return ((ATSplashAd) adModel).isAdReady();
        }

        if (getAdTypeInfo() != null && getAdTypeInfo().isBanner()) { // 横幅
            // Banner and interstitial readiness come from checkAdStatus().isReady(), while reward
            // and splash use isAdReady().
            return ((ATBannerView) adModel).checkAdStatus().isReady();
        }

        if (getAdTypeInfo() != null && getAdTypeInfo().isInterstitial()) { // 插屏
            return ((ATInterstitial) adModel).checkAdStatus().isReady();
        }

        return true; // 其他类型默认可展示
    }

    @Override
    public void showBanner(final ViewGroup adContainerView, final AdRequestParam.ADBannerListener bannerListener,
                           IMultiAdObject.ADStateListener adStateListener) {
        // A null container, a non-banner model or a missing observer returns without any listener
        // or error report.
        if (adContainerView == null || !(adModel instanceof ATBannerView) || observerEntity == null) {
            return;
        }

        observerEntity.setEventCallback(new AdEventCallbackHolder.EventCallback() {
            @Override
            public void callbackMethod(String destMethodName, Object... revisedArgList) {
                switch (destMethodName) {
                    case "onADExposed":  //广告展示
                        LogUtils.info(TAG, "banner show");
                        reportEvent("dspShow");
                        if (bannerListener != null && !isRecycled()) {
                            bannerListener.onADExposed();
                        }
                        break;

                    case "onAdClick":  //广告点击
                        LogUtils.info(TAG, "banner click");
                        // Clicks go through reportEventWithExtra with a null extra, unlike the
                        // plain reportEvent used for the other banner events.
                        reportEventWithExtra("dspClick", null);
                        if (bannerListener != null && !isRecycled()) {
                            bannerListener.onAdClick();
                        }
                        break;

                    case "onAdClosed":  //广告关闭
                        LogUtils.info(TAG, "banner close");
                        reportEvent("dsp_close");
                        if (bannerListener != null && !isRecycled()) {
                            bannerListener.onAdClose();
                        }
                        break;

                    case "onADExposureFailed":
                        LogUtils.info(TAG, "banner error");
                        // Exposure failure is passed with its raw arguments to the shared
                        // notifyExposureFailed helper.
                        notifyExposureFailed(revisedArgList, bannerListener);
                        break;

                    // A refresh carries a new ATAdInfo. Storing it first makes later reports
                    // describe the refreshed ad.
                    case "onAdRefresh":
                        LogUtils.info(TAG, "banner refresh");
                        captureAdInfo(revisedArgList);
                        // The base refresh hook gets an empty argument array, not the SDK
                        // arguments.
                        onAdRefreshed(new Object[]{});
                        if (bannerListener != null && !isRecycled()) {
                            Bundle bundle = new Bundle();
                            // The listener receives the current request id and the ad source from
                            // getAdSource, which reads the wrapper's ad-from value.
                            bundle.putString("requestId", getRequestId());
                            bundle.putString("adSrc", getAdSource());
                            bannerListener.onAdRefresh(bundle);
                        }
                        break;
                }
            }
        });

        // Clearing first keeps repeated show calls from stacking banner wrappers in the same
        // container.
        adContainerView.removeAllViews();

        FrameLayout wrapperView = createContainerView(adContainerView);

        FrameLayout.LayoutParams adsFrame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner view itself goes into the wrapper, filling the width and wrapping its height.
        wrapperView.addView((ATBannerView) adModel, adsFrame);

        adContainerView.addView(wrapperView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // There is no readiness check for banners on this path; the trigger is reported as soon as
        // the view is attached.
        reportEvent("dsp_show_trigger");
    }

    @Override
    public void showSplash(final ViewGroup viewGroup, final IMultiAdObject.SplashEventListener splashListener) {
        // A null container or a non-splash model returns silently. No null check is made on
        // observerEntity before it is used below.
        if (viewGroup == null || !(adModel instanceof ATSplashAd)) {
            return;
        }

        observerEntity.setEventCallback(new AdEventCallbackHolder.EventCallback() {
            @Override
            public void callbackMethod(String destMethodName, Object... revisedArgList) {
                switch (destMethodName) {
                    case "onADExposed":  //广告展示
                        LogUtils.info(TAG, "splash show");
                        reportEvent("dspShow");
                        if (splashListener != null && !isRecycled()) {
                            splashListener.onAdShow();
                        }
                        break;

                    case "onAdClick":  //广告点击
                        LogUtils.info(TAG, "splash click");
                        reportEvent("dspClick");
                        if (splashListener != null && !isRecycled()) {
                            splashListener.onAdClicked();
                        }
                        break;

                    case "onAdClosed":  //广告关闭
                        LogUtils.info(TAG, "splash close");
                        reportEvent("dsp_close");
                        if (splashListener != null && !isRecycled()) {
                            // A close is forwarded to the splash listener as a skip.
                            splashListener.onAdSkip();
                        }
                        break;

                    case "onAdRevenue":
                        LogUtils.info(TAG, "splash revenue");
                        //广告变现回调
                        captureAdInfo(revisedArgList);
                        reportRevenue(revisedArgList);
                        break;

                    // The listener always gets the fixed render error text, while the show-error
                    // report carries the first callback argument or "splash error".
                    case "onADExposureFailed":
                        LogUtils.info(TAG, "splash error");
                        if (splashListener != null) {
                            splashListener.onAdFailed("300001: Ad render view error");
                        }

                        String errorMsg = "splash error";
                        if (revisedArgList != null && revisedArgList.length > 0) {
                            errorMsg = String.valueOf(revisedArgList[0]);
                        }
                        reportShowError(errorMsg);
                        break;

                }
            }
        });

        // 检查广告是否准备完毕
        if (isAdReady2()) {
            // The SDK show call needs an Activity, so a container whose context is not an Activity
            // ends here, after the callback is already registered and without any error report.
            if(! (viewGroup.getContext()instanceof  Activity)){
                return;
            }

            // The container is emptied only after both checks pass, just before the SDK draws into
            // it.
            viewGroup.removeAllViews();
            ATShowConfig config = new ATShowConfig.Builder()
                    .scenarioId("adseye_splash")
                    .build();

            ((ATSplashAd) adModel).show((Activity) viewGroup.getContext(), viewGroup, null, config);

            reportEvent("dsp_show_trigger");
        }
    }

    @Override
    public ViewGroup createAdView(ViewGroup rootView, IMultiAdObject.ADEventListener adEventListener) {
        ViewGroup adContainerView = null;
        // Models from other SDKs get null.
        if (!isTopOnAd(adModel)) {
            return null;
        }
        // Only native ads get a wrapper container; every other TopOn type also returns null.
        if (adModelWrapper != null && adModelWrapper.isNative()) {
            // TopOn 信息流
            adContainerView = createContainerView(rootView);
        }

        return adContainerView;
    }

    @Override
    public String getPlatformName() {
        // Fixed platform label for this adapter.
        return "TOPON";
    }

    /**
     * Banners are attached to their container by showBanner, and this override does nothing.
     */
    @Override
    public void attachBanner(ViewGroup adBannerView, ViewGroup adContainerView, IMultiAdObject.ADEventListener adEventListener) {
    }

    @Override
    public void bindNativeEvents(final ViewGroup adContainer, final QMNativeAdViewBinder binder, final List<View> clickViewList, final List<View> creativeViewList,
                                 final IMultiAdObject.ADEventListener eventListener) {
        LogUtils.debug(TAG,getClass().getName() + "bindEvent-binder");
        // Models that are not NativeAd return before any callback or view is set up.
        if (!(adModel instanceof NativeAd)) {
            return;
        }
        final NativeAd nativeAd = (NativeAd) adModel;

        // A fresh SDK native view is made on each bind, using the container's context.
        final ATNativeAdView nativeAdView = new ATNativeAdView(adContainer.getContext());

        // Unlike the other show paths, these listener calls are not guarded by isRecycled.
        observerEntity.setEventCallback(new AdEventCallbackHolder.EventCallback() {
            @Override
            public void callbackMethod(String destMethodName, Object... revisedArgList) {
                switch (destMethodName) {
                    case "onADExposed":  //广告展示
                        LogUtils.info(TAG, "native show");
                        reportEvent("dspShow");
                        if (eventListener != null) {
                            eventListener.onADExposed();
                        }
                        break;

                    case "onAdClick":  //广告点击
                        LogUtils.info(TAG, "native click");
                        reportEvent("dspClick");
                        if (eventListener != null) {
                            eventListener.onAdClick();
                        }
                        break;

                    case "onAdClosed":  //广告关闭
                        LogUtils.info(TAG, "native close");
                        reportEvent("dsp_close");
                        // A close goes to the inherited adStateListener field as event 2, not to
                        // the eventListener parameter.
                        if (adStateListener != null) {
                            adStateListener.onAdEvent(2, new Bundle());
                        }
                        break;

                    //=======视频信息流广告============
                    case "onADVideoStart":
                        LogUtils.info(TAG, "native start");
                        reportEvent("dspVideoStart");
                        // Video events are forwarded only when the event listener also implements
                        // MediaStateListener; otherwise they are only reported.
                        if (eventListener instanceof IMultiAdObject.MediaStateListener) {
                            ((IMultiAdObject.MediaStateListener) eventListener).onVideoStart();
                        }
                        break;

                    case "onADVideoEnd":
                        LogUtils.info(TAG, "native end");
                        reportEvent("dspVideoEnd");
                        if (eventListener instanceof IMultiAdObject.MediaStateListener) {
                            ((IMultiAdObject.MediaStateListener) eventListener).onVideoCompleted();
                        }
                        break;

                    case "onADVideoError":  //视频播放错误回调
                        LogUtils.info(TAG, "native error");
                        if (eventListener instanceof IMultiAdObject.MediaStateListener) {
                            Bundle bundle = new Bundle();
                            String errorMsg = "native video error";
                            if (revisedArgList != null && revisedArgList.length > 0) {
                                errorMsg = String.valueOf(revisedArgList[0]);
                            }
                            // The code is put as int 300001 here, while the reward path puts a
                            // string code.
                            bundle.putInt("error_code", 300001);
                            bundle.putString("error_msg", errorMsg);
                            ((IMultiAdObject.MediaStateListener) eventListener).onVideoError(bundle);
                        }
                        break;
                }
            }
        });

        // Old content is removed so that re-binding does not leave an earlier native view in
        // place.
        adContainer.removeAllViews();

        // The order is container, then wrapper, then SDK native view. The ad content is rendered
        // into the SDK view.
        FrameLayout wrapperView = createContainerView(adContainer);

        wrapperView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        adContainer.addView(wrapperView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Template ads are rendered and prepared at once with no self-render views, so the binder
        // and click lists are not used.
        if (nativeAd.isNativeExpress()) {
            // 渲染并绑定模板广告
            nativeAd.renderAdContainer(nativeAdView, null);
            nativeAd.prepare(nativeAdView, null);
            reportEvent("dsp_show_trigger");
        } else {
            // The self-render path collects the binder views and click lists into prepare info
            // whose parent is the SDK native view.
            ATNativePrepareExInfo nativeViewExtraInfo = new ATNativePrepareExInfo();
            nativeViewExtraInfo.setParentView(nativeAdView);

            bindSelfRenderViews(nativeAd.getAdMaterial(), binder, nativeViewExtraInfo);

            // Whole-ad clicks and creative clicks are handed to the SDK as separate lists.
            nativeViewExtraInfo.setClickViewList(clickViewList);
            nativeViewExtraInfo.setCreativeClickViewList(creativeViewList);

            // The binder's layout is moved into the SDK native view. A View can have only one
            // parent, so it is detached from its current parent first; otherwise addView throws
            // IllegalStateException.
            final View adViewContainer = binder.getAdViewContainer();
            if (adViewContainer != null) {
                if (adViewContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adViewContainer.getParent()).removeView(adViewContainer);
                }

                // Anything from an earlier bind is cleared from the native view before the binder
                // layout goes in.
                nativeAdView.removeAllViews();
                nativeAdView.addView(adViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // 在容器加入视图树后再渲染并绑定自渲染广告
            nativeAdView.post(new Runnable() {
                @Override
                public void run() {
                    // Render and prepare run in the posted task, so the show trigger for
                    // self-render ads is reported later, not before this method returns;
                    // adViewContainer is null when the binder supplied none.
                    nativeAd.renderAdContainer(nativeAdView, adViewContainer);
                    nativeAd.prepare(nativeAdView, nativeViewExtraInfo);

                    reportEvent("dsp_show_trigger");
                }
            });
        }
    }

    @Override
    public void logBindEvent(ViewGroup adContainerView, List<View> clickViews, IMultiAdObject.ADEventListener adEventListener) {
        // Only logs; event binding happens in bindNativeEvents.
        LogUtils.debug(TAG,getClass().getName() + "bindEvent-binder");
    }

    @Override
    public View createNativeView(Context context, ViewGroup adContainerView) {
        // Native view creation is delegated to the wrapper, giving null when there is none.
        if (adModelWrapper != null) {
            return adModelWrapper.createNativeView(context, adContainerView);
        }
        return null;
    }

    @Override
    public String getAdUnitId() {
        // The wrapper's unit id takes priority, with the base value used only when there is no
        // wrapper.
        if (adModelWrapper != null) {
            return adModelWrapper.getAdUnitId();
        }
        return super.getAdUnitId();
    }

    @Override
    public void recycle() {
        // 主动销毁原生广告
        if (getAdTypeInfo() != null && getAdTypeInfo().isNative()) {
            ((NativeAd) adModel).destory();
        }

        // 销毁回调监听
        if (getAdTypeInfo() != null && getAdTypeInfo().isRewardVideo()) { // 激励视频
            ((ATRewardVideoAd) adModel).setAdListener(null);
        }

        // Banner is the only type whose view is also destroyed; reward and interstitial only drop
        // their SDK listeners.
        if (getAdTypeInfo() != null && getAdTypeInfo().isBanner()) { // 横幅
            ((ATBannerView) adModel).setBannerAdListener(null);
            ((ATBannerView) adModel).destroy();
        }

        // Interstitial clears both its ad listener and its revenue listener.
        if (getAdTypeInfo() != null && getAdTypeInfo().isInterstitial()) { // 插屏
            ((ATInterstitial) adModel).setAdListener(null);
            ((ATInterstitial) adModel).setAdRevenueListener(null);
        }

        // Setting the callback to null last means SDK events that still arrive reach no handler in
        // this class.
        if (observerEntity != null) {
            observerEntity.setEventCallback(null);
        }
    }

    @Override
    public void showInterstitial(final Activity activity, final IMultiAdObject.ADEventListener eventListener,
                                 final IMultiAdObject.ADStateListener stateListener, DialogInterface.OnDismissListener dismissListener) {
        // A null activity or non-interstitial model returns silently. No null check is made on
        // observerEntity before it is used below.
        if (activity == null || !(adModel instanceof ATInterstitial)) {
            return;
        }

        observerEntity.setEventCallback(new AdEventCallbackHolder.EventCallback() {
            @Override
            public void callbackMethod(String destMethodName, Object... revisedArgList) {
                switch (destMethodName) {
                    case "onADExposed": //广告展示
                        LogUtils.info(TAG, "interstitial show");
                        reportEvent("dspShow");
                        if (eventListener != null && !isRecycled()) {
                            eventListener.onADExposed();
                        }
                        break;

                    case "onAdClick":  //广告点击
                        LogUtils.info(TAG, "interstitial click");
                        reportEvent("dspClick");
                        if (eventListener != null && !isRecycled()) {
                            eventListener.onAdClick();
                        }
                        break;

                    case "onAdClosed":  //广告关闭
                        LogUtils.info(TAG, "interstitial close");
                        reportEvent("dsp_close");
                        if (stateListener != null && !isRecycled()) {
                            stateListener.onAdEvent(2, new Bundle());
                        }
                        break;
                    //=======视频插屏广告============
                    case "onADVideoStart": //视频开始播放
                        // Interstitial video events use the inherited mediaStateListener field,
                        // not the eventListener parameter.
                        if(mediaStateListener != null && !isRecycled()) {
                            mediaStateListener.onVideoStart();
                        }
                        break;

                    case "onADVideoEnd": //视频播放结束
                        if(mediaStateListener != null && !isRecycled()) {
                            mediaStateListener.onVideoCompleted();
                        }
                        break;

                    case "onADVideoError": //视频播放错误
                        // The error bundle holds only the message, with no error_code entry.
                        if(mediaStateListener != null) {
                            Bundle bundle = new Bundle();
                            String errorMsg = "interstitial video error";
                            if (revisedArgList != null && revisedArgList.length > 0) {
                                errorMsg = String.valueOf(revisedArgList[0]);
                            }
                            bundle.putString("error_msg", errorMsg);
                            mediaStateListener.onVideoError(bundle);
                        }
                        break;

                    case "onAdRevenue":
                        LogUtils.info(TAG, "interstitial revenue");
                        //广告变现回调
                        captureAdInfo(revisedArgList);
                        reportRevenue(revisedArgList);
                        break;

                    case "onADExposureFailed":
                        LogUtils.info(TAG, "interstitial show error");
                        // Show failure is passed with its raw arguments to the shared
                        // notifyExposureFailed helper, the same one the banner path uses.
                        notifyExposureFailed(revisedArgList, eventListener);
                        break;

                }
            }
        });

        // 检测广告状态是否准备就绪
        if (isAdReady2()) {
            ATShowConfig config = new ATShowConfig.Builder()
                    .scenarioId("adseye_interstitial")
                    .build();

            // 展示广告
            ((ATInterstitial) adModel).show(activity, config);

            reportEvent("dsp_show_trigger");
        } else {
            // A model that is not ready only prints to standard output; neither listener is told.
            System.out.println("interstitial not ready");
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setAppDownloadListener(IAppDownloadListener appDownloadListener) {
    }

    @Override
    public String getAdSource() {
        // The wrapper's ad-from value is preferred and is also what the banner refresh bundle
        // carries as adSrc.
        if (adModelWrapper != null) {
            return adModelWrapper.getAdFrom();
        }
        return super.getAdSource();
    }

    @Override
    protected void reportDspEvent(Map<String, Object> reportData, String eventType) {
        // The base fills the common fields first, and the SDK-specific fields below are added or
        // overwritten after it.
        super.reportDspEvent(reportData, eventType);

        // Captured ATAdInfo is the preferred winner source, because it comes from the revenue or
        // refresh callback; before any such callback, the ad model itself is passed.
        Object dest = adInfo;
        if (dest == null) {
            dest = adModel;
        }

        AdInfoResolver.putWinnerInfo(dest, reportData);
        // Winner info is attached to every event, and the show revenue to the dspShow event.
        if ("dspShow".equals(eventType)) {
            AdInfoResolver.putWinnerRevenue(dest, reportData);
        }

        // Banner Mediation 场景，特殊字段单独添加
        if (adModelWrapper != null && adModelWrapper.isBanner()) {
            Bundle extraBundle = requestParam.getExtraBundle();
            if (extraBundle != null
                    && extraBundle.containsKey("originalSearchId")
                    && extraBundle.containsKey("bannerPeriodCount")) {
                reportData.put("opt_mediation_original_searchid",
                        extraBundle.getString("originalSearchId"));
                reportData.put("opt_mediation_banner_period_count",
                        extraBundle.getInt("bannerPeriodCount"));
            }
        }
    }

}
