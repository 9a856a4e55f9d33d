/*
 * Holds process-wide state: the positions table for the current app id and one TTAdNative. The
 * two-argument init reads the settings asset as UTF-8 and hands it to the three-argument init.
 * That init parses it, replaces the table, initialises the report and open-id managers, and then
 * creates TTAdNative. init, position and ttAdNative share the class lock, so a lookup never sees a
 * half-replaced table. Until init has run, position gives the default and ttAdNative returns null.
 */
package com.ixtavio.mobad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK init. The ad server's answer of which channel serves each position of the app ships as
 * the settings file SETTINGS: under the app id, each position id names its channel ("gdt" or
 * "pangolin") and that channel's app id and unit id.
 */
public final class MobAdSdk {

    private static final String SETTINGS = "mobad_positions.json";

    /**
     * Where one position is served.
     */
    public static final class Position {
        public final String channel;
        public final String appId;
        public final String unitId;

        Position(String channel, String appId, String unitId) {
            this.channel = channel;
            this.appId = appId;
            this.unitId = unitId;
        }

        public boolean isPangolin() {
            return "pangolin".equals(channel);
        }
    }

    private static JSONObject positions = new JSONObject();
    private static TTAdNative ttAdNative;

    private MobAdSdk() {
    }

    public static void init(Context context, String appId) {
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the asset in 4 KB chunks, then decodes once at the end, so multi-byte
            // characters split across chunks stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            init(context, appId, new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogTool.warn("MobAdSdk", "no " + SETTINGS, e);
            // A missing or unreadable file still completes init, with empty settings and so no
            // positions.
            init(context, appId, "{}");
        }
    }

    /**
     * Inits with the given settings instead of the shipped file.
     */
    public static synchronized void init(Context context, String appId, String settings) {
        Context app = context.getApplicationContext();
        try {
            // Only the object under this app id is kept, so a missing or non-object entry leaves
            // an empty table; e.g. settings {"a1":{}} with appId "a2" gives no positions.
            JSONObject forApp = new JSONObject(settings).optJSONObject(appId);
            positions = forApp != null ? forApp : new JSONObject();
        } catch (JSONException e) {
            LogTool.warn("MobAdSdk", "bad settings", e);
            positions = new JSONObject();
        }
        // The managers and TTAdNative get the application context, not the caller's.
        AdReportManager.getInstance().init(app);
        OpenIdManager.getInstance().init(app);
        ttAdNative = new TTAdNative(app);
    }

    /**
     * An unknown position is served by GDT with no unit, so its loads get no fill.
     */
    public static synchronized Position position(String posId) {
        JSONObject position = posId == null ? null : positions.optJSONObject(posId);
        if (position == null) {
            return new Position("gdt", "", "");
        }
        // Missing fields read as empty strings through optString, so a partial entry yields a
        // Position with blanks rather than nulls.
        return new Position(position.optString("channel"), position.optString("appId"), position.optString("unitId"));
    }

    public static synchronized TTAdNative ttAdNative() {
        return ttAdNative;
    }
}
