/*
 * Holds one language string as lang, with no check on its form.
 */
package com.box.lib_apidata.entities.lang;

public class CommLangBean {

    private String lang;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
