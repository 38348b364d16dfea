package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Stand-in for the ad network SDK's image view (not the real SDK): it fetches nothing; it shows a
 * plain grey placeholder and keeps the image's URL as its content description.
 */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setContentDescription(url);
        setBackgroundColor(Color.LTGRAY);
    }
}
