/*
 * Describes the outcome of one task: its id, type and income, two strings for a new-user gift, and
 * an optional nested TaskPopupDTO describing a next task. The nested class mirrors the outer id,
 * type and income with next-prefixed names and adds a description, a url and a boolean. No values
 * are derived: outer and nested fields are set independently, and taskPopupDTO stays null until
 * set.
 */
package com.box.lib_apidata.entities.award;

public class TaskResultDTO {

    private int taskId;
    private int type;
    private int income;
    private String newUserGiftImg;
    private String newUserGiftUrl;
    /**
     * Null unless set, so readers must check it before calling its getters.
     */
    private TaskPopupDTO taskPopupDTO;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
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

    public String getNewUserGiftImg() {
        return newUserGiftImg;
    }

    public void setNewUserGiftImg(String newUserGiftImg) {
        this.newUserGiftImg = newUserGiftImg;
    }

    public String getNewUserGiftUrl() {
        return newUserGiftUrl;
    }

    public void setNewUserGiftUrl(String newUserGiftUrl) {
        this.newUserGiftUrl = newUserGiftUrl;
    }

    public TaskPopupDTO getTaskPopupDTO() {
        return taskPopupDTO;
    }

    public void setTaskPopupDTO(TaskPopupDTO taskPopupDTO) {
        this.taskPopupDTO = taskPopupDTO;
    }

    public static class TaskPopupDTO {

        /**
         * Independent of the outer taskId; nothing here requires the two to differ or to be
         * related.
         */
        private int nextTaskId;
        private int nextType;
        private int nextIncome;
        private String nextTaskDesc;
        private String nextTaskUrl;
        /**
         * A primitive boolean, so an unset value reads false; its getter uses the is-prefix form,
         * isCloseActivity.
         */
        private boolean closeActivity;

        public int getNextTaskId() {
            return nextTaskId;
        }

        public void setNextTaskId(int nextTaskId) {
            this.nextTaskId = nextTaskId;
        }

        public int getNextType() {
            return nextType;
        }

        public void setNextType(int nextType) {
            this.nextType = nextType;
        }

        public int getNextIncome() {
            return nextIncome;
        }

        public void setNextIncome(int nextIncome) {
            this.nextIncome = nextIncome;
        }

        public String getNextTaskDesc() {
            return nextTaskDesc;
        }

        public void setNextTaskDesc(String nextTaskDesc) {
            this.nextTaskDesc = nextTaskDesc;
        }

        public String getNextTaskUrl() {
            return nextTaskUrl;
        }

        public void setNextTaskUrl(String nextTaskUrl) {
            this.nextTaskUrl = nextTaskUrl;
        }

        public boolean isCloseActivity() {
            return closeActivity;
        }

        public void setCloseActivity(boolean closeActivity) {
            this.closeActivity = closeActivity;
        }
    }
}
