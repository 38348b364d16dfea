/*
 * Pulls the mediation result (ATAdInfo) out of any of the TopOn ad object types and copies winner
 * details into a caller-supplied parameter map. Both put methods call resolveAdInfo first, and
 * they leave the map untouched when it yields null or the map itself is null.
 */
package adapter.topon;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

import java.util.Map;

public class AdInfoResolver
{
    /**
     * An ATAdInfo is returned as is and a NativeAd gives its own info. The four other formats give
     * the top ad info from checkAdStatus(), which is called twice: once for the null guard and
     * once to read. Null input, a null status or an unlisted type all give null.
     */
    protected static ATAdInfo resolveAdInfo(Object adModel) {
        if(adModel == null){
            return null;
        }
        if (adModel instanceof ATAdInfo) {
            return (ATAdInfo) adModel;
        }else if(adModel instanceof NativeAd){
            return ((NativeAd)adModel).getAdInfo();
        }else if(adModel instanceof ATRewardVideoAd){
            return ((ATRewardVideoAd) adModel).checkAdStatus() != null ? ((ATRewardVideoAd) adModel).checkAdStatus().getATTopAdInfo() : null;
        }else if(adModel instanceof ATSplashAd){
            return ((ATSplashAd) adModel).checkAdStatus() != null ? ((ATSplashAd) adModel).checkAdStatus().getATTopAdInfo() : null;
        }else if(adModel instanceof ATBannerView){
            return ((ATBannerView) adModel).checkAdStatus() != null ? ((ATBannerView) adModel).checkAdStatus().getATTopAdInfo() : null;
        }else if(adModel instanceof ATInterstitial){
            return ((ATInterstitial) adModel).checkAdStatus() != null ? ((ATInterstitial) adModel).checkAdStatus().getATTopAdInfo() : null;
        }
        return null;
    }


    protected static void putWinnerInfo(Object adModel, Map<String, Object> params) {
        ATAdInfo adInfo = resolveAdInfo(adModel);
        if(adInfo == null || params == null){
            return;
        }
        // These put calls overwrite any values already stored under these keys.
        params.put("opt_mediation_winner_adsrc", adInfo.getNetworkName());
        params.put("opt_mediation_winner_slotid", adInfo.getNetworkPlacementId());
        params.put("opt_mediation_country_code", adInfo.getCountry());
    }

    protected static void putWinnerRevenue(Object adModel, Map<String, Object> params) {
        ATAdInfo adInfo = resolveAdInfo(adModel);
        if(adInfo == null || params == null){
            return;
        }
        Double revenue = adInfo.getPublisherRevenue();
        // Null, zero or negative revenue is stored as 0.0, so the key is present whenever an info
        // resolves. For example, -0.5 becomes 0.0, while 0.012 stays 0.012.
        params.put("opt_mediation_winner_show_revenue", revenue != null && revenue > 0 ? revenue : 0D);
    }
}
