package com.chartboost.heliumsdk.impl;

/**
 * What the "more" popup shares or downloads of one feed item: a the item's uuid (the share type
 * that ShareUtilsNewHelper marks), b its title (the share text), c its atype, d its sourceId, e the
 * url of the file to download, f its strategyId, g its channel id. The download log sends them
 * as tag, cid (g), uuid (a), strategyId (f), atype (c) and sourceId (d).
 */
public class g2 {
    public String a;
    public String b;
    public int c;
    public int d;
    public String e;
    public int f;
    public String g;
}
