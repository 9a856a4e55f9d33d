package com.ixtavio.mobad.ad.nativead;

public class MaterialImpl implements Material {

    private final String url;
    private final String md5;

    public MaterialImpl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Material{url='" + url + "', md5='" + md5 + "'}";
    }
}
