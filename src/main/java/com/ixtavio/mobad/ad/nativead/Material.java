/*
 * Gives where one native ad image can be fetched, as a url.
 */
package com.ixtavio.mobad.ad.nativead;

/**
 * An image of a native ad.
 */
public interface Material {

    String getUrl();
}
