/*
 * Load request for reward videos, filled through Builder and passed by RewardVideoAd.loadAd to the
 * chosen backend.
 */
package com.heytap.msp.mobad.api.params;

import com.ixtavio.mobad.ad.AdLoadRequest;

/**
 * What the app asks of a reward video load: the fetch timeout in milliseconds.
 */
public class RewardVideoAdParams extends AdLoadRequest {

    /**
     * Stays 0 if the builder never sets it.
     */
    public long fetchTimeout;

    public static class Builder {
        /**
         * The builder holds a single instance and build returns that same object each time. Setter
         * calls made after build therefore change params already handed out.
         */
        private final RewardVideoAdParams params = new RewardVideoAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return params;
        }
    }
}
