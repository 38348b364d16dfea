package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad network SDK's self-render binding (not the real SDK): which of the app's
 * views show which part of the ad, and which take clicks.
 */
public class ATNativePrepareInfo {
    View titleView;
    View descView;
    View adFromView;
    View iconView;
    View mainImageView;
    View ctaView;
    View parentView;
    List<View> clickViewList;

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setAdFromView(View adFromView) {
        this.adFromView = adFromView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
