/*
 * Stand-in for Play services' com.google.android.gms.auth.api.credentials.HintRequest, written from
 * its callers (the login activities): new HintRequest.Builder().setPhoneNumberIdentifierSupported(true)
 * .build(). The stand-in hint picker always offers a phone number.
 */
package com.google.android.gms.auth.api.credentials;

public class HintRequest {

    private final boolean phoneNumberIdentifierSupported;

    private HintRequest(boolean phoneNumberIdentifierSupported) {
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    public static final class Builder {

        private boolean phoneNumberIdentifierSupported;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(phoneNumberIdentifierSupported);
        }
    }
}
