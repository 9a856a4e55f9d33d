/*
 * Immutable native template size built through Builder; values go unchecked to the loader's
 * AdSizeConfig.
 */
package com.heytap.msp.mobad.api.params;

/**
 * A native template's size in dp; 0 is full width, or a height that fits the content.
 */
public class NativeAdSize {

    public final int widthInDp;
    public final int heightInDp;

    /**
     * Package-private, so code outside this package gets a size only through Builder.
     */
    NativeAdSize(int widthInDp, int heightInDp) {
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }

    public static class Builder {
        /**
         * Both default to 0 when their setters are never called. By the class comment, 0 means
         * full width, or a height that fits the content.
         */
        private int widthInDp;
        private int heightInDp;

        public Builder setWidthInDp(int widthInDp) {
            this.widthInDp = widthInDp;
            return this;
        }

        public Builder setHeightInDp(int heightInDp) {
            this.heightInDp = heightInDp;
            return this;
        }

        /**
         * Returns a new NativeAdSize on each call, so later setter calls do not change sizes
         * already built.
         */
        public NativeAdSize build() {
            return new NativeAdSize(widthInDp, heightInDp);
        }
    }
}
