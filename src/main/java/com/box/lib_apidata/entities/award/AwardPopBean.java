/*
 * Pairs two int fields with a nested PopUpConfigBean that carries an id, a title, an int type and
 * a url string. The outer getter returns the nested object as stored, so it is null until
 * setPopUpConfig is called.
 */
package com.box.lib_apidata.entities.award;

public class AwardPopBean {

    /**
     * An int flag with no range check; it reads 0 when unset.
     */
    private int isFinished;
    private int pagePosition;
    private PopUpConfigBean popUpConfig;

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public PopUpConfigBean getPopUpConfig() {
        return popUpConfig;
    }

    public void setPopUpConfig(PopUpConfigBean popUpConfig) {
        this.popUpConfig = popUpConfig;
    }

    /**
     * The jump type and jump url are independent fields, and nothing here ties which url is valid
     * to which type value.
     */
    public static class PopUpConfigBean {

        private int id;
        private String title;
        private int jumpUrlType;
        private String jumpUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getJumpUrlType() {
            return jumpUrlType;
        }

        public void setJumpUrlType(int jumpUrlType) {
            this.jumpUrlType = jumpUrlType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
