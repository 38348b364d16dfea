package sdk.mediation;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.overseas.advlib.__remote__.ui.incite.InciteEvent;
import com.qumeng.overseas.advlib.__remote__.utils.DebugUtils;
import com.qumeng.overseas.advlib.__remote__.utils.network.EventReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import adapter.topon.TopOnSdk;

public class TopOnReporter {
    private static final String logTag = "TopOnUtils";
    private static final ExecutorService reportExecutor = new ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(60),
            new ThreadPoolExecutor.DiscardPolicy()
    );

    public static void reportTopOnFetch(Object adInfoObject, final String slotid) {
        if (adInfoObject == null) {
            DebugUtils.logInfo(logTag, "TopOnAdInfo is null!");
            return;
        }

        reportExecutor.execute(() -> {
            try {
                final Object adapter = FieldFinder.findFieldValueByType(adInfoObject, ATBaseAdAdapter.class);

                if (adapter instanceof CustomInterstitialAdapter) {
                    Object unitGroupInfo = ((CustomInterstitialAdapter) adapter).getUnitGroupInfo();
                    if (unitGroupInfo != null) {
                        Object adObject = AdObjectFinder.findDspIdFromAd(unitGroupInfo);
                        if (adObject != null && !adObject.toString().contains("Error")) {
                            Map<String, String> adData = AdJsonParser.parseAdJson(adObject);
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("op1", "success");
                            eventMap.put("opt_src", "topon");
                            eventMap.put("opt_slotid", slotid);
                            eventMap.put("opt_price", adData.get("price"));
                            eventMap.put("opt_full_u", adData.get("full_u"));
                            eventMap.put("opt_tp_logo_u", adData.get("tp_logo_u"));
                            eventMap.put("opt_click_u", adData.get("click_u"));
                            eventMap.put("opt_imp", adData.get("tk_imp"));
                            eventMap.put("opt_dsp_id", adData.get("dsp_id"));
                            EventReporter.report(null, new InciteEvent(), "mediation_sdk_dsp_fetch", eventMap);
                            DebugUtils.logInfo(logTag, "CustomInterstitialAdapter 成功: " + adObject.toString());
                        } else {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("op1", "fail");
                            eventMap.put("opt_src", "topon");
                            eventMap.put("opt_slotid", slotid);
                            eventMap.put("opt_dsp_sdk_version", TopOnSdk.getSdkVersion());
                            EventReporter.report(null, new InciteEvent(), "mediation_sdk_dsp_fetch", eventMap);
                            DebugUtils.logInfo(logTag, "CustomInterstitialAdapter 失败");
                        }
                    }
                } else if (adapter instanceof CustomRewardVideoAdapter) {
                    Object unitGroupInfo = ((CustomRewardVideoAdapter) adapter).getUnitGroupInfo();
                    if (unitGroupInfo != null) {
                        Object adObject = AdObjectFinder.findDspIdFromAd(unitGroupInfo);
                        if (adObject != null && !adObject.toString().contains("Error")) {
                            Map<String, String> adData = AdJsonParser.parseAdJson(adObject);
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("op1", "success");
                            eventMap.put("opt_src", "topon");
                            eventMap.put("opt_slotid", slotid);
                            eventMap.put("opt_price", adData.get("price"));
                            eventMap.put("opt_full_u", adData.get("full_u"));
                            eventMap.put("opt_tp_logo_u", adData.get("tp_logo_u"));
                            eventMap.put("opt_click_u", adData.get("click_u"));
                            eventMap.put("opt_imp", adData.get("tk_imp"));
                            eventMap.put("opt_dsp_id", adData.get("dsp_id"));
                            EventReporter.report(null, new InciteEvent(), "mediation_sdk_dsp_fetch", eventMap);
                            DebugUtils.logInfo(logTag, "CustomRewardVideoAdapter 成功: " + adObject.toString());
                        } else {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("op1", "fail");
                            eventMap.put("opt_src", "topon");
                            eventMap.put("opt_slotid", slotid);
                            eventMap.put("opt_dsp_sdk_version", TopOnSdk.getSdkVersion());
                            EventReporter.report(null, new InciteEvent(), "mediation_sdk_dsp_fetch", eventMap);
                            DebugUtils.logInfo(logTag, "CustomRewardVideoAdapter 失败");
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        });
    }
}
