/*
 * Runnable holding a report manager and one JSON event; running it writes the event's text as the
 * single "eventData" value into the event provider resolved from the manager's context.
 */
package com.ixtavio.mobad.service.event;

import android.content.ContentValues;

import com.ixtavio.mobad.provider.EventProvider;

import org.json.JSONObject;

final class AdReportManager$1 implements Runnable {
    final AdReportManager reportManager;
    final JSONObject eventData;

    AdReportManager$1(final AdReportManager reportManager, JSONObject eventData) {
        this.reportManager = reportManager;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("eventData", eventData.toString());
        // The insert goes through the content resolver, so the provider at EventProvider's URI
        // stores the row.
        reportManager.context.getContentResolver().insert(EventProvider.getUri(reportManager.context), values);
    }
}
