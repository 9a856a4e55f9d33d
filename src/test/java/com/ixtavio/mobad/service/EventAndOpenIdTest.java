package com.ixtavio.mobad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.ixtavio.mobad.provider.EventProvider;
import com.ixtavio.mobad.service.event.AdReportManager;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.openid.OpenIdService;

@RunWith(RobolectricTestRunner.class)
public class EventAndOpenIdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The events stored so far, in order.
     */
    public static List<String> storedEvents(Application app) {
        List<String> events = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(EventProvider.getUri(app),
                new String[]{"eventData"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        return events;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eachReportLeavesOneStoredEvent() throws Exception {
        AdReportManager reports = AdReportManager.getInstance();
        reports.init(app);
        reports.reportClick("k1", "gdt", "1", "", true);
        reports.reportExposure("k1", "gdt", false);
        reports.reportClose("k1", "gdt");
        reports.reportLoadSuccess("k2", "pangolin", "r1");
        reports.reportLoadFail("k2", "pangolin", "r2", 20001);
        reports.reportSkip("k2", "pangolin");
        await(() -> storedEvents(app).size() >= 6);

        List<String> stored = storedEvents(app);
        stored.sort(null);
        assertEquals(Arrays.asList(
                "{\"event\":\"click\",\"key\":\"k1\",\"channel\":\"gdt\",\"action\":\"1\",\"target\":\"\",\"first\":true}",
                "{\"event\":\"close\",\"key\":\"k1\",\"channel\":\"gdt\"}",
                "{\"event\":\"exposure\",\"key\":\"k1\",\"channel\":\"gdt\",\"first\":false}",
                "{\"event\":\"loadFail\",\"key\":\"k2\",\"channel\":\"pangolin\",\"requestId\":\"r2\",\"code\":20001}",
                "{\"event\":\"loadSuccess\",\"key\":\"k2\",\"channel\":\"pangolin\",\"requestId\":\"r1\"}",
                "{\"event\":\"skip\",\"key\":\"k2\",\"channel\":\"pangolin\"}"), stored);
    }

    @Test
    public void openIdsComeFromThePhoneAndFollowItsSwitch() throws Exception {
        OpenIdManager ids = OpenIdManager.getInstance();
        ids.init(app);
        assertEquals(OpenIdService.getOaid(app), ids.getOaid());
        assertFalse(ids.getOaid().isEmpty());

        assertTrue(ids.isSupported());
        OpenIdService.setAllowed(app, false);
        ids.isSupported();
        await(() -> !ids.isSupported());
        assertFalse(ids.isSupported());
        OpenIdService.setAllowed(app, true);
        await(ids::isSupported);
        assertTrue(ids.isSupported());
    }
}
