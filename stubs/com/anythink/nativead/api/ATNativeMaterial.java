package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network SDK's native material (not the real SDK): the creative of a fill,
 * set by the app on its StandInNetwork.Fill. This network gives its creatives as texts and URLs:
 * it has no icon or logo views of its own, and a video's media view is a plain frame.
 */
public class ATNativeMaterial {
    public String title = "";
    public String descriptionText = "";
    public String callToActionText = "";
    public String adFrom = "";
    public String advertiserName = "";
    public String iconImageUrl = "";
    public String mainImageUrl = "";
    public String adChoiceIconUrl = "";
    public List<String> imageUrlList = new ArrayList<>();
    /** "1": video, "2": image. */
    public String adType = "2";
    public int nativeAdInteractionType;
    public double videoDuration;
    public int videoWidth;
    public int videoHeight;
    public int mainImageWidth;
    public int mainImageHeight;
    public Bitmap adLogo;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getAdType() {
        return adType;
    }

    public int getNativeAdInteractionType() {
        return nativeAdInteractionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getMainImageWidth() {
        return mainImageWidth;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent) {
        if (!"1".equals(adType) || parent == null) {
            return null;
        }
        return new FrameLayout(parent.getContext());
    }
}
