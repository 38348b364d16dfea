/*
 * Checks TopOnAdAdapter through Host: how the SDK starts and what it logs, which ad object each
 * format loads as, what the fill report contains, how requests fail, timeouts, banner refresh and
 * size, revenue events and ADX bid reports. Before each test, setUp starts the SDK with a null
 * callback and turns TopOn on. Each check registers fills before it requests and reads the results
 * from Host's lists or from the EventReporter log.
 */
package adapter.topon;

import static com.qumeng.overseas.advlib.core.AdRequestParam.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandInNetwork;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.qumeng.overseas.advlib.core.AdModel;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;
import com.qumeng.overseas.advlib.trdparty.unionset.network.SlotIDItemConfigEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.base.SdkCallbacks;
import adlib.sdk.core.impl.mediation.convertor.network.thirdparty.config.AdConfigUtil;

@RunWith(RobolectricTestRunner.class)
public class TopOnAdAdapterTest {
    /**
     * JUnit creates a new instance for each test, so every test gets an empty Host.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        TopOnSdk.init(RuntimeEnvironment.getApplication(), "app-1", "key-1", null);
        AdConfigUtil.setTopOnEnabled(true);
    }

    @Test
    public void initReachesTheNetworkSdk() {
        final List<String> said = new ArrayList<>();
        SdkCallbacks.SdkInitCallback callback = new SdkCallbacks.SdkInitCallback() {
            public void onSdkInitCompleted() { said.add("completed"); }
            public void onSdkInitFailed() { said.add("failed"); }
        };
        Context context = RuntimeEnvironment.getApplication();
        TopOnSdk.init(context, "app-2", "key-2", callback);
        // An empty key gives onSdkInitFailed, and the log check below expects this failed start to
        // log nothing with its app id.
        TopOnSdk.init(context, "app-3", "", callback);
        assertEquals(List.of("completed", "failed"), said);
        TopOnSdk.setGdprDataLevel(context, 1);
        TopOnSdk.initCustomData(Collections.singletonMap("age", 30));
        String log = ShadowLog.getLogsForTag("ATSDK").toString();
        assertTrue(log.contains("appId=app-2") && !log.contains("app-3"));
        assertTrue(log.contains("GDPR upload data level 1") && log.contains("custom map {age=30}"));
        assertEquals("standin-1.0", TopOnSdk.getSdkVersion());
    }

    @Test
    public void eachFormatLoadsAsItsAdObject() {
        // Each row holds slot ad type, format and the expected ad class; slot ad type 3 turns an
        // interstitial or splash request into a NativeAd.
        Object[][] cases = {
                {0, TYPE_FEED, NativeAd.class}, {0, TYPE_FEED_EXPRESS, NativeAd.class},
                {0, TYPE_INTERACTION, ATInterstitial.class}, {3, TYPE_INTERACTION, NativeAd.class},
                {0, TYPE_REWARD_VIDEO, ATRewardVideoAd.class}, {0, TYPE_SPLASH, ATSplashAd.class},
                {3, TYPE_SPLASH, NativeAd.class}, {0, TYPE_BANNER, ATBannerView.class}};
        for (Object[] c : cases) {
            // A new Host for each case, so loaded.get(0) belongs to this case.
            Host h = new Host();
            String placement = "load-" + c[0] + "-" + c[1];
            Host.fill(placement);
            h.request(placement, (int) c[0], (int) c[1], 0, 5000);
            assertEquals(placement, 1, h.loaded.size());
            ObserverEntity entity = h.loaded.get(0);
            assertEquals(placement, c[2], entity.getAd().getClass());
            AdModel data = (AdModel) entity.getAdData();
            // The data's unique id is the ad object's hashCode written as a decimal string.
            assertEquals(String.valueOf(entity.getAd().hashCode()), data.getUniqueId());
            // Only native ads carry the fill's title into their data; the other formats give "".
            assertEquals(c[2] == NativeAd.class ? "Title " + placement : "", data.getTitle());
        }
    }

    @Test
    public void loadReportsTheFill() {
        Host.fill("report");
        host.request("report", TYPE_INTERACTION);
        String report = Host.reports("dsp_fill").get(0);
        // The platform name and id come from the adapter, the winner and country fields from the
        // fill that Host.fill registered, and the request id must match the entity the host
        // received.
        for (String field : new String[]{"opt_platform=TOPON", "opt_platform_id=77", "opt_sdk_version=standin-1.0",
                "opt_slotid=report", "opt_mediation_winner_adsrc=Pangle", "opt_mediation_winner_slotid=net-report",
                "opt_mediation_country_code=SG", "opt_request_id=" + host.loaded.get(0).getRequestId()}) {
            assertTrue(field + " in " + report, report.contains(field));
        }
    }

    @Test
    public void requestsThatCannotFillFail() {
        // Full-screen video is unsupported, no fill is registered for the second placement, and
        // the banner request has a null context. Each fails before the next starts, so the three
        // messages arrive in this order.
        host.request("full-screen", TYPE_FULL_SCREEN_VIDEO);
        host.request("nobody-fills-this", TYPE_REWARD_VIDEO);
        TopOnAdAdapter adapter = new TopOnAdAdapter(host, 5000);
        adapter.requestAd(null, new SlotIDItemConfigEntity("gone", 0, 0, 0), new AdRequestParam("h", TYPE_BANNER));
        assertEquals(3, host.failed.size());
        assertEquals("Topon not implement this method", host.failed.get(0));
        assertTrue(host.failed.get(1).contains("no fill for placement nobody-fills-this"));
        assertEquals("Topon loadBanner context is empty!", host.failed.get(2));
        assertTrue(host.loaded.isEmpty());
    }

    @Test
    public void noAnswerInTimeFailsAndTheLateAnswerIsDropped() {
        // The 2000 ms answer delay exceeds the 500 ms timeout, so the failure arrives by 600 ms
        // and the answer that comes later is dropped.
        Host.fill("slow").answerDelayMs = 2000;
        host.request("slow", 0, TYPE_FEED, 0, 500);
        Host.idle(600);
        assertEquals(1, host.failed.size());
        assertTrue(host.failed.get(0).contains("timed out after 500 ms"));
        Host.idle(2000);
        assertTrue(host.loaded.isEmpty());
        assertEquals(1, host.failed.size());
    }

    @Test
    public void bannerAutoRefreshIsANewLoadOfTheSameAd() {
        Host.fill("refresh").refreshSeconds = 30;
        host.request("refresh", TYPE_BANNER);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The banner is attached to the Activity's window before 30 seconds pass; the refresh
        // reuses the same entity object and sends a second fill report.
        activity.setContentView((ATBannerView) host.loaded.get(0).getAd());
        Host.idle(30_000);
        assertEquals(2, host.loaded.size());
        assertSame(host.loaded.get(0), host.loaded.get(1));
        assertEquals(2, Host.reports("dsp_fill").size());
    }

    @Test
    public void bannerLoadsAtTheRequestedSize() {
        Host.fill("sized");
        AdRequestParam param = new AdRequestParam("host-sized", TYPE_BANNER);
        param.bannerWidth = 320;
        param.bannerHeight = 50;
        new TopOnAdAdapter(host, 5000).requestAd(RuntimeEnvironment.getApplication(),
                new SlotIDItemConfigEntity("sized", 0, 3000, 0), param);
        Host.idle(0);
        // The requested 320 by 50 size is expected on the layout params of the banner's first
        // child.
        ViewGroup.LayoutParams size = ((ATBannerView) host.loaded.get(0).getAd()).getChildAt(0).getLayoutParams();
        assertEquals(320, size.width);
        assertEquals(50, size.height);
    }

    @Test
    public void revenueReachesTheAdAsOnAdRevenue() {
        Host.fill("revenue");
        host.request("revenue", TYPE_REWARD_VIDEO);
        final List<Object[]> events = new ArrayList<>();
        ObserverEntity entity = host.loaded.get(0);
        // The callback is set on the entity, where dispatchEvent finds it; slotId in the Bundle is
        // the request's "host-revenue", not the bare placement.
        entity.setEventCallback((name, args) -> { if (name.equals("onAdRevenue")) events.add(args); });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((ATRewardVideoAd) entity.getAd()).show(activity, null);
        Bundle revenue = (Bundle) events.get(0)[0];
        assertEquals("TOPON", revenue.getString("platform"));
        assertEquals("host-revenue", revenue.getString("slotId"));
        assertEquals("Pangle", revenue.getString("network"));
        assertEquals(0.0125, revenue.getDouble("revenue"), 0);
        assertEquals("exact", revenue.getString("precision"));
    }

    @Test
    public void adxFillReportsItsBidResponse() throws InterruptedException {
        StandInNetwork.Fill adx = Host.fill("adx");
        // The padded network name still gives a success report. adx-empty has no bid response and
        // gives a fail report, and adx-off uses adx fetch 0 and gives no report.
        adx.networkName = " TopOn ADX ";
        adx.bidResponse = "{\"seatbid\":[{\"price\":\"2.5\",\"dsp_id\":\"d9\",\"oid\":\"o1\",\"full_u\":\"https://f\","
                + "\"tp_logo_u\":\"https://l\",\"click_u\":\"https://c\",\"tk\":{\"imp\":[\"https://i1\",\"https://i2\"]}}]}";
        Host.fill("adx-empty").networkName = "TopOn ADX";
        Host.fill("adx-off").networkName = "TopOn ADX";
        host.request("adx", 0, TYPE_INTERACTION, 1, 5000);
        host.request("adx-empty", 0, TYPE_REWARD_VIDEO, 1, 5000);
        host.request("adx-off", 0, TYPE_REWARD_VIDEO, 0, 5000);
        // These reports are sent off the test thread in no fixed order, so they are polled and the
        // success one is picked by op1.
        List<String> reports = awaitReports("mediation_sdk_dsp_fetch", 2);
        String success = reports.get(reports.get(0).contains("op1=success") ? 0 : 1);
        String fail = reports.get(reports.get(0).contains("op1=success") ? 1 : 0);
        // The two impression URLs are joined with a comma, and the price stays the string "2.5".
        assertEquals("{op1=success, opt_click_u=https://c, opt_dsp_id=d9, opt_full_u=https://f, "
                + "opt_imp=https://i1,https://i2, opt_price=2.5, opt_slotid=adx, opt_src=topon, "
                + "opt_tp_logo_u=https://l}", success);
        assertEquals("{op1=fail, opt_dsp_sdk_version=standin-1.0, opt_slotid=adx-empty, opt_src=topon}", fail);
        // The extra wait checks that no third report follows, so adx-off sends none.
        Thread.sleep(200);
        assertEquals(2, Host.reports("mediation_sdk_dsp_fetch").size());
    }

    private static List<String> awaitReports(String name, int count) throws InterruptedException {
        // At most 100 tries of 50 ms, about 5 seconds; whatever has arrived is returned even when
        // it is fewer than count.
        for (int i = 0; i < 100 && Host.reports(name).size() < count; i++) {
            Thread.sleep(50);
        }
        return Host.reports(name);
    }
}
