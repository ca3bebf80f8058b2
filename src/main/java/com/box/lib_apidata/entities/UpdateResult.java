/*
 * Holds two ints, id and upgradeType, both 0 until set. No method here checks or interprets their
 * values.
 */
package com.box.lib_apidata.entities;

public class UpdateResult {

    private int id;
    private int upgradeType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}
