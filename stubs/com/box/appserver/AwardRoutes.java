/*
 * Part of the stand-in for the app's backend (see AppServer): the reward server (path "award/"):
 * the reward profile, tasks and their pay, daily check-in, invite codes, popups, banners, website
 * shortcuts, puzzle cards and steps.
 */
package com.box.appserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers the reward endpoints under /award/ on the AppServer, which tries routes in the order
 * they were added and runs the first one whose method and path match. Most handlers fetch the
 * caller's record through call.user(), read or change it through the shared in-memory Store (task
 * pay and daily limits via canDo and doTask, check-in streak, invites, puzzle cards, steps), and
 * take articles and website shortcuts from Content. A negative doTask result means nothing was
 * paid: taskDone and the offer route answer it with fail code 1, while the survey route and
 * taskComplete report zero. The other replies are built from the record's current state, so a paid
 * task changes what later profile, popup, banner and notification replies show.
 */
class AwardRoutes extends Routes {

    AwardRoutes(AppServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("GET", "/award/user/profile", this::profile);
        server.on("POST", "/award/user/preference", call -> {
            call.user().preference = true;
            return null;
        });
        server.on("GET", "/award/task/conf", this::taskConf);
        server.on("POST", "/award/task/done", this::taskDone);
        server.on("GET", "/award/task/status", this::taskStatus);
        server.on("POST", "/award/task/complete", this::taskComplete);
        server.on("POST", "/award/task/quickread", call -> {
            JsonElement json = call.json();
            String tid = json.isJsonObject() && json.getAsJsonObject().has("tid") ? json.getAsJsonObject().get("tid").getAsString() : "";
            store.log("quickread", map("uid", call.user().uid, "tid", tid));
            store.doTask(call.user(), Store.TASK_QUICK_READ, -1);
            return null;
        });
        server.on("POST", "/award/task/mintegral", call -> {
            int income = store.doTask(call.user(), Store.TASK_OFFER, -1);
            return income < 0 ? fail(1, "no more offers today") : ok(taskResult(Store.TASK_OFFER, income));
        });
        server.on("POST", "/award/task/unomer", call -> {
            // One coin per ten seconds played.
            int income = Math.max(store.doTask(call.user(), Store.TASK_SURVEY, call.intParam("playTime", 0) / 10), 0);
            return ok(String.valueOf(income));
        });
        server.on("POST", "/award/invite/bind", this::bindInvite);
        server.on("GET", "/award/config", this::awardConfig);
        server.on("GET", "/award/config/common", this::commonConfig);
        server.on("GET", "/award/config/js", call -> ok(List.of(map("jsPath", call.origin() + "/v3/static/award.js"),
                map("jsPath", call.origin() + "/v3/static/award.css"))));
        server.on("GET", "/award/topbar", this::topBar);
        server.on("GET", "/award/popup/guide", this::guidePop);
        server.on("GET", "/award/popup/activity", this::activityPopup);
        server.on("GET", "/award/popup/diwali", this::diwaliPopup);
        server.on("GET", "/award/operate/list", this::operates);
        server.on("GET", "/award/website/navi", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> site : content.websites) {
                list.add(map("id", Content.number(site, "id"), "title", site.get("title"), "icon", site.get("icon"), "url", site.get("url")));
            }
            return ok(list);
        });
        server.on("GET", "/award/broadcast", this::broadcast);
        server.on("GET", "/award/notification", call -> ok(notifications(call)));
        server.on("GET", "/award/article/list", this::awardArticles);
        server.on("POST", "/award/card/draw", this::drawCard);
        server.on("GET", "/award/card/count", call -> ok(store.cardCount(call.user(), call.param("id", ""))));
        server.on("POST", "/award/step/convert", this::convertSteps);
        server.on("GET", "/award/step/rank", this::stepRank);
        server.on("GET", "/award/step/info", this::stepInfo);
    }

    /**
     * The AwardMeUserBean: the user, coins and their rupee value, grade, check-in and tasks.
     */
    private Object profile(Call call) {
        Store.UserRec rec = call.user();
        int today = rec.earnedByDay.getOrDefault(Store.today(), 0);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Store.Task task : Store.TASKS.values()) {
            if (task.coins > 0) {
                tasks.add(map("taskId", task.id, "name", task.name, "score", task.coins,
                        "done", store.canDo(rec, task) ? 0 : 1, "times", store.timesToday(rec, task.id), "limit", task.dailyLimit));
            }
        }
        boolean feedbackReply = false;
        for (Map<String, Object> f : rec.feedback) {
            feedbackReply |= f.get("reply") != null;
        }
        return ok(map("user", user(rec),
                "userAsset", map("reward", Store.rupees(rec.coins), "coinToRs", String.valueOf(Store.COINS_PER_RUPEE),
                        "totalIncome", Store.rupees(rec.totalCoins), "todayScore", String.valueOf(today), "score", rec.coins),
                "userGradeInfo", map("curGrade", 1 + rec.totalCoins / 1000, "curValue", rec.totalCoins % 1000, "needValue", 1000),
                "checkInDto", map("isCheckIn", store.checkedInToday(rec) ? 1 : 0, "coin", Store.TASKS.get(Store.TASK_CHECK_IN).coins
                                * Math.min(store.checkInStreak(rec) + (store.checkedInToday(rec) ? 0 : 1), 7),
                        "days", store.checkInStreak(rec), "shareScore", Store.TASKS.get(Store.TASK_SHARE).coins,
                        "clickTotalScore", rec.ledger.getOrDefault(Store.today() + "|" + Store.TASK_SHARE, 0) * Store.TASKS.get(Store.TASK_SHARE).coins,
                        "clickLinkScore", Store.TASKS.get(Store.TASK_INVITE).coins),
                "taskList", tasks, "contact", "support@rozdhan.example", "isFeedBackMsg", feedbackReply ? 1 : 0,
                "isPopup", rec.isGuest() || store.checkedInToday(rec) ? 0 : 1, "inviteCount", store.invitedCount(rec)));
    }

    /**
     * The TaskConfig of a push's reward task (100 + atype): what it pays and whether it still does.
     */
    private Object taskConf(Call call) {
        int taskId = Store.TASK_PUSH_BASE + Math.max(call.intParam("atype", 0), 0) % 100;
        Store.Task task = Store.task(taskId);
        return ok(map("taskId", taskId, "income", task.coins, "isAward", store.canDo(call.user(), task) ? 1 : 0));
    }

    /**
     * The TaskDone of doing a task: taskStatus 1 and the coins paid, or code 1 when it is used up
     * today (code 2 for an unknown task). Guests earn too; their coins move to the account they log in.
     */
    private Object taskDone(Call call) {
        int taskId;
        try {
            taskId = Integer.parseInt(call.param("taskId", "").trim());
        } catch (NumberFormatException e) {
            return fail(2, "unknown task");
        }
        if (Store.task(taskId) == null) {
            return fail(2, "unknown task");
        }
        int income = store.doTask(call.user(), taskId, -1);
        if (income < 0) {
            return fail(1, "task already done");
        }
        store.log("task", map("uid", call.user().uid, "taskId", taskId, "source", call.param("source"), "page", call.param("page"), "income", income));
        return ok(map("taskStatus", 1, "type", 1, "income", income, "strIncome", "+" + income, "total", call.user().coins));
    }

    /**
     * The TaskStatus bean: whether the task can still be done today and what it pays.
     */
    private Object taskStatus(Call call) {
        Store.Task task = Store.task(call.intParam("taskId", 0));
        if (task == null) {
            return fail(2, "unknown task");
        }
        boolean open = store.canDo(call.user(), task);
        return ok(map("taskId", task.id, "status", open ? 0 : 1, "completed", !open, "income", task.coins,
                "times", store.timesToday(call.user(), task.id)));
    }

    /**
     * The TaskCompleted bean of doing a task.
     */
    private Object taskComplete(Call call) {
        int taskId = call.intParam("taskId", 0);
        if (Store.task(taskId) == null) {
            return fail(2, "unknown task");
        }
        int income = store.doTask(call.user(), taskId, -1);
        return ok(map("taskId", taskId, "completed", true, "success", income >= 0, "income", Math.max(income, 0),
                "coins", call.user().coins));
    }

    private Object bindInvite(Call call) {
        Store.UserRec rec = call.user();
        int code = store.bindInviter(rec, call.param("code", ""));
        store.log("invite", map("uid", rec.uid, "code", call.param("code"), "openFrom", call.param("openFrom"),
                "channel", call.param("channel"), "result", code));
        if (code != Store.INVITE_OK) {
            String[] reasons = {"invalid invitation code", "this account already has an inviter", "this device already has an inviter",
                    "you invited this user", "the inviter joined after you", "that is your own code"};
            return fail(code, reasons[code - Store.INVITE_BAD_CODE]);
        }
        Map<String, Object> result = taskResult(Store.TASK_INVITED, Store.TASKS.get(Store.TASK_INVITED).coins);
        result.put("newUserGiftUrl", call.origin() + "/v3/invitecode/success");
        return ok(result);
    }

    /**
     * The AwardConfig bean: when the check-in window opens and which icons to light up.
     */
    private Object awardConfig(Call call) {
        Store.UserRec rec = call.user();
        return ok(map("openCheckTime", "00:00", "activityPopupTimes", 1, "isActiveTime", 1,
                "isFirstOpenCase", rec.totalCoins == 0 ? 1 : 0, "gameIconStatus", 1,
                "earnMoneyIconStatus", store.checkedInToday(rec) ? 0 : 1, "usingAppStatus", 1));
    }

    /**
     * Small keyed configs of the pages: the login popup ("key:popup:login") and the login page hint
     * ("key:login:page").
     */
    private Object commonConfig(Call call) {
        String key = call.param("key", "");
        Store.UserRec rec = call.user();
        int bonus = Store.TASKS.get(Store.TASK_INVITED).coins + Store.TASKS.get(Store.TASK_CHECK_IN).coins;
        switch (key) {
            case "key:popup:login":
                return ok(map("timesInDay", String.valueOf(rec.isGuest() ? 2 : 0), "totalDays", "3",
                        "img", call.origin() + "/v3/static/login.png", "confirmText", "Login and get " + bonus + " coins",
                        "cancelText", "Later"));
            case "key:login:page":
                return ok(map("hint", rec.coins > 0 ? "Log in to keep your " + rec.coins + " coins" : "Log in to earn coins"));
            default:
                return ok(map());
        }
    }

    /**
     * Check-in first: the bar opens the check-in page until the user checked in today, then the gift page.
     */
    private Object topBar(Call call) {
        boolean checkedIn = store.checkedInToday(call.user());
        return ok(map("jumptype", checkedIn ? "gift" : "checkin", "jumpUrl", call.origin() + "/v3/" + (checkedIn ? "gift" : "checkin")));
    }

    /**
     * The AwardPopBean of a page's task panel: finished when the page's task is done today.
     */
    private Object guidePop(Call call) {
        String page = call.param("page", "home");
        int taskId = page.contains("earn") ? Store.TASK_CHECK_IN : page.contains("invite") ? Store.TASK_SHARE : Store.TASK_READ;
        Store.Task task = Store.TASKS.get(taskId);
        boolean open = store.canDo(call.user(), task);
        return ok(map("isFinished", open ? 0 : 1, "pagePosition", 0,
                "popUpConfig", map("page", page, "taskId", taskId, "title", task.name, "coins", task.coins,
                        "jumpUrl", call.origin() + "/v3/earnMoney")));
    }

    private Object activityPopup(Call call) {
        Store.UserRec rec = call.user();
        if (store.checkedInToday(rec)) {
            return ok(null);
        }
        return ok(map("imgUrl", call.origin() + "/v3/static/checkin.png", "targetUrl", "checkin",
                "log", map("close", "activity_popup_close", "click", "activity_popup_click"),
                "activityPopupDescDTO", map("title", "Check in today", "desc", "Check in " + (store.checkInStreak(rec) + 1)
                        + " days in a row for more coins")));
    }

    private Object diwaliPopup(Call call) {
        Store.UserRec rec = call.user();
        return ok(map("imgUrl", call.origin() + "/v3/static/festival.png", "targetUrl", call.origin() + "/v3/inviteFriends",
                "times", rec.ledger.getOrDefault(Store.today() + "|" + Store.TASK_SHARE, 0),
                "title", "Invite friends, earn " + Store.TASKS.get(Store.TASK_INVITE).coins + " coins each"));
    }

    /**
     * The Operate banners of a module: the tasks still open today, each opening its page.
     */
    private Object operates(Call call) {
        Store.UserRec rec = call.user();
        List<Map<String, Object>> banners = new ArrayList<>();
        String[][] pages = {{String.valueOf(Store.TASK_CHECK_IN), "checkin"}, {String.valueOf(Store.TASK_INVITE), "invite"},
                {String.valueOf(Store.TASK_STEPS), "walk"}, {String.valueOf(Store.TASK_HOROSCOPE), "horoscope"}};
        for (String[] p : pages) {
            Store.Task task = Store.TASKS.get(Integer.parseInt(p[0]));
            if (store.canDo(rec, task)) {
                banners.add(map("id", "op" + task.id, "atype", 1, "redirect", call.origin() + "/v3/" + p[1],
                        "version", "1", "title", task.name, "img", call.origin() + "/v3/static/" + p[1] + ".png",
                        "module", call.intParam("module", 0)));
            }
        }
        return ok(banners);
    }

    /**
     * The marquee: who earned most, from the stored users.
     */
    private Object broadcast(Call call) {
        List<Store.UserRec> earners = new ArrayList<>(store.users.values());
        earners.removeIf(u -> u.totalCoins == 0);
        earners.sort(Comparator.comparingInt((Store.UserRec u) -> u.totalCoins).reversed());
        List<String> lines = new ArrayList<>();
        for (Store.UserRec u : earners.subList(0, Math.min(5, earners.size()))) {
            lines.add(u.nickname + " has earned Rs " + Store.rupees(u.totalCoins));
        }
        if (lines.isEmpty()) {
            lines.add("Check in today and earn " + Store.TASKS.get(Store.TASK_CHECK_IN).coins + " coins");
        }
        return ok(lines);
    }

    /**
     * The AwardNotificationBean reminders that apply now. The app posts each under its msgId as the
     * notification id, so msgIds are numbers: 1 check-in, 2 withdraw, 1000 + id a feedback reply.
     */
    List<Map<String, Object>> notifications(Call call) {
        Store.UserRec rec = call.user();
        List<Map<String, Object>> list = new ArrayList<>();
        if (!store.checkedInToday(rec)) {
            list.add(map("msgId", "1", "title", "Check in", "content", "You have not checked in today",
                    "url", call.origin() + "/v3/checkin"));
        }
        if (rec.coins >= Store.COINS_PER_RUPEE) {
            list.add(map("msgId", "2", "title", "Withdraw", "content", "You have Rs " + Store.rupees(rec.coins)
                    + " to withdraw", "url", call.origin() + "/v3/withdraw"));
        }
        for (Map<String, Object> f : rec.feedback) {
            if (f.get("reply") != null) {
                list.add(map("msgId", String.valueOf(1000 + Content.number(f, "id")), "title", "Feedback", "content", f.get("reply"), "url", ""));
            }
        }
        return list;
    }

    /**
     * The AwardArticleBean list of the share task page: five articles a day, rotating through the
     * data file; isToday 0 gives the five of the day before. Each pays the read task.
     */
    private Object awardArticles(Call call) {
        List<Map<String, Object>> articles = Content.where(content.articles, "atype", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        if (articles.isEmpty()) {
            return ok(list);
        }
        int day = (int) java.time.LocalDate.now().toEpochDay() - (call.intParam("isToday", 1) == 1 ? 0 : 1);
        for (int i = 0; i < Math.min(5, articles.size()); i++) {
            Map<String, Object> article = articles.get(Math.floorMod(day * 5 + i, articles.size()));
            // A cover is one url or a list of them.
            List<Map<String, Object>> covers = new ArrayList<>();
            Object cover = article.get("cover");
            for (Object url : cover instanceof List ? (List<?>) cover : List.of(String.valueOf(cover))) {
                covers.add(map("url", url));
            }
            list.add(map("uuid", article.get("uuid"), "title", article.get("title"), "atype", "0", "afrom", 0,
                    "msg", "+" + Store.TASKS.get(Store.TASK_READ).coins + " coins", "covers", covers));
        }
        return ok(list);
    }

    /**
     * The AwardCardBean of a drawn puzzle piece.
     */
    private Object drawCard(Call call) {
        String id = call.param("id", "");
        int piece = store.drawCard(call.user(), id);
        int count = store.cardCount(call.user(), id);
        return ok(map("id", id, "piece", piece, "count", count, "isPreReload", count < 6 ? 1 : 0,
                "img", call.origin() + "/game/static/card" + piece + ".png"));
    }

    private Object convertSteps(Call call) {
        int coins = store.convertSteps(call.user(), call.param("date", ""), call.intParam("steps", 0));
        return ok(map("success", coins > 0 ? 1 : 0, "coin", coins, "income", coins,
                "steps", call.user().steps.getOrDefault(call.param("date", Store.today()), 0)));
    }

    /**
     * Today's converted steps of all users, most first (StepRank).
     */
    private Object stepRank(Call call) {
        List<Store.UserRec> walkers = new ArrayList<>(store.users.values());
        walkers.removeIf(u -> u.steps.getOrDefault(Store.today(), 0) == 0);
        walkers.sort(Comparator.comparingInt((Store.UserRec u) -> u.steps.get(Store.today())).reversed());
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (Store.UserRec u : walkers) {
            ranks.add(map("nickname", u.nickname, "avatar", u.avatar, "stepNum", u.steps.get(Store.today()), "rank", ranks.size() + 1));
        }
        return ok(ranks);
    }

    /**
     * The StepConvertInfo: the conversion rule and the user's records per day (StepRecord).
     */
    private Object stepInfo(Call call) {
        Store.UserRec rec = call.user();
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<String, Integer> day : rec.steps.entrySet()) {
            records.add(map("date", day.getKey(), "stepNum", day.getValue(), "coin", day.getValue() / Store.STEPS_PER_COIN));
        }
        return ok(map("stepConvRuleDTO", map("stepsPerCoin", Store.STEPS_PER_COIN, "maxSteps", Store.MAX_STEPS_PER_DAY,
                        "rule", Store.STEPS_PER_COIN + " steps = 1 coin, up to " + Store.MAX_STEPS_PER_DAY + " steps a day"),
                "todaySteps", rec.steps.getOrDefault(Store.today(), 0), "detailDTOList", records));
    }
}
