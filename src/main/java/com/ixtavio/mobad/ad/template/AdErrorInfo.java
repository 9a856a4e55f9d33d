/*
 * An immutable pair of an error code and its message.
 */
package com.ixtavio.mobad.ad.template;

public class AdErrorInfo {
    public final int code;
    public final String msg;

    public AdErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
