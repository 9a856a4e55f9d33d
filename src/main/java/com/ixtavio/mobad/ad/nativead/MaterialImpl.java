/*
 * Keeps only the url it is given and returns it unchanged from getUrl.
 */
package com.ixtavio.mobad.ad.nativead;

/**
 * An image of a native ad; its callers pass an md5 that no job reads.
 */
public class MaterialImpl implements Material {

    private final String url;

    public MaterialImpl(String url, String md5) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
