/*
 * Part of the stand-in for the app's backend (see AppServer): what the app reports and what it
 * gets back from that: the statistics server's logs (stored per kind), push records and the push a
 * link names, content reports, feedback (posted, then listed with the server's reply), and the
 * share server's texts and links.
 */
package com.box.appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LogRoutes extends Routes {

    LogRoutes(AppServer server) {
        super(server);
    }

    @Override
    void register() {
        String[][] logs = {{"/log/event/bean", "event"}, {"/log/event", "event"}, {"/log/event/duration", "event"},
                {"/log/deeplink", "deeplink"}, {"/log/push/click", "push/click"}, {"/log/push/send", "push/send"},
                {"/log/read/status", "read/status"}, {"/log/read/offline", "read/offline"}, {"/log/exposure", "exposure"},
                {"/log/install", "install"}, {"/log/video/play", "video/play"}, {"/push/record", "push/record"},
                {"/api/log/download", "download"}, {"/api/log/deeplink", "deeplink/trace"}, {"/api/report/content", "report"},
                {"/share/mark", "share"}};
        for (String[] log : logs) {
            server.on("POST", log[0], call -> keep(call, log[1]));
        }
        server.on("GET", "/log/push/data", this::pushData);
        server.on("POST", "/api/feedback/update", this::feedback);
        server.on("POST", "/api/feedback/post", this::feedback);
        server.on("POST", "/api/feedback/test", this::feedback);
        server.on("GET", "/api/feedback/list", this::feedbackList);
        server.on("GET", "/share/invite", call -> share(call, "invite"));
        server.on("GET", "/share/rank/week", call -> share(call, "week"));
        server.on("GET", "/share/rank/month", call -> share(call, "month"));
        server.on("GET", "/share/game", call -> share(call, "game"));
        server.on("GET", "/share/card", call -> share(call, "card"));
        server.on("GET", "/share/link", call -> share(call, "link"));
        server.on("GET", "/share/download", call -> new Call.Html("<html><body><h1>RozDhan</h1><p>Invite code "
                + call.param("code", "") + "</p></body></html>"));
    }

    /**
     * Stores the request (its fields and JSON body) under its kind. The replies the app waits for
     * as BaseEntity get an envelope, the others an empty body. A share counts as the share task.
     */
    private Object keep(Call call, String kind) {
        Map<String, Object> record = new LinkedHashMap<>(call.query);
        record.putAll(call.form);
        record.put("uid", call.user().uid);
        if (!call.body.isEmpty() && call.form.isEmpty()) {
            record.put("body", call.body);
        }
        store.log(kind, record);
        if ("share".equals(kind) && "share".equals(call.param("act"))) {
            store.doTask(call.user(), Store.TASK_SHARE, -1);
        }
        if (kind.startsWith("read/") || kind.equals("report") || kind.equals("deeplink/trace")) {
            return ok(map("stored", store.logs(kind).size()));
        }
        return null;
    }

    /**
     * The PushData a link path names ("news/UUID", "video/UUID" or a page): the item's title and
     * type, as the push carried them.
     */
    private Object pushData(Call call) {
        String linkPath = call.param("linkPath", "");
        String uuid = linkPath.substring(linkPath.lastIndexOf('/') + 1);
        Map<String, Object> item = Content.find(content.articles, "uuid", uuid);
        String ptype = "1";
        if (item == null) {
            item = Content.find(content.videos, "uuid", uuid);
            ptype = "2";
        }
        if (item == null) {
            return map("tid", uuid, "ptype", "3", "atype", "0", "title", linkPath, "pushon", linkPath, "url", call.origin() + "/v3/" + uuid);
        }
        return map("tid", uuid, "tids", uuid, "ptype", ptype, "atype", Content.text(item, "atype"), "title", item.get("title"),
                "sourceId", Content.text(item, "sourceId"), "pushon", linkPath, "url", item.get("url"), "lang", "en");
    }

    /**
     * Stores feedback; the server answers it: with thanks, and with the contact it will use when
     * one was given.
     */
    private Object feedback(Call call) {
        Store.UserRec rec = call.user();
        String text = call.param("content", "").trim();
        if (text.isEmpty()) {
            throw new Call.HttpError(400, "empty feedback");
        }
        String contacts = call.param("contacts", "");
        Map<String, Object> entry = map("id", store.logs("feedback").size() + 1, "content", text, "contacts", contacts,
                "medias", call.param("medias", ""), "addTime", System.currentTimeMillis(),
                "reply", "Thanks for your feedback" + (contacts.isEmpty() ? "." : ", we will reach you at " + contacts + "."),
                "test", call.path.endsWith("/test"));
        synchronized (rec) {
            rec.feedback.add(entry);
        }
        store.log("feedback", map("uid", rec.uid, "id", entry.get("id"), "content", text));
        return null;
    }

    /**
     * The user's feedback (Feedback), newest first.
     */
    private Object feedbackList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>(call.user().feedback);
        java.util.Collections.reverse(list);
        return ok(list);
    }

    /**
     * A ShareBean: the text in the caller's language with the invite link. "link" and "card" take
     * the shared item or card; "week"/"month" carry the user's rank by coins as id.
     */
    private Object share(Call call, String what) {
        Store.UserRec rec = call.user();
        String code = call.param("code", rec.inviteCode);
        String link = call.origin() + "/share/download?code=" + code;
        String lang = call.lang("lang", rec.lang);
        String text;
        switch (what) {
            case "week":
            case "month":
                int rank = 1;
                for (Store.UserRec other : store.users.values()) {
                    if (other.totalCoins > rec.totalCoins) {
                        rank++;
                    }
                }
                return map("id", String.valueOf(rank), "type", 0, "content", rec.nickname + " is number " + rank
                        + " this " + what + " on RozDhan. " + link, "img", call.origin() + "/v3/static/rank.png");
            case "game":
                text = "Play free games and win coins on RozDhan: " + link;
                break;
            case "card":
                text = "I am collecting cards on RozDhan (" + call.param("name", "") + "). Join with my code " + code + ": " + link;
                break;
            case "link":
                String video = call.param("videoId", "");
                text = call.param("name", "RozDhan") + " " + (video.isEmpty() ? "" : call.origin() + "/v3/video/" + video + " ")
                        + link + (Boolean.parseBoolean(call.param("mark", "false")) ? "&from=" + rec.uid : "");
                break;
            default:
                text = "hi".equals(lang) ? "RozDhan पर पैसे कमाएँ! मेरा कोड " + code + " डालें: " + link
                        : "Earn money on RozDhan! Use my invite code " + code + ": " + link;
        }
        return map("id", code, "type", call.intParam("flag", 0), "content", text, "img", call.origin() + "/v3/static/share.png",
                "picSelect", 0, "apk", 0, "apkName", "RozDhan.apk");
    }
}
