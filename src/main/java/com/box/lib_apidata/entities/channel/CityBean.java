/*
 * Holds a city's int id, its name and a language string, each stored and returned unchanged; the
 * id reads 0 and the strings read null until set.
 */
package com.box.lib_apidata.entities.channel;

public class CityBean {

    private int id;
    private String name;
    private String language;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
