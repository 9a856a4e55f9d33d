/*
 * Holds one material's creative type, package and video end page.
 */
package com.ixtavio.mobad.biz.proto;

/**
 * One material of an ad. A null field is unset.
 */
public final class MaterialInfo {
    public Integer creativeType;
    public String pkgName;
    public Integer videoEndPageType;
    public String videoLandingPageUrl;
}
