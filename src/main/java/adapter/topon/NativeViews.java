/*
 * Builds the ad-choice logo, icon and media views for a TopOn native material. Each builder
 * prefers a view the material already supplies and otherwise creates an image view from a bitmap
 * or URL. When a view must be created, a null context is replaced by AppContextHolder's context
 * and a given context by its application context. getMediaSize picks the dimensions for the media
 * area. A null material gives a null view, or a MATCH_PARENT size, rather than an exception.
 */
package adapter.topon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.qumeng.overseas.advlib.__remote__.core.runtime.context.AppContextHolder;

/**
 * Creates native helper views for a TopOn {@link ATNativeMaterial}.
 */
public class NativeViews {


    /**
     * Only static helpers are offered, so no instances are made.
     */
    private NativeViews() {}

    @Nullable
    protected static View createAdLogoView(Context context, @Nullable ATNativeMaterial adObj) {
        if(adObj == null)
            return null;
        // A ready-made logo view from the material wins over both the bitmap and the URL.
        View adLogoView = adObj.getAdLogoView();
        if (adLogoView != null) {
            return adLogoView;
        }
        Bitmap adLogo = adObj.getAdLogo();
        // Created views get an application-level context rather than the caller's context, so a
        // null context still works.
        if(context == null){
            context = AppContextHolder.getContext();
        }else{
            context =  context.getApplicationContext();
        }
        // The bitmap is tried before the ad-choice icon URL. With neither, no logo view is
        // produced.
        if(adLogo != null){
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(adLogo);
            return imageView;
        }else{
            String adLogoUrl = adObj.getAdChoiceIconUrl();
            if (!TextUtils.isEmpty(adLogoUrl)) {
                ATNativeImageView adLogoIv = new ATNativeImageView(context);
                adLogoIv.setImage(adLogoUrl);
                return adLogoIv;
            } else {
                return null;
            }
        }

    }


    /**
     * Video dimensions take priority over main-image dimensions, and a pair is used only when both
     * sides are positive. For example, a 0x720 video with a 1200x628 image gives (1200, 628). With
     * no usable size, the result is (MATCH_PARENT, MATCH_PARENT).
     */
    @NonNull
    protected static Pair<Integer, Integer> getMediaSize(@Nullable ATNativeMaterial adObj) {
        if (adObj == null) {
            return Pair.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        int videoWidth = adObj.getVideoWidth();
        int videoHeight = adObj.getVideoHeight();
        if(videoWidth > 0 && videoHeight > 0){
            return Pair.create(videoWidth, videoHeight);
        }else {
            int bitmapWidth = adObj.getMainImageWidth();
            int bitmapHeight = adObj.getMainImageHeight();
            if(bitmapWidth > 0 && bitmapHeight > 0){
                return Pair.create(bitmapWidth, bitmapHeight);
            }else{
                return Pair.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    public static View createIconView(Context context, @Nullable ATNativeMaterial adObj) {
        if(adObj == null) {
            return null;
        }
        // A supplied icon view is returned before any context handling, so the context argument is
        // then ignored.
        View adIconView = adObj.getAdIconView();
        if (adIconView != null) {
            return adIconView;
        }

        if(context == null){
            context = AppContextHolder.getContext();
        }else{
            context =  context.getApplicationContext();
        }

        String iconUrl = adObj.getIconImageUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            ATNativeImageView iconIv = new ATNativeImageView(context);
            iconIv.setImage(iconUrl);
            return iconIv;
        } else {
            return null;
        }
    }

    @Nullable
    public static View createMediaView(Context context, @Nullable ATNativeMaterial adObj, ViewGroup parentViewGroup) {
        if(adObj == null) {
            return null;
        }

        // The material is first asked for its own media view, given the parent it will sit in.
        View mediaView = adObj.getAdMediaView(parentViewGroup);
        if (mediaView != null) {
            return mediaView;
        }

        String mainImageUrl = adObj.getMainImageUrl();
        if (!TextUtils.isEmpty(mainImageUrl)) {
            // The context is resolved only once an image view must actually be built.
            if(context == null){
                context = AppContextHolder.getContext();
            }else{
                context =  context.getApplicationContext();
            }
            ATNativeImageView mainImage = new ATNativeImageView(context);
            mainImage.setImage(mainImageUrl);
            // CENTER_CROP fills the view, cropping whatever part of the image overflows it.
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mainImage;
        } else {
            return null;
        }
    }

}
