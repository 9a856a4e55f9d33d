/*
 * Receives the reward video player's playback, click, volume and close events, each with the ad
 * and its file. Implementations override only the events they need, and NONE serves when nothing
 * should hear.
 */
package com.ixtavio.mobad.biz.ui.listener;

import android.view.View;

import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;

/**
 * Hears what happens in the reward video player. coordinates hold the touch's down x, down y,
 * up x and up y on screen; positions are in milliseconds. Each method does nothing by default.
 */
public interface IRewardVideoWidgetListener {

    /**
     * Hears nothing.
     */
    IRewardVideoWidgetListener NONE = new IRewardVideoWidgetListener() {
    };

    default void onLandingPageOpen() {
    }

    default void onLandingPageClose() {
    }

    default void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
    }

    default void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
    }

    /**
     * RewardVideoPresenter calls this about once per PROGRESS_MILLIS while the video is actually
     * playing.
     */
    default void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
    }

    default void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
    }

    /**
     * code is one of the play error codes set by RewardVideoPresenter, and errorMsg holds detail
     * for logs.
     */
    default void onVideoPlayError(int code, String errorMsg) {
    }

    /**
     * RewardVideoPresenter always passes openInBrowser as false. coordinates is a copy, so it can
     * be kept.
     */
    default void onVideoClick(View view, int[] coordinates, AdItemData adItemData, MaterialFileData materialFileData,
                              long currentPosition, AdClickArea clickArea, boolean openInBrowser) {
    }

    /**
     * isVolumeOn is the state after the toggle, not before it.
     */
    default void onVolumeSwitchClick(View view, int[] coordinates, AdItemData adItemData,
                                     MaterialFileData materialFileData, long currentPosition, boolean isVolumeOn) {
    }

    /**
     * This only reports the close tap; the player keeps running until the listener acts.
     */
    default void onVideoClose(View view, int[] coordinates, AdItemData adItemData, MaterialFileData materialFileData,
                              long currentPosition) {
    }
}
