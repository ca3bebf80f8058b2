/*
 * Stand-in for the Play Install Referrer library's
 * com.android.installreferrer.api.InstallReferrerStateListener, written from its caller
 * (DeepLinkUtils): the connection's setup result (an InstallReferrerClient.InstallReferrerResponse
 * code) and a disconnect.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
