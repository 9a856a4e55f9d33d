/*
 * Turns each ad event into a JSON object and hands it to a pool task for storage. The single eager
 * instance keeps the context given to init. Each reportX method fixes the event name and field
 * names, report assembles the object, and record submits an AdReportManager$1 built from this
 * manager and the event.
 */
package com.ixtavio.mobad.service.event;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records every ad event as one JSON object in EventProvider, written on the shared pool. Each
 * object names the event and carries exactly the arguments of its report call.
 */
public final class AdReportManager {

    private static final AdReportManager INSTANCE = new AdReportManager();

    /**
     * The application context, set by the SDK init; AdReportManager$1 stores events through it.
     */
    volatile Context context;

    private AdReportManager() {
    }

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // Activity after it ends.
        this.context = context.getApplicationContext();
    }

    public void reportClick(String key, String channel, String action, String target, boolean first) {
        report("click", key, channel, "action", action, "target", target, "first", first);
    }

    public void reportExposure(String key, String channel, boolean first) {
        report("exposure", key, channel, "first", first);
    }

    public void reportClose(String key, String channel) {
        report("close", key, channel);
    }

    public void reportLoadSuccess(String key, String channel, String requestId) {
        report("loadSuccess", key, channel, "requestId", requestId);
    }

    public void reportLoadFail(String key, String channel, String requestId, int code) {
        report("loadFail", key, channel, "requestId", requestId, "code", code);
    }

    public void reportSkip(String key, String channel) {
        report("skip", key, channel);
    }

    /**
     * Stores one event in the background.
     */
    public void record(JSONObject event) {
        ThreadPoolTool.execute(new AdReportManager$1(this, event));
    }

    /**
     * extra holds name and value pairs.
     */
    private void report(String event, String key, String channel, Object... extra) {
        try {
            JSONObject json = new JSONObject().put("event", event).put("key", key).put("channel", channel);
            // Values are read in pairs, so extra must have an even length with a String at each
            // even index. For example, reportClick("videoPos", "tt", "2", "", true) gives event
            // click, key videoPos, channel tt, action "2", target "" and first true.
            for (int i = 0; i < extra.length; i += 2) {
                json.put((String) extra[i], extra[i + 1]);
            }
            record(json);
        } catch (JSONException e) {
            // A JSON failure is logged and the event is dropped.
            LogTool.debug("AdReportManager", "report " + event, e);
        }
    }
}
