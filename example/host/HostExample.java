/*
 * Drives every ad format once under Robolectric, from loading through showing and recycling. Each
 * format follows the same order: load, then an optional listener, then show, then taps on the
 * creative and close views, then clock advances, then recycle. The tap, idle and recycle helpers
 * all use the single Activity and its screen layout created in run. The entity field carries the
 * last loaded ad from the load observer to recycle. The reportsPrinted cursor lets printReports
 * print each EventReporter log entry once across all steps.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.StandInNetwork;
import com.qumeng.overseas.advlib.__remote__.utils.network.EventReporter;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.core.IMultiAdObject;
import com.qumeng.overseas.advlib.core.QMNativeAdViewBinder;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverManager;
import com.qumeng.overseas.advlib.trdparty.unionset.network.SlotIDItemConfigEntity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import adapter.base.SdkCallbacks;
import adapter.topon.TopOnAdAdapter;
import adapter.topon.TopOnAdConvertor;
import adapter.topon.TopOnSdk;
import adlib.sdk.core.impl.mediation.convertor.network.thirdparty.config.AdConfigUtil;

/**
 * The start: plays the host ad SDK's part, and no more, under Robolectric (the Android host
 * here). It starts the network SDK, registers fills with the ad network stand-in, requests each
 * format through TopOnAdAdapter, shows each loaded ad through TopOnAdConvertor in an Activity,
 * clicks and closes it as a user would, and prints what the host's listeners and EventReporter
 * receive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostExample {
    private Activity activity;
    private FrameLayout screen;
    /**
     * Set only by the observer inside load and cleared at the start of each load, so it always
     * holds the most recent successful load or null.
     */
    private ObserverEntity entity;
    /**
     * Index of the first EventReporter log entry not yet printed; it only grows.
     */
    private int reportsPrinted;

    /**
     * Lets the test run as a plain program; the exit status is 0 only when the single test passed,
     * and each failure's trace is printed first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        // The SDK is started and TopOn is enabled before any request is made; the callback only
        // prints which outcome it got.
        TopOnSdk.init(app, "demo-app", "demo-key", new SdkCallbacks.SdkInitCallback() {
            public void onSdkInitCompleted() { System.out.println("SDK " + TopOnSdk.getSdkVersion() + " started"); }
            public void onSdkInitFailed() { System.out.println("SDK failed to start"); }
        });
        AdConfigUtil.setTopOnEnabled(true);
        // setup() takes the Activity through creation to the resumed state, so its window and
        // decor view exist for tap to search.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // Fills must be registered before the loads below, because the adapter looks up each
        // placement's fill when it is requested.
        registerFills();

        TopOnAdConvertor reward = load("reward video", "demo-reward", AdRequestParam.TYPE_REWARD_VIDEO);
        reward.rewardListener = listener("reward video", AdRequestParam.ADRewardVideoListener.class);
        reward.showRewardVideo(activity);
        // Runs work posted by the show call, so the ad's views are attached before the creative
        // tap looks for them.
        idle(0);
        tap(StandInNetwork.TAG_CREATIVE);
        // Advances 15 seconds, matching the videoDuration of 15 that registerFills gives the
        // demo-reward fill, before the close tap.
        idle(15_000);
        tap(StandInNetwork.TAG_CLOSE);
        recycle(reward);

        TopOnAdConvertor interstitial = load("interstitial", "demo-interstitial", AdRequestParam.TYPE_INTERACTION);
        interstitial.mediaStateListener = listener("interstitial", IMultiAdObject.MediaStateListener.class);
        interstitial.showInterstitial(activity, listener("interstitial", IMultiAdObject.ADEventListener.class),
                listener("interstitial", IMultiAdObject.ADStateListener.class), null);
        tap(StandInNetwork.TAG_CREATIVE);
        // Six seconds matches the interstitial fill's videoDuration of 6.
        idle(6_000);
        tap(StandInNetwork.TAG_CLOSE);
        recycle(interstitial);

        TopOnAdConvertor banner = load("banner", "demo-banner", AdRequestParam.TYPE_BANNER);
        banner.showBanner(screen, listener("banner", AdRequestParam.ADBannerListener.class), null);
        tap(StandInNetwork.TAG_CREATIVE);
        // Thirty seconds matches the banner fill's refreshSeconds of 30; the adapter tests show
        // that one refresh period causes a second load of the same ad.
        idle(30_000);
        tap(StandInNetwork.TAG_CLOSE);
        recycle(banner);

        TopOnAdConvertor splash = load("splash", "demo-splash", AdRequestParam.TYPE_SPLASH);
        splash.showSplash(screen, listener("splash", IMultiAdObject.SplashEventListener.class));
        tap(StandInNetwork.TAG_CREATIVE);
        tap(StandInNetwork.TAG_CLOSE);
        recycle(splash);

        TopOnAdConvertor feed = load("native feed", "demo-feed", AdRequestParam.TYPE_FEED);
        System.out.println("[native feed] data " + feed.buildBundle().tbundle);
        LinearLayout layout = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // Ids 1 and 2 are the values given to the binder below in its second and last positions;
        // the other positions are 0.
        title.setId(1);
        TextView cta = new TextView(activity);
        cta.setId(2);
        layout.addView(title);
        layout.addView(cta);
        // Only the title is passed as a click view and the creative list is null; the listener
        // prints whatever events the binding sends.
        feed.bindNativeEvents(screen, new QMNativeAdViewBinder(layout, 1, 0, 0, 0, 0, 0, 2), Arrays.<View>asList(title),
                null, listener("native feed", IMultiAdObject.ADEventListener.class));
        idle(0);
        // Prints whatever text the binding wrote into the two views after idle(0) ran the posted
        // work.
        System.out.println("[native feed] on screen: \"" + title.getText() + "\" / \"" + cta.getText() + "\"");
        // The call-to-action view has no tag, so it is clicked directly rather than through tap.
        cta.performClick();
        recycle(feed);

        // No fill is registered for demo-nobody, so this request ends in onAdFailed and load
        // returns null; the result is not kept.
        load("unfilled", "demo-nobody", AdRequestParam.TYPE_INTERACTION);
    }

    private static void registerFills() {
        // Each registerFills call yields one fill per placement. This line sets only the video
        // length, and the interstitial below also sets adType "1", the same value Host.videoFill
        // uses for video fills.
        fill("demo-reward", "Mintegral", 18.0, "Cosmic Farm", "Grow a farm among the stars").material.videoDuration = 15;
        StandInNetwork.Fill interstitial = fill("demo-interstitial", "Pangle", 9.5, "Tide Weather", "Seven-day forecasts");
        interstitial.material.adType = "1";
        interstitial.material.videoDuration = 6;
        fill("demo-banner", "AdMob", 1.2, "Quick Notes", "Notes in one tap").refreshSeconds = 30;
        fill("demo-splash", "Vungle", 6.0, "Pocket Chess", "Play a game a day");
        StandInNetwork.Fill feed = fill("demo-feed", "Meta", 4.4, "Lantern Books", "Your next read, chosen daily");
        // Native feed material carries a call-to-action, advertiser and interaction type that the
        // bundle and the bound views can show.
        feed.material.callToActionText = "Install";
        feed.material.adFrom = "Lantern Inc.";
        feed.material.nativeAdInteractionType = 1;
    }

    private static StandInNetwork.Fill fill(String placementId, String network, double ecpm, String title, String desc) {
        StandInNetwork.Fill fill = new StandInNetwork.Fill();
        fill.networkName = network;
        // Derives the network-side id from the network name and placement, for example "Pangle"
        // and "demo-interstitial" give "pangle-demo-interstitial".
        fill.networkPlacementId = network.toLowerCase() + "-" + placementId;
        fill.country = "US";
        fill.ecpm = ecpm;
        // Revenue per impression is eCPM divided by 1000, for example 18.0 gives 0.018.
        fill.publisherRevenue = ecpm / 1000;
        fill.material.title = title;
        fill.material.descriptionText = desc;
        StandInNetwork.register(placementId, fill);
        return fill;
    }

    /** Requests the placement as the given format; the loaded ad's convertor, or null. */
    private TopOnAdConvertor load(final String name, String placementId, int format) {
        // Cleared first so that a failed request returns null rather than the previous format's
        // ad.
        entity = null;
        // The observer prints the outcome; the 5000 passed after it is the request's timeout in
        // ms.
        TopOnAdAdapter adapter = new TopOnAdAdapter(new ObserverManager() {
            public void onAdLoaded(ObserverEntity loaded) {
                entity = loaded;
                System.out.println("[" + name + "] loaded " + loaded.getAd().getClass().getSimpleName()
                        + ", request " + loaded.getRequestId());
            }

            public void onAdFailed(String errorMsg) {
                System.out.println("[" + name + "] failed: " + errorMsg);
            }
        }, 5000);
        // The host's slot id is the placement prefixed with "host-", while the
        // SlotIDItemConfigEntity carries the bare placement, with slot ad type 0 and adx fetch 0
        // as Host.request names them.
        AdRequestParam param = new AdRequestParam("host-" + placementId, format);
        adapter.requestAd(activity, new SlotIDItemConfigEntity(placementId, 0, 3000, 0), param);
        // Runs answers that are posted for now, so entity is set before the check below. A fill
        // with a delayed answer would not have reached it yet.
        idle(0);
        printReports();
        // The convertor is built with the same AdRequestParam that made the request.
        return entity == null ? null : new TopOnAdConvertor(entity, param);
    }

    /** A host listener of the given type that prints every callback it hears. */
    private static <T> T listener(final String name, Class<T> type) {
        // A dynamic proxy that implements only the given interface; for every call it prints the
        // method name and, when there are any, the arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println("[" + name + "] listener " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }

    private void tap(String tag) {
        // Searches the whole window tree, so it finds tagged views wherever the shown ad put them;
        // when no view has the tag, nothing is clicked but the looper still idles.
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (view != null) {
            view.performClick();
        }
        idle(0);
    }

    /** The host recycles the ad it is done with, and prints what was reported of it. */
    private void recycle(TopOnAdConvertor convertor) {
        // The entity is recycled before the convertor, and the screen is emptied so that the next
        // format starts with no views; the reports sent during recycling are then printed.
        entity.recycle();
        convertor.recycle();
        screen.removeAllViews();
        printReports();
    }

    private void printReports() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(EventReporter.TAG);
        // With three logged entries and reportsPrinted at 1, this prints entries 1 and 2 and
        // leaves the cursor at 3.
        for (; reportsPrinted < reports.size(); reportsPrinted++) {
            System.out.println("  report " + reports.get(reportsPrinted).msg);
        }
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
