/*
 * Plays the host in the adapter tests by implementing ObserverManager, keeping every loaded entity
 * and every failure message in order. Static helpers register fills with StandInNetwork, advance
 * the main looper, and read the EventReporter log from ShadowLog.
 */
package adapter.topon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.api.StandInNetwork;
import com.qumeng.overseas.advlib.__remote__.utils.network.EventReporter;
import com.qumeng.overseas.advlib.core.AdRequestParam;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverEntity;
import com.qumeng.overseas.advlib.trdparty.unionset.network.ObserverManager;
import com.qumeng.overseas.advlib.trdparty.unionset.network.SlotIDItemConfigEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part in the tests: it asks the adapter for ads and keeps what it hears. */
class Host implements ObserverManager {
    final List<ObserverEntity> loaded = new ArrayList<>();
    final List<String> failed = new ArrayList<>();
    /**
     * The AdRequestParam of the most recent request call.
     */
    AdRequestParam param;

    @Override
    public void onAdLoaded(ObserverEntity entity) {
        loaded.add(entity);
    }

    @Override
    public void onAdFailed(String errorMsg) {
        failed.add(errorMsg);
    }

    static StandInNetwork.Fill fill(String placementId) {
        StandInNetwork.Fill fill = new StandInNetwork.Fill();
        fill.networkName = "Pangle";
        // For example, placement "report" gives "net-report", which the fill report test expects
        // as the winner's slot id.
        fill.networkPlacementId = "net-" + placementId;
        fill.country = "SG";
        fill.ecpm = 12.5;
        // Equals ecpm / 1000, 12.5 / 1000, which the revenue test expects to read back.
        fill.publisherRevenue = 0.0125;
        fill.material.title = "Title " + placementId;
        fill.material.descriptionText = "Desc";
        StandInNetwork.register(placementId, fill);
        return fill;
    }

    static StandInNetwork.Fill videoFill(String placementId, double seconds) {
        StandInNetwork.Fill fill = fill(placementId);
        // The video variant changes only adType and length on top of the default fill.
        fill.material.adType = "1";
        fill.material.videoDuration = seconds;
        return fill;
    }

    TopOnAdAdapter request(String placementId, int slotAdType, int format, int adxFetch, long timeOut) {
        TopOnAdAdapter adapter = new TopOnAdAdapter(this, timeOut);
        param = new AdRequestParam("host-" + placementId, format);
        adapter.requestAd(RuntimeEnvironment.getApplication(),
                new SlotIDItemConfigEntity(placementId, slotAdType, 3000, adxFetch), param);
        // Runs answers that are due now, so loads and failures from fills without a delay are
        // recorded before the call returns.
        idle(0);
        return adapter;
    }

    TopOnAdAdapter request(String placementId, int format) {
        // Defaults: slot ad type 0, adx fetch 0 and a 5000 ms timeout.
        return request(placementId, 0, format, 0, 5000);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The fields of each event of that name that went out through EventReporter. */
    static List<String> reports(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            // Each log message starts with the event name and a space, and only the rest is kept,
            // for example "dsp_fill {…}" becomes "{…}".
            if (item.msg.startsWith(name + " ")) {
                found.add(item.msg.substring(name.length() + 1));
            }
        }
        return found;
    }
}
