/*
 * Builds one JSON event from a report call's ids and hands it to AdReportManager.record, which
 * stores it off the calling thread.
 */
package com.ixtavio.mobad.helper;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.event.AdReportManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Records the SDK's own ad events in the same event store as AdReportManager, keyed by position.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /**
     * event is the event's code, e.g. "3" for a rendered ad. The SDK init has given AdReportManager
     * its context; no caller has extras.
     */
    public static void report(Context context, String posId, String adId, String event, String traceId, String ext,
                              Map<String, String> extras) {
        try {
            // There is no channel field, unlike AdReportManager's own events. A null value leaves
            // its field out, because JSONObject.put with a null value removes the name.
            AdReportManager.getInstance().record(new JSONObject().put("event", event).put("key", posId)
                    .put("adId", adId).put("traceId", traceId).put("ext", ext));
        } catch (JSONException e) {
            LogTool.debug("AdReporter", "report " + event, e);
        }
    }
}
