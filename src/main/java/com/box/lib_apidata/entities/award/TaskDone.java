/*
 * Holds a task result as status, type and income ints plus a string form of the income.
 */
package com.box.lib_apidata.entities.award;

public class TaskDone {

    private int taskStatus;
    private int type;
    private int income;
    /**
     * Set separately from the int income and never derived from it, so the two can disagree if set
     * inconsistently.
     */
    private String strIncome;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public String getStrIncome() {
        return strIncome;
    }

    public void setStrIncome(String strIncome) {
        this.strIncome = strIncome;
    }
}
