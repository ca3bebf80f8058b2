package com.box.lib_apidata.consts;

public class RouterConsts {

    /**
     * Set once per cold start by the splash screen; the route to main is opened once for it.
     */
    public static String SplashToMainRouterUUID = "";
}
