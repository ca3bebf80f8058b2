/*
 * Plain holder for an operation entry: an id, an int atype, a redirect string and a version
 * string, stored and returned unchanged with no validation.
 */
package com.box.lib_apidata.entities.operate;

public class Operate {

    private String id;
    /**
     * A bare int; nothing here limits it to the codes in AtypeEnums.
     */
    private int atype;
    private String redirect;
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
