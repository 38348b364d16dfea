/*
 * Exercises TopOnAdConvertor across the ad formats under Robolectric. Each test registers a fill
 * with Host and loads it through load(). It then attaches Heard as the host listener, taps views
 * by tag and advances time with Host.idle. Finally it compares the ordered event list and the
 * reports Host collected. JUnit builds a new instance per test, so host, heard, activity and
 * screen are fresh each time, while anything static in Host or TopOnSdk is not.
 */
package adapter.topon;

import static com.qumeng.overseas.advlib.core.AdRequestParam.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandInNetwork;
import com.anythink.nativead.api.ATNativeAdView;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.core.IMultiAdObject;
import com.qumeng.overseas.advlib.core.QMNativeAdViewBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adlib.sdk.core.impl.mediation.convertor.network.thirdparty.config.AdConfigUtil;

@RunWith(RobolectricTestRunner.class)
public class TopOnAdConvertorTest {
    private final Host host = new Host();
    private final Heard heard = new Heard();
    private Activity activity;
    private FrameLayout screen;
    /**
     * Set by each load(); the adapter of the latest request, which tests use to inject network
     * callbacks directly through dispatchEvent.
     */
    private TopOnAdAdapter adapter;

    @Before
    public void setUp() {
        // Runs before every test, so TopOn is enabled again after adDataFollowsTheFormat switches
        // it off at its end.
        TopOnSdk.init(RuntimeEnvironment.getApplication(), "app-1", "key-1", null);
        AdConfigUtil.setTopOnEnabled(true);
        // A fully set-up activity gives screen a window, so added views attach and tap() can reach
        // them through the decor view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /** Loads the placement's fill as the given format, and builds the convertor the host would. */
    private TopOnAdConvertor load(String placementId, int format) {
        adapter = host.request(placementId, format);
        // Wraps the newest entry of host.loaded, so when a test loads several placements this
        // takes the latest one, paired with the host's shared request param.
        return new TopOnAdConvertor(host.loaded.get(host.loaded.size() - 1), host.param);
    }

    private void tap(String tag) {
        // Searches the whole window, so it finds a creative or close view wherever the convertor
        // placed it; a missing tag makes findViewWithTag return null and performClick throw.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void rewardVideoRoutesEveryEventToTheRewardListener() {
        // A 15 second video, so advancing 15_000 ms below plays it to the end, which must produce
        // videoComplete and reward before the close tap.
        Host.fill("reward").material.videoDuration = 15;
        TopOnAdConvertor convertor = load("reward", TYPE_REWARD_VIDEO);
        convertor.rewardListener = heard;
        assertTrue(convertor.isAdReady2());
        convertor.showRewardVideo(activity);
        Host.idle(0);
        tap(StandInNetwork.TAG_CREATIVE);
        Host.idle(15_000);
        tap(StandInNetwork.TAG_CLOSE);
        assertEquals(List.of("videoStart", "show", "click", "videoComplete", "reward", "close"), heard.events);
        assertEquals(1, Host.reports("dsp_revenue").size());
        // A shown reward ad is used up, so readiness is false after close.
        assertFalse(convertor.isAdReady2());

        // Neither repeat attempt throws; each reports a videoError, landing at positions 6 and 7
        // after the six events above.
        convertor.showRewardVideo(activity);
        convertor.showRewardVideo(null);
        assertEquals(List.of("videoError:reward not ready",
                "videoError:activity is null or adModel is not ATRewardVideoAd"), heard.events.subList(6, 8));
    }

    @Test
    public void interstitialRoutesEventsAndExposureFailure() {
        Host.videoFill("inter", 5);
        TopOnAdConvertor convertor = load("inter", TYPE_INTERACTION);
        convertor.mediaStateListener = heard;
        convertor.showInterstitial(activity, heard, heard, null);
        Host.idle(0);
        tap(StandInNetwork.TAG_CREATIVE);
        Host.idle(5_000);
        tap(StandInNetwork.TAG_CLOSE);
        // The close tap reaches the media-state listener as onAdEvent with code 2 rather than a
        // close callback.
        assertEquals(List.of("exposed", "videoStart", "click", "videoCompleted", "event:2"), heard.events);
        assertEquals(1, Host.reports("dsp_revenue").size());

        heard.events.clear();
        // A fill whose playback fails: the formatted network error must go to videoError, then
        // exposureFailed, and into the dsp_show_error report with the same text.
        Host.videoFill("inter-broken", 5).playError = "decoder lost";
        convertor = load("inter-broken", TYPE_INTERACTION);
        convertor.mediaStateListener = heard;
        convertor.showInterstitial(activity, heard, heard, null);
        Host.idle(0);
        String error = "error from topon code:[ 3001 ]desc:[ decoder lost ]";
        assertEquals(List.of("exposed", "videoError:" + error, "exposureFailed:" + error), heard.events);
        assertTrue(Host.reports("dsp_show_error").get(0).contains("opt_error_msg=" + error));
    }

    @Test
    public void bannerShowsInTheContainerAndRefreshes() {
        // With a 30 second refresh, advancing 30_000 ms must trigger one reload, seen as the
        // refresh event, a second host.loaded entry and one dsp_refresh report.
        Host.fill("banner").refreshSeconds = 30;
        TopOnAdConvertor convertor = load("banner", TYPE_BANNER);
        convertor.showBanner(screen, heard, null);
        // The convertor places the banner view inside one wrapping ViewGroup in screen, hence the
        // two getChildAt(0) steps.
        ATBannerView banner = (ATBannerView) ((ViewGroup) screen.getChildAt(0)).getChildAt(0);
        assertSame(host.loaded.get(0).getAd(), banner);
        tap(StandInNetwork.TAG_CREATIVE);
        Host.idle(30_000);
        adapter.dispatchEvent("onADExposureFailed", "render failed");
        tap(StandInNetwork.TAG_CLOSE);
        assertEquals(List.of("exposed", "click", "refresh", "exposureFailed:render failed", "close"), heard.events);
        // The refresh bundle carries the request id of the reloaded fill, the second loaded entry,
        // and an empty adSrc.
        assertEquals(host.loaded.get(1).getRequestId(), heard.refresh.getString("requestId"));
        assertEquals("", heard.refresh.getString("adSrc"));
        assertEquals(1, Host.reports("dsp_refresh").size());
    }

    @Test
    public void splashShowsInAnActivityGroupOnly() {
        Host.fill("splash");
        TopOnAdConvertor convertor = load("splash", TYPE_SPLASH);
        // A container built on the application context rather than an activity must be ignored,
        // producing no callback at all.
        convertor.showSplash(new FrameLayout(RuntimeEnvironment.getApplication()), heard);
        assertTrue(heard.events.isEmpty());
        convertor.showSplash(screen, heard);
        tap(StandInNetwork.TAG_CREATIVE);
        adapter.dispatchEvent("onADExposureFailed", "surface gone");
        tap(StandInNetwork.TAG_CLOSE);
        // Splash maps an exposure failure to onAdFailed with a fixed code and text, while the
        // network's own message goes only into the dsp_show_error report.
        assertEquals(List.of("show", "clicked", "failed:300001: Ad render view error", "skip"), heard.events);
        assertEquals(1, Host.reports("dsp_revenue").size());
        assertTrue(Host.reports("dsp_show_error").get(0).contains("opt_error_msg=surface gone"));
    }

    @Test
    public void selfRenderNativeBindsTheBinderViewsAndRendersInTheTree() {
        Host.videoFill("native", 5);
        TopOnAdConvertor convertor = load("native", TYPE_FEED);
        convertor.adStateListener = heard;
        LinearLayout layout = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(11);
        FrameLayout media = new FrameLayout(activity);
        media.setId(12);
        layout.addView(title);
        layout.addView(media);
        // Ids 11 and 12 match the title and media views set above; the other arguments are zero.
        QMNativeAdViewBinder binder = new QMNativeAdViewBinder(layout, 11, 0, 0, 0, 12, 0, 0);
        convertor.bindNativeEvents(screen, binder, List.of(title), List.<View>of(media), heard);
        // Binding re-parents the host layout into the network's ATNativeAdView.
        assertTrue(layout.getParent() instanceof ATNativeAdView);
        // The title is filled only once Host.idle(0) runs queued work, not during bindNativeEvents
        // itself.
        assertEquals("", title.getText().toString());
        Host.idle(0);
        assertEquals("Title native", title.getText().toString());
        title.performClick();
        Host.idle(5_000);
        // Close and video error come straight from the adapter; the close reaches the listener as
        // event 2.
        adapter.dispatchEvent("onAdClosed");
        adapter.dispatchEvent("onADVideoError", "stalled");
        assertEquals(List.of("exposed", "videoStart", "click", "videoCompleted", "event:2", "videoError:stalled"),
                heard.events);
        assertEquals(1, Host.reports("dsp_show_trigger").size());
    }

    @Test
    public void expressNativeRendersAtOnce() {
        Host.fill("express").express = true;
        TopOnAdConvertor convertor = load("express", TYPE_FEED_EXPRESS);
        // An express bind takes no binder or view lists; the network's ad view goes into screen
        // and the show trigger is reported before any idle.
        convertor.bindNativeEvents(screen, null, null, null, heard);
        assertNotNull(screen.findViewWithTag(StandInNetwork.TAG_AD));
        assertEquals(1, Host.reports("dsp_show_trigger").size());
        Host.idle(0);
        tap(StandInNetwork.TAG_CREATIVE);
        assertEquals(List.of("exposed", "click"), heard.events);
    }

    @Test
    public void adDataFollowsTheFormat() {
        StandInNetwork.Fill fill = Host.fill("data");
        // Interaction type 1 on the network material is expected as 2 in the feed bundle.
        fill.material.nativeAdInteractionType = 1;
        fill.material.adFrom = "Acme";
        fill.material.iconImageUrl = "https://cdn/icon.png";
        fill.material.mainImageUrl = "https://cdn/main.png";
        TopOnAdConvertor feed = load("data", TYPE_FEED);
        Bundle bundle = feed.buildBundle().tbundle;
        assertEquals(2, bundle.getInt("interaction_type"));
        assertEquals("topon\u00b7", bundle.getString("source_mark"));
        assertEquals("Title data", bundle.getString("title"));
        assertEquals("Acme", feed.getAdSource());
        assertTrue(feed.createAdView(screen, heard) instanceof FrameLayout);
        // The native view holds the icon at child 0, the title at 1 and the main image at 3;
        // images are checked through their content description, which carries the URL.
        ViewGroup nativeView = (ViewGroup) feed.createNativeView(activity, screen);
        assertEquals("https://cdn/icon.png", nativeView.getChildAt(0).getContentDescription());
        assertEquals("Title data", ((TextView) nativeView.getChildAt(1)).getText().toString());
        assertEquals("https://cdn/main.png", nativeView.getChildAt(3).getContentDescription());
        assertTrue(feed.isAdReady2());

        Host.fill("data-reward");
        TopOnAdConvertor reward = load("data-reward", TYPE_REWARD_VIDEO);
        bundle = reward.buildBundle().tbundle;
        // A reward fill gets no interaction_type, no appInfo and no ad view, and showBanner on it
        // adds nothing to screen.
        assertFalse(bundle.containsKey("interaction_type"));
        assertEquals("topon\u00b7", bundle.getString("source_mark"));
        assertNull(reward.createAdView(screen, heard));
        assertNull(bundle.getBundle("appInfo"));
        reward.showBanner(screen, heard, null);
        assertEquals(0, screen.getChildCount());

        // With TopOn switched off, the same loaded ad is rejected by checkAdModel and wrapAd
        // returns null.
        AdConfigUtil.setTopOnEnabled(false);
        assertFalse(reward.checkAdModel(host.loaded.get(1).getAd()));
        assertNull(adapter.wrapAd(host.loaded.get(1).getAd()));
    }

    @Test
    public void recycleStopsRoutingPerFormat() {
        Host.fill("recycle-banner");
        TopOnAdConvertor banner = load("recycle-banner", TYPE_BANNER);
        banner.showBanner(screen, heard, null);
        // After recycling only the loaded entry, a click is still reported as dspClick but no
        // longer reaches the listener; recycling the convertor then also stops the report and
        // leaves the banner not ready.
        host.loaded.get(0).recycle();
        adapter.dispatchEvent("onAdClick");
        assertEquals(List.of("exposed"), heard.events);
        assertEquals(1, Host.reports("dspClick").size());
        banner.recycle();
        assertTrue(banner.isRecycled());
        assertFalse(((ATBannerView) host.loaded.get(0).getAd()).checkAdStatus().isReady());
        adapter.dispatchEvent("onAdClick");
        assertEquals(1, Host.reports("dspClick").size());

        Host.fill("recycle-native").express = true;
        TopOnAdConvertor feed = load("recycle-native", TYPE_FEED);
        feed.bindNativeEvents(screen, null, null, null, heard);
        feed.recycle();
        Host.idle(0);
        // heard.events is never cleared in this test, so this single exposed is the banner's from
        // the start: the recycled feed adds no event, and neither does the recycled reward below.
        assertEquals(List.of("exposed"), heard.events);

        Host.fill("recycle-reward");
        TopOnAdConvertor reward = load("recycle-reward", TYPE_REWARD_VIDEO);
        reward.rewardListener = heard;
        reward.showRewardVideo(activity);
        reward.recycle();
        Host.idle(0);
        assertEquals(List.of("exposed"), heard.events);
    }

    @Test
    public void eventReportsCarryWinnerInfoAndShowRevenue() {
        Host.fill("reports");
        TopOnAdConvertor convertor = load("reports", TYPE_BANNER);
        // extraBundle is set after loading, so the convertor reads it at report time; the period
        // count is added only after the click report.
        host.param.extraBundle = new Bundle();
        host.param.extraBundle.putString("originalSearchId", "s-1");
        convertor.reportEvent("dspClick");
        host.param.extraBundle.putInt("bannerPeriodCount", 3);
        convertor.reportEvent("dspShow");
        String click = Host.reports("dspClick").get(0);
        String show = Host.reports("dspShow").get(0);
        for (String report : new String[]{click, show}) {
            assertTrue(report, report.contains("opt_platform=TOPON") && report.contains("opt_slotid=reports")
                    && report.contains("opt_request_id=" + convertor.getRequestId())
                    && report.contains("opt_mediation_winner_adsrc=Pangle") && report.contains("opt_mediation_country_code=SG"));
        }
        // The click report leaves out show revenue and the original search id, even though the
        // search id was already set before the click.
        assertFalse(click.contains("opt_mediation_winner_show_revenue") || click.contains("opt_mediation_original_searchid"));
        assertTrue(show.contains("opt_mediation_winner_show_revenue=0.0125"));
        assertTrue(show.contains("opt_mediation_original_searchid=s-1") && show.contains("opt_mediation_banner_period_count=3"));
    }

    /** Every host listener, keeping what it hears in order. */
    static class Heard implements AdRequestParam.ADBannerListener, AdRequestParam.ADRewardVideoListener,
            IMultiAdObject.ADStateListener, IMultiAdObject.MediaStateListener, IMultiAdObject.SplashEventListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Last bundle passed to onAdRefresh, read by the banner test.
         */
        Bundle refresh;

        public void onADExposed() { events.add("exposed"); }
        public void onAdClick() { events.add("click"); }
        public void onADExposureFailed(String msg) { events.add("exposureFailed:" + msg); }
        public void onAdClose() { events.add("close"); }
        public void onAdRefresh(Bundle bundle) { refresh = bundle; events.add("refresh"); }
        public void onAdShow(Bundle bundle) { events.add("show"); }
        public void onAdClick(Bundle bundle) { events.add("click"); }
        public void onAdClose(Bundle bundle) { events.add("close"); }
        public void onVideoStart(Bundle bundle) { events.add("videoStart"); }
        /**
         * Reward listeners record videoComplete and media-state listeners videoCompleted, so a
         * list shows which listener heard the end.
         */
        public void onVideoComplete(Bundle bundle) { events.add("videoComplete"); }
        /**
         * Records the bundle's error_msg, so tests compare the exact message text.
         */
        public void onVideoError(Bundle bundle) { events.add("videoError:" + bundle.getString("error_msg")); }
        public void onReward(Bundle bundle) { events.add("reward"); }
        public void onAdEvent(int event, Bundle bundle) { events.add("event:" + event); }
        public void onVideoStart() { events.add("videoStart"); }
        public void onVideoCompleted() { events.add("videoCompleted"); }
        public void onAdShow() { events.add("show"); }
        /**
         * Splash click and failure get their own names, clicked and failed, distinct from the
         * other listeners' click.
         */
        public void onAdClicked() { events.add("clicked"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdFailed(String msg) { events.add("failed:" + msg); }
    }
}
