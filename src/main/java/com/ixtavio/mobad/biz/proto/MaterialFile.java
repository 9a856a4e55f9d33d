/*
 * Holds an ad file's url and md5 as sent.
 */
package com.ixtavio.mobad.biz.proto;

/**
 * A file of an ad (video, image, logo) and its md5. A null field is unset.
 */
public final class MaterialFile {
    public String url;
    public String md5;
}
