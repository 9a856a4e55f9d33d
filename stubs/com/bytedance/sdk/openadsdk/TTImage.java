package com.bytedance.sdk.openadsdk;

/**
 * TT SDK stand-in: an image of a native ad.
 */
public class TTImage {

    /**
     * Only a url is held here, whereas the TT SDK's TTImage also has a width and height.
     */
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
