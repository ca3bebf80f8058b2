/*
 * Stand-in for AnyThink/TopOn's com.anythink.core.api.ATNetworkConfirmInfo: the download
 * confirmation details that ATSplashExListener.onDownloadConfirm receives. Its one caller
 * (SplashAdManager) ignores it, and the stand-in splash never asks, so it has no members.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
