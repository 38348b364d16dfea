/*
 * Base for the object that shows one loaded ad for the host and reports its events. The
 * constructor takes the ad object from the ObserverEntity. Subclasses provide adModelWrapper and
 * the format-specific show, bind and recycle methods. Every report goes through
 * reportEventWithExtra: reportDspEvent fills the common fields, the extras are laid over them, and
 * all values are turned into strings before EventReporter sends them. The request id, slot id and
 * recycled state are read from the ObserverEntity each time, so they follow its current state.
 */
package adlib.sdk.core.impl.mediation.convertor.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qumeng.overseas.advlib.__remote__.ui.incite.InciteEvent;
import com.qumeng.overseas.advlib.__remote__.utils.network.EventReporter;
import com.qumeng.overseas.advlib.core.AdModel;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.core.AppInformation;
import com.qumeng.overseas.advlib.core.IAppDownloadListener;
import com.qumeng.overseas.advlib.core.ICliBundle;
import com.qumeng.overseas.advlib.core.IMultiAdObject;
import com.qumeng.overseas.advlib.core.QMNativeAdViewBinder;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one loaded ad for the host and reports what happens to it. The host builds it from the
 * ObserverEntity the request delivered and may set the three public listeners before showing.
 */
public abstract class BaseAdConvertor {

    /**
     * The raw ad object taken at construction; null when there is no entity.
     */
    protected Object adModel;
    /**
     * Never set in this class; buildBundle and getAdTypeInfo give empty results until a subclass
     * sets it.
     */
    protected AdModel adModelWrapper;
    protected ObserverEntity observerEntity;
    protected AdRequestParam requestParam;

    /**
     * The host may set these three before showing; this class reads none of them.
     */
    public AdRequestParam.ADRewardVideoListener rewardListener;
    public IMultiAdObject.ADStateListener adStateListener;
    public IMultiAdObject.MediaStateListener mediaStateListener;

    public BaseAdConvertor(ObserverEntity observerEntity, AdRequestParam requestParam) {
        this.observerEntity = observerEntity;
        this.requestParam = requestParam;
        this.adModel = observerEntity == null ? null : observerEntity.getAd();
    }

    /** The ad's type checks, which follow the ad object's class; null without a wrapper. */
    public AdModel getAdTypeInfo() {
        return adModelWrapper;
    }

    public boolean isRecycled() {
        // An absent entity counts as recycled, which stops notifyExposureFailed from calling the
        // listener.
        return observerEntity == null || observerEntity.isRecycled();
    }

    public String getRequestId() {
        return observerEntity == null ? "" : observerEntity.getRequestId();
    }

    public String getAdUnitId() {
        return slotId();
    }

    private String slotId() {
        // The slot id comes from the entity's slot config, which holds the bare placement, for
        // example "demo-reward" rather than the request's "host-demo-reward".
        return observerEntity == null ? "" : observerEntity.getSlotConfig().getSlotid();
    }

    public String getAdSource() {
        return getPlatformName();
    }

    protected FrameLayout createContainerView(ViewGroup rootView) {
        // The new layout uses the root's context but is not added to the root.
        return new FrameLayout(rootView.getContext());
    }

    /** What the host shows of the ad; "appInfo" only where the ad has app information. */
    public ICliBundle buildBundle() {
        // Returns an empty bundle when there is no wrapper.
        ICliBundle bundle = new ICliBundle();
        if (adModelWrapper != null) {
            bundle.tbundle.putString("title", adModelWrapper.getTitle());
            bundle.tbundle.putString("desc", adModelWrapper.getDescription());
            bundle.tbundle.putString("cta", adModelWrapper.getCallToActionText());
            bundle.tbundle.putDouble("ecpm", adModelWrapper.getEcpm());
            // Copied into an ArrayList because putStringArrayList takes only that type.
            bundle.tbundle.putStringArrayList("image_urls", new ArrayList<>(adModelWrapper.getImageUrls()));
            bundle.tbundle.putInt("material_type", adModelWrapper.getMaterialType(false));
            AppInformation appInformation = adModelWrapper.getAppInformation();
            if (appInformation != null) {
                Bundle appInfo = new Bundle();
                appInfo.putString("appname", appInformation.getAppName());
                appInfo.putString("version", appInformation.getAppVersion());
                bundle.tbundle.putBundle("appInfo", appInfo);
            }
        }
        return bundle;
    }

    public void reportEvent(String eventType) {
        reportEventWithExtra(eventType, null);
    }

    /** Subclasses add to the report in reportDspEvent; the extras go in last. */
    public void reportEventWithExtra(String eventType, Map<String, Object> extra) {
        // The common fields go in first and the extras after them, so an extra with the same key,
        // such as opt_slotid, replaces the common value.
        Map<String, Object> reportData = new HashMap<>();
        reportDspEvent(reportData, eventType);
        if (extra != null) {
            reportData.putAll(extra);
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : reportData.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            params.put(e.getKey(), String.valueOf(e.getValue()));
        }
        EventReporter.report(null, new InciteEvent(), eventType, params);
    }

    protected void reportDspEvent(Map<String, Object> reportData, String eventType) {
        // A subclass override that does not call super loses these three fields.
        reportData.put("opt_platform", getPlatformName());
        reportData.put("opt_slotid", slotId());
        reportData.put("opt_request_id", getRequestId());
    }

    /** Reports the revenue bundle among the arguments of an "onAdRevenue" event. */
    protected void reportRevenue(Object[] args) {
        Map<String, Object> extra = new HashMap<>();
        // A null argument array is treated as empty, and only Bundle arguments count. For example,
        // a Bundle {network=Pangle, revenue=0.0125} gives opt_revenue_network=Pangle and
        // opt_revenue_revenue=0.0125.
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Bundle) {
                for (String key : ((Bundle) arg).keySet()) {
                    extra.put("opt_revenue_" + key, ((Bundle) arg).get(key));
                }
            }
        }
        reportEventWithExtra("dsp_revenue", extra);
    }

    protected void reportShowError(String errorMsg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("opt_error_msg", errorMsg);
        reportEventWithExtra("dsp_show_error", extra);
    }

    /** Reports an exposure failure, the first argument being its cause, and tells the listener. */
    protected void notifyExposureFailed(Object[] args, IMultiAdObject.ADEventListener listener) {
        // The message is the first argument as text, or "exposure failed" when there are no
        // arguments.
        String errorMsg = args != null && args.length > 0 ? String.valueOf(args[0]) : "exposure failed";
        reportShowError(errorMsg);
        // The show error is always reported; the listener is called only when it is set and the ad
        // is not recycled.
        if (listener != null && !isRecycled()) {
            listener.onADExposureFailed(errorMsg);
        }
    }

    /**
     * The arguments are ignored; every refresh is reported the same way.
     */
    protected void onAdRefreshed(Object[] args) {
        reportEvent("dsp_refresh");
    }

    public abstract boolean checkAdModel(Object adModel);

    public abstract void showRewardVideo(Activity activity);

    public abstract boolean isAdReady2();

    public abstract void showBanner(ViewGroup adContainerView, AdRequestParam.ADBannerListener bannerListener,
                                    IMultiAdObject.ADStateListener adStateListener);

    public abstract void showSplash(ViewGroup viewGroup, IMultiAdObject.SplashEventListener splashListener);

    public abstract ViewGroup createAdView(ViewGroup rootView, IMultiAdObject.ADEventListener adEventListener);

    public abstract String getPlatformName();

    public abstract void attachBanner(ViewGroup adBannerView, ViewGroup adContainerView,
                                      IMultiAdObject.ADEventListener adEventListener);

    public abstract void bindNativeEvents(ViewGroup adContainer, QMNativeAdViewBinder binder, List<View> clickViewList,
                                          List<View> creativeViewList, IMultiAdObject.ADEventListener eventListener);

    public abstract void logBindEvent(ViewGroup adContainerView, List<View> clickViews,
                                      IMultiAdObject.ADEventListener adEventListener);

    public abstract View createNativeView(Context context, ViewGroup adContainerView);

    public abstract void recycle();

    public abstract void showInterstitial(Activity activity, IMultiAdObject.ADEventListener eventListener,
                                          IMultiAdObject.ADStateListener stateListener,
                                          DialogInterface.OnDismissListener dismissListener);

    public abstract void onLoadFinished();

    public abstract void setAppDownloadListener(IAppDownloadListener appDownloadListener);
}
