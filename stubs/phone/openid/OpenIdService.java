package phone.openid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the phone's open-id service (a device service, not available off a phone). Each id
 * is made once per install and kept; the user's switch that lets apps read them is on unless
 * setAllowed turns it off.
 */
public final class OpenIdService {

    private OpenIdService() {
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    public static boolean isAllowed(Context context) {
        return prefs(context).getBoolean("allowed", true);
    }

    public static void setAllowed(Context context, boolean allowed) {
        prefs(context).edit().putBoolean("allowed", allowed).commit();
    }

    public static String getOaid(Context context) {
        return id(context, "oaid");
    }

    public static String getVaid(Context context) {
        return id(context, "vaid");
    }

    public static String getAaid(Context context) {
        return id(context, "aaid");
    }

    private static synchronized String id(Context context, String name) {
        String id = prefs(context).getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(name, id).commit();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("phone_openid_service", Context.MODE_PRIVATE);
    }
}
