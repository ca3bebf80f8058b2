package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

/**
 * SdkCredentials holds the app id, user id and security token.
 */
public final class SdkCredentials {

    /**
     * Validates a security token. It must be longer than 16 characters.
     */
    public static boolean isValidToken(final String token) {
        // StringUtils.notNullNorEmpty must accept the token first. The length is checked only after that, and at least 17
        // characters are required.
        return com.fyber.utils.StringUtils.notNullNorEmpty(token) && token.length() > 16;
    }

    /**
     * SdkCredentialsBuilder is a builder class implementation to {@link SdkCredentials}
     */
    public final static class SdkCredentialsBuilder {

        private String appId;
        private String userId;
        private String securityToken;

        /**
         * Creates an instance of {@link SdkCredentialsBuilder} .
         *
         * @param appId - String representation of the app's id.
         */
        public SdkCredentialsBuilder(@NonNull final String appId) {
            // appId and securityToken go through StringUtils.trim, while userId is stored exactly as given.
            this.appId = com.fyber.utils.StringUtils.trim(appId);
        }

        /**
         * Used by the builder to set the app's Id.
         *
         * @param appId - String representation of the app's id.
         * @return - builder instance.
         */
        public final SdkCredentialsBuilder setAppId(final String appId) {
            this.appId = com.fyber.utils.StringUtils.trim(appId);
            return this;
        }

        /**
         * Creates an instance of {@link SdkCredentials} with the provided data.
         *
         * @return - instance of {@link SdkCredentials}.
         */
        public final SdkCredentials build() {
            return new SdkCredentials(this);
        }

        /**
         * Used by the builder to set the user's Id.
         *
         * @param userId - String representation of the user's id.
         * @return - builder instance.
         */
        public final SdkCredentialsBuilder setUserId(final String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Used by the builder to set the security token.
         *
         * @param securityToken - String representation of a security token.
         * @return - builder instance.
         */
        public final SdkCredentialsBuilder setSecurityToken(String securityToken) {
            this.securityToken = com.fyber.utils.StringUtils.trim(securityToken);
            return this;
        }

    }

    /**
     * EMPTY has empty app and user ids and a null security token.
     */
    public static SdkCredentials EMPTY = new SdkCredentials("", "");

    private final String appId;
    /**
     * This field is not final so that setUserId can replace it after build.
     */
    private String userId;
    private final String securityToken;

    /**
     * @return - returns the app's id.
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * Lets the user set a user ID.
     *
     * @param userId
     */
    public final void setUserId(@NonNull final String userId) {
        // The StringUtils.nullOrEmpty check runs before the started check, so an invalid id throws
        // IllegalArgumentException even when the SDK is not started.
        if (com.fyber.utils.StringUtils.nullOrEmpty(userId)) {
            throw new IllegalArgumentException("Invalid userId");
        } else if (!SdkManager.getInstance().isStarted()) {
            throw new IllegalStateException(com.fyber.requesters.RequestError.SDK_NOT_STARTED.getDescription());
        } else {
            this.userId = userId;
        }
    }

    /**
     * @return - return the user's id.
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * @param userId - String representation of the user's id.
     */
    private SdkCredentials(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
        this.securityToken = null;
    }

    /**
     * Instance creation method which is used by the builder class.
     *
     * @param builder - An instance of {@link SdkCredentialsBuilder}
     */
    private SdkCredentials(final SdkCredentialsBuilder builder) {
        this.appId = builder.appId;
        this.userId = builder.userId;
        this.securityToken = builder.securityToken;
    }

    /**
     * This method returns  string representation of the object.
     *
     * @return - String representation of the SDK's credentials object.
     */
    @Override
    public final String toString() {
        // The security token itself is printed whenever StringUtils.notNullNorEmpty accepts it. Otherwise "N/A" is shown,
        // and appId is always printed as is.
        return String.format(
                "AppId - %s\nUserId - %s\nSecurityToken - %s",
                appId,
                com.fyber.utils.StringUtils.notNullNorEmpty(userId) ? userId : "N/A",
                com.fyber.utils.StringUtils.notNullNorEmpty(securityToken) ? securityToken : "N/A");
    }

    /**
     * @return - returns the security token.
     */
    public final String getSecurityToken() {
        return securityToken;
    }
}
