/*
 * Static pass-throughs to OpenIdService that check support and user permission and read three ids
 * into one array.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;

import phone.openid.OpenIdService;

/**
 * Reads the phone's open ids through its open-id service.
 */
public final class IdTool {

    private IdTool() {
    }

    public static boolean isSupported(Context context) {
        return OpenIdService.isSupported(context);
    }

    /**
     * Whether the user lets apps read the ids.
     */
    public static boolean isAllowed(Context context) {
        return OpenIdService.isAllowed(context);
    }

    /**
     * oaid, vaid and aaid, in that order.
     */
    public static String[] getIds(Context context) {
        // This method checks neither isSupported nor isAllowed; each id comes from its own
        // OpenIdService call.
        return new String[]{OpenIdService.getOaid(context), OpenIdService.getVaid(context), OpenIdService.getAaid(context)};
    }
}
