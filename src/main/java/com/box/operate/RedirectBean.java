package com.box.operate;

/**
 * The redirect of an operate banner of atype 2, a JSON object: the tag list's channel id, the tag
 * name and its title per content language (titleLang1 for language code "1", ...), with a default.
 */
public class RedirectBean {
    private int cid;
    private String name;
    private String defaultTitle;
    private String titleLang1;
    private String titleLang2;
    private String titleLang3;
    private String titleLang5;
    private String titleLang7;
    private String titleLang8;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getTitleLang1() {
        return titleLang1;
    }

    public String getTitleLang2() {
        return titleLang2;
    }

    public String getTitleLang3() {
        return titleLang3;
    }

    public String getTitleLang5() {
        return titleLang5;
    }

    public String getTitleLang7() {
        return titleLang7;
    }

    public String getTitleLang8() {
        return titleLang8;
    }
}
