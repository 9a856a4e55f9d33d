/*
 * Checks that the NetworkMonitor singleton shares one connectivity receiver among all its
 * listeners and tells each registration about every change. It also checks that the receiver is
 * unregistered when the last registration goes, and that NetTool reads the same shadowed network
 * state.
 */
package com.ixtavio.cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixtavio.cmn.an.syssvc.net.NetTool;
import com.ixtavio.cmn.func.download.network.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private final NetworkMonitor.NetworkChangeListener listener = new NetworkMonitor.NetworkChangeListener() {
        public void onDisconnected() { heard.add("off"); }
        public void onWifiConnected() { heard.add("wifi"); }
        public void onMobileConnected() { heard.add("mobile"); }
    };

    private void network(Integer type) {
        // A null type means no active network. Otherwise the network is connected and available,
        // of that type, with subtype 0.
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The broadcast is queued, and idling the main looper delivers it to the receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int connectivityReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }

    @Test
    public void listenersHearEachChangeWhileRegistered() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.setContext(app);
        monitor.addListener(listener);
        // The same listener added twice counts as two registrations that share one receiver, so
        // each change below is heard twice.
        monitor.addListener(listener);
        assertEquals(1, connectivityReceivers());

        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(NetTool.isNetworkAvailable(app));
        assertTrue(NetTool.isWifiConnected(app));
        network(ConnectivityManager.TYPE_MOBILE);
        // 0 is ConnectivityManager.TYPE_MOBILE; the -1 below means no network.
        assertEquals(0, monitor.getNetworkType());
        assertFalse(NetTool.isWifiConnected(app));
        network(null);
        assertFalse(monitor.isConnected());
        assertEquals(-1, monitor.getNetworkType());
        assertEquals(Arrays.asList("wifi", "wifi", "mobile", "mobile", "off", "off"), heard);

        monitor.removeListener(listener);
        // One registration remains, so the receiver stays. Removing the second leaves none, and
        // the later wifi change adds nothing to heard.
        assertEquals(1, connectivityReceivers());
        monitor.removeListener(listener);
        assertEquals(0, connectivityReceivers());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(6, heard.size());
    }
}
