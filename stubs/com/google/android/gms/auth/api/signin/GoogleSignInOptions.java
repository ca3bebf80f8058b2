/*
 * Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions, written
 * from its caller GoogleLogin: new Builder(DEFAULT_SIGN_IN).requestEmail().requestId()
 * .requestProfile().build(). The stand-in account always has email, id and name, so the requests
 * change nothing.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
