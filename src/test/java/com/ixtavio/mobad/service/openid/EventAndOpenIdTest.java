/*
 * Checks that each AdReportManager report method leaves exactly one stored JSON event, and that
 * OpenIdManager takes its ids and its support state from OpenIdService. Stored events are written
 * asynchronously, so the events are polled for a bounded time and compared sorted. The open-id
 * check clears the singleton's cached ids first and waits for the support flag to follow the
 * phone's switch.
 */
package com.ixtavio.mobad.service.openid;

import static com.ixtavio.TestSupport.await;
import static com.ixtavio.TestSupport.storedEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixtavio.mobad.service.event.AdReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.openid.OpenIdService;

@RunWith(RobolectricTestRunner.class)
public class EventAndOpenIdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachReportLeavesOneStoredEvent() throws Exception {
        AdReportManager reports = AdReportManager.getInstance();
        reports.init(app);
        // Each event stores event, key and channel first, then the fields of its own kind, in the
        // order shown in the expected strings.
        reports.reportClick("report1", "gdt", "1", "", true);
        reports.reportExposure("report1", "gdt", false);
        reports.reportClose("report1", "gdt");
        reports.reportLoadSuccess("report2", "pangolin", "r1");
        reports.reportLoadFail("report2", "pangolin", "r2", 20001);
        reports.reportSkip("report2", "pangolin");
        assertEquals(Arrays.asList(
                "{\"event\":\"click\",\"key\":\"report1\",\"channel\":\"gdt\",\"action\":\"1\",\"target\":\"\",\"first\":true}",
                "{\"event\":\"close\",\"key\":\"report1\",\"channel\":\"gdt\"}",
                "{\"event\":\"exposure\",\"key\":\"report1\",\"channel\":\"gdt\",\"first\":false}",
                "{\"event\":\"loadFail\",\"key\":\"report2\",\"channel\":\"pangolin\",\"requestId\":\"r2\",\"code\":20001}",
                "{\"event\":\"loadSuccess\",\"key\":\"report2\",\"channel\":\"pangolin\",\"requestId\":\"r1\"}",
                "{\"event\":\"skip\",\"key\":\"report2\",\"channel\":\"pangolin\"}"), sortedEvents());
    }

    /**
     * This test's six events, sorted.
     */
    private List<String> sortedEvents() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), with no wait before the first
        // read. Only keys starting with "report" are kept, so events stored by other cases are
        // ignored. Polling stops once six remain.
        List<String> events = new ArrayList<>();
        for (int i = 0; i < 100 && events.size() < 6; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            events = storedEvents();
            events.removeIf(event -> !event.contains("\"key\":\"report"));
        }
        // Sorted in natural order, because the order in which events are stored is not asserted.
        events.sort(null);
        return events;
    }

    @Test
    public void openIdsComeFromThePhoneAndFollowItsSwitch() throws Exception {
        OpenIdManager ids = OpenIdManager.getInstance();
        // The manager keeps the ids for the life of the process; this one starts without them.
        ids.oaid = "";
        ids.vaid = "";
        // init reads the oaid from OpenIdService, and the cleared id is filled with a non-empty
        // value.
        ids.init(app);
        assertEquals(OpenIdService.getOaid(app), ids.getOaid());
        assertFalse(ids.getOaid().isEmpty());

        assertTrue(ids.isSupported());
        OpenIdService.setAllowed(app, false);
        ids.isSupported();
        // The switch change is picked up only later, so await polls until isSupported turns false
        // before the plain assertion.
        await(() -> !ids.isSupported());
        assertFalse(ids.isSupported());
        OpenIdService.setAllowed(app, true);
        // Turning the switch back on is likewise waited for before support is asserted again.
        await(ids::isSupported);
        assertTrue(ids.isSupported());
    }
}
