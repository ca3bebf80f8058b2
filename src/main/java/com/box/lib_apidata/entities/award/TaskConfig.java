/*
 * Holds three ints for one task: an id, an income amount and an award flag. None are validated,
 * and all read 0 until set.
 */
package com.box.lib_apidata.entities.award;

public class TaskConfig {

    private int taskId;
    private int income;
    private int isAward;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }
}
