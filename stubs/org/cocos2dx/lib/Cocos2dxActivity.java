package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Cocos2d-x engine stand-in: the game's activity. It shows a plain dark panel where the game would
 * draw, and runs the GL thread's work on the main thread, as the stand-in has no GL thread.
 */
public class Cocos2dxActivity extends Activity {

    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Cocos2d-x game");
        game.setTextColor(Color.WHITE);
        game.setTextSize(24);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(0xFF1A237E);
        setContentView(game);
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
