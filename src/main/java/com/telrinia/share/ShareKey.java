/*
 * Holds the share-platform keys, which are filled through its Builder.
 */
package com.telrinia.share;

/**
 * App keys and secrets of the share platforms, read by ShareInterface.init.
 */
public class ShareKey {

    /**
     * These fields are package-private with no getters, so only code in this package reads them.
     */
    String mWxKey;
    String mWxSecret;
    String mSinaKey;
    String mSinaSecret;
    String mQQKey;
    String mQQSecret;

    public static class Builder {
        /**
         * build returns this same object, so calling the Builder again afterwards also changes a
         * key that was already built.
         */
        private final ShareKey mKey = new ShareKey();

        public Builder wxKey(String key) {
            mKey.mWxKey = key;
            return this;
        }

        public Builder wxSecret(String secret) {
            mKey.mWxSecret = secret;
            return this;
        }

        public Builder qqKey(String key) {
            mKey.mQQKey = key;
            return this;
        }

        public Builder qqSecret(String secret) {
            mKey.mQQSecret = secret;
            return this;
        }

        public ShareKey build() {
            return mKey;
        }
    }
}
