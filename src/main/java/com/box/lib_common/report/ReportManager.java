package com.box.lib_common.report;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named events with parameters, sent to the event log of the log API:
 * {@code ReportBuilder b = ReportManager.builder(); b.setEvent("lang_click"); b.addParam("from", "hi"); b.send();}
 * sends act "lang_click" with the parameters as a JSON object in the value field. Needs init first;
 * BaseApplication does it.
 */
public class ReportManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ReportBuilder builder() {
        return new ReportBuilder();
    }

    public static class ReportBuilder {
        private String event;
        private final Map<String, Object> params = new LinkedHashMap<>();

        public void setEvent(String event) {
            this.event = event;
        }

        /*
         * The event name as the callers call it: an event, a page, a category, a type or an act.
         */
        public void setEventName(String event) {
            setEvent(event);
        }

        public void setPage(String page) {
            setEvent(page);
        }

        public void setCategory(String category) {
            setEvent(category);
        }

        public void setType(String type) {
            setEvent(type);
        }

        public void setAct(String act) {
            setEvent(act);
        }

        /**
         * A later value under the same key replaces the earlier one.
         */
        public void addParam(String key, Object value) {
            params.put(key, value);
        }

        public void put(String key, Object value) {
            addParam(key, value);
        }

        public void putParam(String key, Object value) {
            addParam(key, value);
        }

        public void putValue(String key, Object value) {
            addParam(key, value);
        }

        public void addValue(String key, Object value) {
            addParam(key, value);
        }

        /**
         * The feed refresh: the action ("pulldown", "pullup", ...) and the fetch type.
         */
        public void setActionType(String actionType, int fetchType) {
            addParam("action_type", actionType);
            addParam("fetch_type", fetchType);
        }

        /**
         * Sends the event once; nothing is sent without an event name or before init.
         */
        public void send() {
            if (sContext == null || TextUtils.isEmpty(event)) {
                return;
            }
            new ReportClient.Builder().build(sContext)
                    .sendTrailingDurationLog(event, "event", JSON.toJSONString(params));
        }

        public void report() {
            send();
        }

        public void commit() {
            send();
        }
    }
}
