/*
 * Holds the server's success field as a plain int, passed through unchanged.
 */
package com.box.lib_apidata.entities.pedometer;

public class StepConvertResult {

    private int success;

    public int isSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
