/*
 * Holds the state of one request. requestAd records the context weakly along with the slot config
 * and parameters, arms the timeout on the ThreadUtils handler, and then calls the loader for the
 * requested format. Both onAdLoaded and onAdFailed cancel the timeout before forwarding to the
 * ObserverManager, and once timedOut is set, later answers are ignored. The entity field links
 * loads to events: dispatchEvent can deliver only after a first load has created it.
 */
package ads.sdk.internal.mediation.union.channel.request;

import android.content.Context;

import ads.sdk.internal.mediation.union.channel.report.AdReport;
import adlib.sdk.core.impl.mediation.convertor.base.AdEventCallbackHolder;
import com.qumeng.overseas.advlib.__remote__.framework.DownloadManUtils.thread.ThreadUtils;
import com.qumeng.overseas.advlib.__remote__.ui.incite.InciteEvent;
import com.qumeng.overseas.advlib.__remote__.utils.network.EventReporter;
import com.qumeng.overseas.advlib.core.AdData;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverManager;
import com.qumeng.overseas.advlib.trdparty.unionset.network.SlotIDItemConfigEntity;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * One ad request to one network. The host starts it with {@link #requestAd}; the subclass loads
 * the format asked for and answers through onAdLoaded or onAdFailed, which reach the host's
 * ObserverManager. A request with no answer within timeOut ms fails, and a late answer is dropped.
 * Events of the loaded ad go through dispatchEvent to the callback set on its ObserverEntity.
 */
public abstract class BaseAdRequest {

    private final ObserverManager observerManager;
    private final long timeOut;

    /**
     * A weak reference, so a request does not keep its context alive; the fill report may
     * therefore receive a null context.
     */
    public WeakReference<Context> contextRef = new WeakReference<>(null);
    public SlotIDItemConfigEntity slotConfig;
    public AdRequestParam slotEntity;

    /**
     * Null until the first load; replaced only when a load delivers a different ad object.
     */
    private ObserverEntity entity;
    /**
     * Set only by timeoutTask and never reset, so after a timeout this request ignores every later
     * answer.
     */
    private boolean timedOut;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag is set before notifying, so any answer that arrives during or after the
            // failure callback is dropped.
            timedOut = true;
            observerManager.onAdFailed(getPlatformName() + " request timed out after " + timeOut + " ms");
        }
    };

    public BaseAdRequest(ObserverManager observerManager, long timeOut) {
        this.observerManager = observerManager;
        this.timeOut = timeOut;
    }

    public void requestAd(Context context, SlotIDItemConfigEntity slotConfig, AdRequestParam param) {
        this.contextRef = new WeakReference<>(context);
        this.slotConfig = slotConfig;
        this.slotEntity = param;
        // The timeout is armed before the loader runs, so a loader that answers at once cancels it
        // right away. With timeOut 500 and no answer, the host receives "<platform> request timed
        // out after 500 ms".
        ThreadUtils.getHandler().postDelayed(timeoutTask, timeOut);
        switch (param.getAdType()) {
            case AdRequestParam.TYPE_FEED: loadFeedAd(param); break;
            case AdRequestParam.TYPE_FEED_EXPRESS: loadFeedExpressAd(param); break;
            case AdRequestParam.TYPE_FULL_SCREEN_VIDEO: loadFullScreenVideoAd(param); break;
            case AdRequestParam.TYPE_INTERACTION: loadInteractionAd(param); break;
            case AdRequestParam.TYPE_DRAW_VIDEO: loadDrawVideoAd(param); break;
            case AdRequestParam.TYPE_REWARD_VIDEO: loadRewardVideoAd(param); break;
            case AdRequestParam.TYPE_SPLASH: loadSplashAd(param); break;
            case AdRequestParam.TYPE_BANNER_EXPRESS: loadBannerExpressAd(param); break;
            case AdRequestParam.TYPE_CONTENT: loadContentAd(param); break;
            case AdRequestParam.TYPE_BANNER: loadBannerAd(param); break;
            // An unknown type fails through onAdFailed, which also cancels the timeout just armed.
            default: onAdFailed("unknown ad type " + param.getAdType());
        }
    }

    /**
     * The first ad is the winner; it reaches the host with its data and a new request id, after
     * its fill report. A later load of the same ad object, such as a banner's refresh, keeps its
     * ObserverEntity, so the callback set on it stays.
     */
    public void onAdLoaded(Object... ads) {
        // A null or empty answer is ignored and leaves the timeout armed, so the request then
        // fails by timing out.
        if (timedOut || ads == null || ads.length == 0) {
            return;
        }
        ThreadUtils.getHandler().removeCallbacks(timeoutTask);
        Object winner = ads[0];
        // Compares identity, so a reload of the same object, such as a banner refresh, keeps the
        // entity and its event callback.
        if (entity == null || entity.getAd() != winner) {
            entity = new ObserverEntity(winner, slotConfig);
        }
        // Every load, including a reload, gets a fresh request id and freshly wrapped data.
        entity.onLoaded(wrapAd(winner), UUID.randomUUID().toString());
        AdReport.Builder builder = new AdReport.Builder();
        // Runs after onLoaded, so the report carries the new request id; the host is told only
        // after the report has been sent.
        fillReport(winner, builder);
        EventReporter.report(contextRef.get(), new InciteEvent(), "dsp_fill", builder.build().getParams());
        observerManager.onAdLoaded(entity);
    }

    public void onAdFailed(String errorMsg) {
        if (timedOut) {
            return;
        }
        ThreadUtils.getHandler().removeCallbacks(timeoutTask);
        observerManager.onAdFailed(errorMsg);
    }

    public void dispatchEvent(String eventName, Object... args) {
        // Events that arrive before the first load, or while no callback is set, are dropped.
        AdEventCallbackHolder.EventCallback callback = entity == null ? null : entity.getEventCallback();
        if (callback != null) {
            callback.callbackMethod(eventName, args);
        }
    }

    protected void fillReport(Object winner, AdReport.Builder builder) {
        // Subclasses may add fields; this needs entity to be set, which onAdLoaded does first.
        builder.setPlatform(getPlatformName(), getPlatformId(winner))
                .setSdkVersion(getSdkVersion())
                .setSlotId(slotConfig.getSlotid())
                .setRequestId(entity.getRequestId());
    }

    protected abstract void loadFeedAd(AdRequestParam requestParam);

    protected abstract void loadFeedExpressAd(AdRequestParam requestParam);

    protected abstract void loadFullScreenVideoAd(AdRequestParam requestParam);

    protected abstract void loadInteractionAd(AdRequestParam requestParam);

    protected abstract void loadDrawVideoAd(AdRequestParam requestParam);

    protected abstract void loadRewardVideoAd(AdRequestParam requestParam);

    protected abstract void loadSplashAd(AdRequestParam requestParam);

    protected abstract void loadBannerExpressAd(AdRequestParam requestParam);

    protected abstract void loadContentAd(AdRequestParam requestParam);

    protected abstract void loadBannerAd(AdRequestParam requestParam);

    protected abstract String getPlatformName();

    protected abstract int getPlatformId(Object winner);

    protected abstract String getSdkVersion();

    protected abstract AdData wrapAd(Object winnerAdData);
}
