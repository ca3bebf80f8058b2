package com.box.lib_apidata.entities.horoscope;

/**
 * The answer to completing a task: whether it paid, and how many coins.
 */
public class TaskCompleted {

    private boolean success;
    private int income;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
