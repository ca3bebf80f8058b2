/*
 * Part of the stand-in for the app's backend (see AppServer): what the route groups share, the
 * reply envelope ({"status":200,"code":0,"succ":true,"msg":"ok","data":...}) and the JSON shapes
 * of the beans several groups send (User, a feed item, a page).
 */
package com.box.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class Routes {

    final AppServer server;
    final Store store;
    final Content content;

    Routes(AppServer server) {
        this.server = server;
        this.store = server.store;
        this.content = server.content;
    }

    abstract void register();

    static Map<String, Object> ok(Object data) {
        return Store.map("status", 200, "code", 0, "succ", true, "msg", "ok", "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return Store.map("status", 200, "code", code, "succ", false, "msg", msg);
    }

    static Map<String, Object> map(Object... keyValues) {
        return Store.map(keyValues);
    }

    /**
     * The User bean.
     */
    static Map<String, Object> user(Store.UserRec rec) {
        return map("uid", rec.uid, "pid", rec.pid, "nickname", rec.nickname, "avatar", rec.avatar,
                "description", rec.description, "utype", rec.utype, "inviteCode", rec.inviteCode,
                "addTime", rec.addTime, "newUser", rec.newUser, "fLogin", rec.newUser ? "1" : "0",
                "gender", rec.gender, "birthday", rec.birthday, "education", rec.education);
    }

    /**
     * The TaskResultDTO bean: what a task paid (type 1: coins) and, for the popup's button, the task
     * after it in the table (else the check-in).
     */
    static Map<String, Object> taskResult(int taskId, int income) {
        Store.Task next = Store.TASKS.getOrDefault(taskId + 1, Store.TASKS.get(Store.TASK_CHECK_IN));
        return map("taskId", taskId, "type", 1, "income", Math.max(income, 0), "taskPopupDTO",
                map("closeActivity", false, "nextType", 1, "nextIncome", next.coins, "nextTaskDesc", next.name));
    }

    /**
     * The Page bean: the items, whether more follow, and the token of the next page ("" at the end).
     */
    static Map<String, Object> page(List<?> items, int pageIndex, boolean hasMore) {
        return map("items", items, "page", pageIndex, "size", items.size(), "hasMore", hasMore,
                "nextPageToken", hasMore ? "p" + (pageIndex + 1) : "");
    }

    /**
     * The image list (ImageItem beans) of a cover: one url, or a list of urls.
     */
    static List<Map<String, Object>> images(Object url) {
        if (url == null) {
            return new ArrayList<>();
        }
        if (url instanceof List) {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Object each : (List<?>) url) {
                images.add(map("url", each, "w", 640, "h", 360));
            }
            return images;
        }
        return Collections.singletonList(map("url", url, "w", 640, "h", 360));
    }

    /**
     * A NewsFeedItem from a content record (article, video or post); detail adds the content.
     */
    Map<String, Object> feedItem(Map<String, Object> item, String cid, boolean detail) {
        Map<String, Object> author = map("uid", Content.text(item, "authorId"), "nickname", Content.text(item, "author"),
                "avatar", Content.text(item, "avatar"));
        Map<String, Object> result = map("uuid", Content.text(item, "uuid"), "atype", Content.number(item, "atype"),
                "title", Content.text(item, "title"), "sourceId", Content.number(item, "sourceId"),
                "cid", cid != null ? cid : Content.text(item, "cid"), "url", Content.text(item, "url"),
                "playUrl", String.valueOf(item.getOrDefault("playUrl", "")), "strategyId", Content.number(item, "strategyId"),
                "author", author, "covers", images(item.get("cover")), "addTime", (long) ((Number) item.get("addTime")).doubleValue(),
                "commentCount", Content.number(item, "commentCount"), "likeCount", Content.number(item, "likeCount"),
                "readCount", Content.number(item, "readCount") + readsOf(Content.text(item, "uuid")));
        String text = Content.text(item, "content");
        result.put("contentLen", text == null ? 0 : text.length());
        if (detail) {
            result.put("content", text);
            result.put("images", images(item.get("cover")));
        }
        return result;
    }

    /**
     * How often the app reported the item read (read-status and offline read logs).
     */
    int readsOf(String uuid) {
        int n = 0;
        for (String kind : new String[]{"read/status", "read/offline"}) {
            for (Map<String, Object> log : store.logs(kind)) {
                if (String.valueOf(log).contains(String.valueOf(uuid))) {
                    n++;
                }
            }
        }
        return n;
    }
}
