/*
 * Keeps the reward video window immersive: whenever the system reports a visibility change that
 * drops one of the hide flags, this listener applies the full set of full-screen system UI flags
 * again.
 */
package com.ixtavio.mobad.activity;

import android.view.View;
import android.view.Window;

import com.ixtavio.cmn.an.log.LogTool;

final class VideoActivity$2 implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // One missing bit is enough. For example, a visibility value with FULLSCREEN set but
        // HIDE_NAVIGATION cleared still triggers the reset.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                || (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
            LogTool.debug("VideoActivity", "reset system ui");
            this.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    VideoActivity$2(VideoActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

final VideoActivity activity;
final Window window;}
