/*
 * Null and zero length both count as empty, but a string of spaces does not.
 */
package com.ixtavio.cmn.an.str;

public final class StrTool {

    private StrTool() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
