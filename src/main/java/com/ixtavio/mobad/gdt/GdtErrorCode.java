/*
 * Converts a GDT error code with one range check and then a switch.
 */
package com.ixtavio.mobad.gdt;

/**
 * Maps GDT error codes to this SDK's codes: 10001 bad request, 10002 network error, 10003 no fill,
 * 10005 SDK error. This SDK's own codes (10000 and up) pass unchanged; any other code gives -1.
 */
final class GdtErrorCode {

    private GdtErrorCode() {
    }

    static int convert(int gdtCode) {
        // This check runs before the switch. For example, 10003 comes back as 10003, 5004 becomes
        // 10003, and 7000 falls through to -1.
        if (gdtCode >= 10000) {
            return gdtCode;
        }
        switch (gdtCode) {
            case 3001:
                return 10002;
            case 4001:
                return 10001;
            case 5004:
                return 10003;
            case 6000:
                return 10005;
            default:
                return -1;
        }
    }
}
