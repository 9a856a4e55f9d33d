/*
 * Converts TT error codes with a switch alone. Unlike GdtErrorCode there is no pass-through, so
 * 40006 gives 10001 but an SDK code such as 10003 gives -1.
 */
package com.ixtavio.mobad.tt;

/**
 * Maps TT error codes to this SDK's codes (see gdt.GdtErrorCode); any other code gives -1.
 */
final class ErrorCodeMapper {

    private ErrorCodeMapper() {
    }

    static int toAdErrorCode(int ttCode) {
        switch (ttCode) {
            case -2:
                return 10002;
            case 40006:
                return 10001;
            case 20001:
                return 10003;
            case 40000:
                return 10005;
            default:
                return -1;
        }
    }
}
