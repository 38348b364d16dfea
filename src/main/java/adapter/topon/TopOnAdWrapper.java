/*
 * Adapts one TopOn ad object of any format to the AdModel interface. Format checks are instanceof
 * tests on the wrapped object. Content getters read the native material only when the object is a
 * NativeAd; otherwise they return empty strings, zero, null or the interface defaults. eCPM comes
 * from AdInfoResolver, so it works for every format it handles, and view building is delegated to
 * NativeViews.
 */
package adapter.topon;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.qumeng.overseas.advlib.core.AdModel;
import com.qumeng.overseas.advlib.core.AppInformation;

import java.util.Collections;
import java.util.List;

public class TopOnAdWrapper implements AdModel {
    private static final String TAG="TopOnAdModelWrapper";

    /**
     * This is the wrapped TopOn object, stored as given. Its runtime type decides which accessors
     * return real data.
     */
    private final Object adModel;

    public TopOnAdWrapper(Object adModel) {
        this.adModel = adModel;
    }


    @Override
    public boolean isNativeAd() {
        boolean isNative = false;
        // Any Throwable raised by the type check is swallowed, which leaves the result false. The
        // other format checks follow the same pattern.
        try{
            isNative = adModel instanceof NativeAd;
        }catch (Throwable e){
        }

        return  isNative;
    }

    @Override
    public boolean isInterstitialAd() {
        boolean isInterstitialAd = false;
        try{
            isInterstitialAd = adModel instanceof ATInterstitial;
        }catch (Throwable e){
        }

        return  isInterstitialAd;
    }

    @Override
    public boolean isBannerAd() {
        boolean isBannerAd = false;
        try{
            isBannerAd = adModel instanceof ATBannerView;
        }catch (Throwable e){
        }

        return  isBannerAd;
    }

    @Override
    public boolean isRewardVideoAd() {
        boolean isRewardVideo = false;
        try{
            isRewardVideo = adModel instanceof ATRewardVideoAd;
        }catch (Throwable e){
        }

        return  isRewardVideo;
    }

    @Override
    public boolean isSplashAd() {
        boolean isSplash = false;
        try{
            isSplash = adModel instanceof ATSplashAd;
        }catch (Throwable e){
        }

        return  isSplash;
    }

    @Override
    public boolean isCustomRender() {
        return false;
    }

    /**
     * This is an unchecked cast, so callers must confirm isNativeAd() first, as getNativeMaterial
     * does.
     */
    private NativeAd getNativeAd(){
        return (NativeAd) adModel;
    }


    /**
     * Returns null for non-native formats. A native ad gives whatever material it reports, which
     * may itself be null. The getters call this again each time instead of caching the result.
     */
    private ATNativeMaterial getNativeMaterial(){
        if(!isNativeAd()){
            return null;
        }
        return getNativeAd().getAdMaterial();
    }

    @Override
    public String getCallToActionText(){
        if(getNativeMaterial() != null){
            return getNativeMaterial().getCallToActionText();
        }
        // Non-native formats fall back to the AdModel default text.
        return AdModel.super.getCallToActionText();
    }

    @Override
    public String getAdvertiserName2() {
        if(getNativeMaterial() != null){
            return getNativeMaterial().getAdvertiserName();
        }
        return "";
    }

    @Override
    public String getTitle() {
       if(getNativeMaterial() != null){
           return getNativeMaterial().getTitle();
       }
       return "";
    }

    @Override
    public String getDescription() {
        if(getNativeMaterial() != null){
            return getNativeMaterial().getDescriptionText();
        }
        return "";
    }

    /**
     * 是否可跳过视频广告
     */
    @Override
    public boolean isSkippable() {
        return false;
    }

    /**
     * 视频时长
     */
    @Override
    public int getVideoDuration() {
        if(getNativeMaterial() != null){
           // The material's duration is narrowed to int by the cast.
           return (int)getNativeMaterial().getVideoDuration();
        }
        return 0;
    }

    @Override
    public double getEcpm() {
        double ecpm = 0D;

        // eCPM resolves for the formats AdInfoResolver handles and stays 0 when no info resolves.
        ATAdInfo atAdInfo = AdInfoResolver.resolveAdInfo(adModel);
        if(atAdInfo != null){
            ecpm = atAdInfo.getEcpm();
        }

        return ecpm;
    }

    @Override
    public int getVideoProgress() {
        return 0;
    }

    //图片地址
    @Override
    public List<String> getImageUrls() {
        if(getNativeMaterial() != null){
            return getNativeMaterial().getImageUrlList();
        }
        return Collections.emptyList();
    }

    @Override
    public View createIconView(Context context) {
       if(getNativeMaterial() != null){
           return NativeViews.createIconView(context, getNativeMaterial());
       }
       return null;
    }

    @Override
    public View createMediaView(Context context, ViewGroup mediaViewParent) {
        if(getNativeMaterial() != null){
            return NativeViews.createMediaView(context, getNativeMaterial(), mediaViewParent);
        }
        return null;
    }

    @Override
    public View createLogoView(Context context) {
        if(getNativeMaterial() != null){
            return NativeViews.createAdLogoView(context, getNativeMaterial());
        }
        return null;
    }

    /**
     * SDK 平台中，广告交互的类型
     */
    @Override
    public int getInteractionType() {
        if(getNativeMaterial() != null){
            int interactionType = getNativeMaterial().getNativeAdInteractionType();
            // The material's interaction code is remapped: 1 becomes 2, 2 becomes 1 and 3 becomes
            // 4. Any other code, or a non-native ad, gives 0.
            int type = 0;
            if(interactionType == 1){
                type = 2;
            }else if(interactionType == 2){
                type = 1;
            }else if(interactionType == 3){
                type = 4;
            }
            return type;
        }else {
            return 0;
        }
    }

    /**
     * 素材类型，图片组广告，大图，icon，视频等
     */
    @Override
    public int getMaterialType(boolean isAppDownload) {
        // The material's ad type "1" maps to 4 and "2" maps to 2. Any other type, or a non-native
        // ad, leaves 0.
        int materialType = 0;
       if(getNativeMaterial() != null){
           String formatType = getNativeMaterial().getAdType();
           switch (formatType) {
               case "1": {
                   materialType = 4;
                   break;
               }
               case "2": {
                   materialType = 2;
                   break;
               }
           }
       }

        return materialType;
    }

    @Override
    public String getAdFrom() {
        if(getNativeMaterial() != null){
            return getNativeMaterial().getAdFrom();
        }
        return AdModel.super.getAdFrom();
    }

    @Override
    public Pair<Integer, Integer> getVideoSize() {
        return null;
    }

    @Override
    public Pair<Integer, Integer> getMediaSize() {
        if(getNativeMaterial() != null){
            // Delegates to NativeViews, which prefers the video size, then the main image size,
            // then MATCH_PARENT.
            return NativeViews.getMediaSize(getNativeMaterial());
        }
        return null;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public String getUniqueId() {
        // The id comes from the wrapped object's hashCode, so two wrappers around the same object
        // report the same id.
        return String.valueOf(adModel.hashCode());
    }

    @Override
    public String getPrivacyUrl() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public AppInformation getAppInformation() {
        return null;
    }

}
