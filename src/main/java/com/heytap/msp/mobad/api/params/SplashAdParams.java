/*
 * A fluent builder fills the inherited timeout, title and description fields of one
 * SplashAdParams; bottomView is never set here, so it stays null.
 */
package com.heytap.msp.mobad.api.params;

import com.ixtavio.mobad.ad.splash.SplashAdParams2;

/**
 * How a splash is shown: the fetch timeout in milliseconds, and the app's title and description
 * for the bar under the ad.
 */
public class SplashAdParams extends SplashAdParams2 {

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            params.desc = desc;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build() still
         * change it.
         */
        public SplashAdParams build() {
            return params;
        }
    }
}
