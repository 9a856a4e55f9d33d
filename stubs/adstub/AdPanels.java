package adstub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the GDT and TT SDK stand-ins: the plain views their ads show (a coloured panel with a
 * caption, and a close mark), and the main-looper handler their callbacks run on.
 */
public final class AdPanels {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPanels() {
    }

    /**
     * An empty position id gets no ad.
     */
    public static boolean noFill(String posId) {
        return TextUtils.isEmpty(posId);
    }

    /**
     * A panel filling its parent, in the ad's colour, with white text; a click runs onClick.
     */
    public static TextView panel(Context context, String caption, int color, View.OnClickListener onClick) {
        TextView panel = new TextView(context);
        panel.setText(caption);
        panel.setTextColor(Color.WHITE);
        panel.setTextSize(16);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(color);
        panel.setOnClickListener(onClick);
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    /**
     * A white "×" on dark grey at the top right corner; a click runs onClose.
     */
    public static TextView closeMark(Context context, View.OnClickListener onClose) {
        TextView mark = new TextView(context);
        mark.setText("×");
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(16);
        mark.setGravity(Gravity.CENTER);
        mark.setBackgroundColor(0xFF424242);
        mark.setOnClickListener(onClose);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        mark.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return mark;
    }
}
