/*
 * Carries a popup's image and target strings plus two nested groups of strings, one in PopupLog
 * and one in ActivityPopupDescDTOBean. Nothing here validates or derives values, and callers reach
 * the nested groups through getLog and getActivityPopupDescDTO, which return null until set.
 */
package com.box.lib_apidata.entities.award;

public class ActivityPopup {

    private String imgUrl;
    private String targetUrl;
    /**
     * Null until setLog is called, so callers must check it before reading close or click.
     */
    private PopupLog log;
    private ActivityPopupDescDTOBean activityPopupDescDTO;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public PopupLog getLog() {
        return log;
    }

    public void setLog(PopupLog log) {
        this.log = log;
    }

    public ActivityPopupDescDTOBean getActivityPopupDescDTO() {
        return activityPopupDescDTO;
    }

    public void setActivityPopupDescDTO(ActivityPopupDescDTOBean activityPopupDescDTO) {
        this.activityPopupDescDTO = activityPopupDescDTO;
    }

    /**
     * Static nested, so it can be created without an ActivityPopup instance; both strings start
     * null.
     */
    public static class PopupLog {

        private String close;
        private String click;

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }
    }

    public static class ActivityPopupDescDTOBean {

        private String title;
        private String desc;
        /**
         * The accessors mirror this underscored name exactly (getButton_desc, setButton_desc), so
         * renaming the field means renaming both accessors with it.
         */
        private String button_desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }
    }
}
