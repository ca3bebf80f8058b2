/*
 * Stand-in for the Play Install Referrer library's com.android.installreferrer.api.ReferrerDetails,
 * written from its caller (DeepLinkUtils), which reads the referrer string. That string comes from
 * the setting `stub.install.referrer` (a Java system property; empty by default, as for an
 * install without a campaign), e.g. "utm_source=x&utm_content=<base64>".
 */
package com.android.installreferrer.api;

public class ReferrerDetails {

    ReferrerDetails() {
    }

    public String getInstallReferrer() {
        return System.getProperty("stub.install.referrer", "");
    }
}
