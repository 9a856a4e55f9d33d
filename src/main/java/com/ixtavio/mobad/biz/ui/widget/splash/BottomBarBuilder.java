/*
 * Builds, on every build call, a new vertical LinearLayout with two TextViews taken from
 * BottomBarData: the title in 20 sp bold black, then the description in 14 sp normal dark gray.
 */
package com.ixtavio.mobad.biz.ui.widget.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.biz.ui.data.BottomBarData;

/**
 * Builds the bar under a splash ad: the app's title over its description, centred on white.
 */
public class BottomBarBuilder {

    private final Context context;
    private final BottomBarData data;

    public BottomBarBuilder(Context context, BottomBarData data) {
        this.context = context;
        this.data = data;
    }

    public View build() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        // The layout's gravity centres the two lines as a block, and each TextView also centres
        // its own text, so a wrapped description stays centred.
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.WHITE);
        bar.addView(text(data.getTitle(), 20, Color.BLACK, Typeface.BOLD));
        bar.addView(text(data.getDesc(), 14, Color.DKGRAY, Typeface.NORMAL));
        return bar;
    }

    private TextView text(String text, int sizeSp, int color, int style) {
        TextView view = new TextView(context);
        view.setText(text);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        // A null family makes TextView use the default typeface in the given style.
        view.setTypeface(null, style);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
