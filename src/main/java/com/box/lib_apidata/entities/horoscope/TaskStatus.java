package com.box.lib_apidata.entities.horoscope;

/**
 * Whether a task can still be done today (status 0) or is done (1), and what it pays.
 */
public class TaskStatus {

    private int status;
    private int income;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
