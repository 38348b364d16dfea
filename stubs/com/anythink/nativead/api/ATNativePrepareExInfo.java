package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad network SDK's extended self-render binding (not the real SDK): the views
 * whose click opens the creative.
 */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }
}
