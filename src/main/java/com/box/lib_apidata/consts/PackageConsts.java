/*
 * Android package names of the WhatsApp and Telegram apps.
 */
package com.box.lib_apidata.consts;

public class PackageConsts {

    public static final String packageWhatsapp = "com.whatsapp";
    public static final String packageTelegram = "org.telegram.messenger";
}
