/*
 * Wraps TopOn's ATSDK statically for initialization, the version query, the GDPR upload level and
 * custom data. init reports its outcome through the optional callback. It reports failure when
 * either credential is empty or ATSDK.init throws, and completion as soon as ATSDK.init returns.
 */
package adapter.topon;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.qumeng.overseas.advlib.__remote__.utils.LogUtils;

import java.util.Map;

import adapter.base.SdkCallbacks.SdkInitCallback;

public class TopOnSdk {
    private static final String tag = "TopOnSDK";
    //初始化
    public static void init(Context context, String appId, String appKey, final SdkInitCallback initCallback) {
        // A null or empty appId or appKey fails at once, without calling ATSDK.
        if(TextUtils.isEmpty(appId) ||  TextUtils.isEmpty(appKey)){
            if (initCallback != null) {
                initCallback.onSdkInitFailed();
            }
            return;
        }

        try {
            ATSDK.init(context, appId, appKey);
            if (initCallback != null) {
                initCallback.onSdkInitCompleted();
            }
        }catch (Throwable e){
            if (initCallback != null) {
                initCallback.onSdkInitFailed();
            }
            LogUtils.e(tag, "初始化失败");
        }

    }
    //获取sdk渠道版本
    public static String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    //GDPR处理
    public static void setGdprDataLevel(Context context, int level) {
        // The level is passed to ATSDK unchanged, with no range check here.
        ATSDK.setGDPRUploadDataLevel(context, level);
    }


    public static void initCustomData(Map<String, Object> customData){
        ATSDK.initCustomMap(customData);
    }
}
