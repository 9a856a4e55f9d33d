/*
 * Exposes one loaded native ad's title, description, icon and image lists, creative type,
 * validity, extra info and button text for the app to render in its own views. bindToView and
 * bindMediaView tie that rendering back to the ad, the interaction listener hears its show, click
 * and error events, and release frees it. The list getters return raw Lists, so each item is cast
 * to Material by the caller.
 */
package com.ixtavio.mobad.ad.nativead;

import android.content.Context;

import java.util.List;

/**
 * One loaded native ad, rendered by the app in its own views.
 */
public interface NativeAdData {

    String getTitle();

    String getDesc();

    /**
     * Material items, or null when the ad has no icon.
     */
    List getIconList();

    /**
     * Material items.
     */
    List getImageList();

    /**
     * 3 single image, 6 and 7 other image layouts, 8 image group, 13 video, 0 unknown.
     */
    int getCreativeType();

    boolean isAdValid();

    String getExtraInfo();

    String getClickButtonText();

    /**
     * Registers the ad's root view and the views that count as clicks on it.
     */
    void bindToView(Context context, NativeAdRootView container, List clickViews);

    /**
     * Puts the ad's media (a video) into the given slot.
     */
    void bindMediaView(Context context, MediaContainerView mediaContainer, MediaListener listener);

    void setInteractionListener(NativeAdInteractionListener listener);

    void release();
}
