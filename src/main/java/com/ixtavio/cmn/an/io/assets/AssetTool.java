/*
 * Loads an image from the app's assets as a Drawable and turns any failure into a null result.
 */
package com.ixtavio.cmn.an.io.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class AssetTool {

    private AssetTool() {
    }

    /**
     * A drawable from an image in the app's assets, or null when the file is missing or unreadable.
     */
    public static Drawable getDrawable(Context context, String assetName) {
        // try-with-resources closes the asset stream after decoding, whether decoding succeeds or
        // fails.
        try (InputStream in = context.getAssets().open(assetName)) {
            return Drawable.createFromStream(in, assetName);
        } catch (Exception e) {
            return null;
        }
    }
}
