/*
 * Part of the stand-in for the app's backend (see AppServer): guests and logged-in users (the
 * api, login and account servers), their profile, bound accounts and settings, and the SMS
 * one-time-password service.
 */
package com.box.appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class UserRoutes extends Routes {

    UserRoutes(AppServer server) {
        super(server);
    }

    @Override
    void register() {
        for (String prefix : new String[]{"/api", "/login"}) {
            server.on("GET", prefix + "/{app}/user/guest", this::guest);
            server.on("POST", prefix + "/{app}/user/login", this::login);
            server.on("POST", prefix + "/user/logout", this::logout);
        }
        server.on("POST", "/account/delete", this::deleteAccount);
        server.on("GET", "/award/user/info", call -> ok(user(call.user())));
        server.on("POST", "/award/user/info", this::updateInfo);
        server.on("POST", "/api/{app}/user/info", this::updateInfo);
        server.on("POST", "/api/user/profile", this::updateProfile);
        server.on("GET", "/api/{app}/user/setting", this::setting);
        server.on("GET", "/api/{app}/user/home", this::homePage);
        server.on("POST", "/api/{app}/user/follow", this::follow);
        server.on("GET", "/api/{app}/user/follow", call -> ok(store.follows(call.user(), call.param("hid", "")) ? 1 : 0));
        server.on("GET", "/api/{app}/user/accounts", call -> ok(call.user().accounts));
        server.on("POST", "/api/{app}/user/bind", this::bind);
        server.on("POST", "/api/{app}/user/device", call -> {
            store.log("device", map("uid", call.user().uid, "info", call.body));
            return ok(null);
        });
        server.on("POST", "/api/user/config", call -> {
            Store.UserRec rec = call.user();
            rec.userConfig = call.param("config", "");
            rec.lang = call.lang("clang", rec.lang);
            return null;
        });
        server.on("POST", "/api/push/set", call -> {
            call.user().pushConfig = call.param("config", "");
            return null;
        });
        server.on("POST", "/api/user/lang", call -> {
            call.user().lang = call.lang("new", call.user().lang);
            store.log("lang", map("uid", call.user().uid, "old", call.param("old"), "new", call.param("new")));
            return null;
        });
        server.on("POST", "/sms/pin", this::sendPin);
        server.on("POST", "/sms/pin/{pinId}/verify", this::verifyPin);
        server.on("GET", "/sms/inbox", call -> map("to", call.param("to"), "text", store.lastSms(call.param("to"))));
    }

    private Object guest(Call call) {
        Store.UserRec rec = store.guestFor(call.param("did", "anonymous"));
        call.signIn(rec);
        return ok(user(rec));
    }

    /**
     * 400 "notFound" without an account id, 401 when the device already used too many accounts.
     */
    private Object login(Call call) {
        int[] result = new int[1];
        Store.UserRec rec = store.login(call.param("did", "anonymous"), call.param("ctype", "0"), call.param("pid"),
                call.param("nickname"), call.param("avatar"), result);
        if (result[0] == Store.LOGIN_NOT_FOUND) {
            return fail(400, "notFound");
        }
        if (result[0] == Store.LOGIN_LIMIT) {
            return fail(401, "login limit is exceeded on this device");
        }
        call.signIn(rec);
        return ok(user(rec));
    }

    /**
     * Ends the session; the reply is the user who left (a bare User, no envelope).
     */
    private Object logout(Call call) {
        Store.UserRec rec = call.user();
        String token = call.param("token");
        store.endSession(token);
        call.signOut();
        return user(rec);
    }

    private Object deleteAccount(Call call) {
        Store.UserRec rec = call.user();
        if (!store.deleteAccount(rec)) {
            return map("code", "-1", "msg", "only a logged-in account can be deleted");
        }
        call.signOut();
        return map("code", "0", "msg", "deleted", "uid", rec.uid);
    }

    /**
     * A JSON body of nickname, avatar, gender, birthday, education and description; the first time
     * all of nickname, avatar, gender and birthday are set pays the profile task.
     */
    private Object updateInfo(Call call) {
        Store.UserRec rec = call.user();
        JsonElement json = call.json();
        if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            if (o.has("nickname") && !o.get("nickname").isJsonNull()) rec.nickname = o.get("nickname").getAsString();
            if (o.has("avatar") && !o.get("avatar").isJsonNull()) rec.avatar = o.get("avatar").getAsString();
            if (o.has("description") && !o.get("description").isJsonNull()) rec.description = o.get("description").getAsString();
            if (o.has("gender")) rec.gender = o.get("gender").getAsInt();
            if (o.has("birthday")) rec.birthday = o.get("birthday").getAsLong();
            if (o.has("education")) rec.education = o.get("education").getAsInt();
        }
        int income = 0;
        if (!rec.nickname.isEmpty() && !rec.avatar.isEmpty() && rec.gender > 0 && rec.birthday != 0) {
            income = Math.max(store.doTask(rec, Store.TASK_PROFILE, -1), 0);
        }
        return ok(taskResult(Store.TASK_PROFILE, income));
    }

    /**
     * The avatar comes Base64-encoded; a nickname that is sent must not be blank.
     */
    private Object updateProfile(Call call) {
        Store.UserRec rec = call.user();
        String nickname = call.param("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            return fail(1, "nickname is empty");
        }
        if (nickname != null) {
            rec.nickname = nickname.trim();
        }
        String avatar = call.param("avatar");
        if (avatar != null && !avatar.trim().isEmpty()) {
            try {
                rec.avatar = new String(Base64.getMimeDecoder().decode(avatar.trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return fail(1, "avatar is not Base64");
            }
        }
        return ok(user(rec));
    }

    /**
     * The UserSettingInfoBean: the user with the bound phone and the stored settings.
     */
    private Object setting(Call call) {
        Store.UserRec rec = call.user();
        String phone = "";
        for (Map<String, Object> account : rec.accounts) {
            if (Integer.valueOf(3).equals(account.get("acctype"))) {
                phone = String.valueOf(account.get("account"));
            }
        }
        return ok(map("user", user(rec), "phone", phone, "inviteCode", rec.inviteCode, "lang", rec.lang,
                "pushConfig", rec.pushConfig, "userConfig", rec.userConfig, "login", !rec.isGuest()));
    }

    /**
     * The UserInfoResult of a user's (or an author's) home page: the user with their follower
     * count, counts and their articles, videos and posts.
     */
    private Object homePage(Call call) {
        String uid = call.param("hid", call.user().uid);
        Store.UserRec rec = store.users.get(uid);
        List<Map<String, Object>> posts = new ArrayList<>();
        Map<String, Object> first = null;
        for (List<Map<String, Object>> list : Arrays.asList(content.articles, content.videos, content.posts)) {
            for (Map<String, Object> post : Content.where(list, "authorId", uid)) {
                posts.add(feedItem(post, null, false));
                first = first == null ? post : first;
            }
        }
        if (rec == null && posts.isEmpty()) {
            return fail(404, "no such user");
        }
        Map<String, Object> shown = rec != null ? user(rec) : map("uid", uid, "pid", uid,
                "nickname", Content.text(first, "author"), "avatar", Content.text(first, "avatar"));
        shown.put("follower", store.followerCount(uid));
        return ok(map("user", shown, "postCount", posts.size(), "follower", store.followerCount(uid), "items", posts));
    }

    /**
     * act "sub" follows the author hid, "unsub" unfollows; the reply is the act. Nobody follows
     * themself.
     */
    private Object follow(Call call) {
        Store.UserRec rec = call.user();
        String hid = call.param("hid", "");
        String act = call.param("act", "");
        if (hid.isEmpty() || hid.equals(rec.uid) || !(act.equals("sub") || act.equals("unsub"))) {
            return fail(1, "cannot " + act + " " + hid);
        }
        store.follow(rec, hid, act.equals("sub"));
        return ok(act);
    }

    /**
     * Binds a phone (acctype 3), Facebook (1) or Google (5) account to the user; an account another
     * user holds is refused. The first phone pays the bind-phone task.
     */
    private Object bind(Call call) {
        Store.UserRec rec = call.user();
        String account = call.param("account", "");
        int acctype = call.intParam("acctype", 0);
        if (account.isEmpty()) {
            return fail(1, "no account");
        }
        for (Store.UserRec other : store.users.values()) {
            for (Map<String, Object> bound : other.accounts) {
                if (account.equals(bound.get("account"))) {
                    return other == rec ? ok(taskResult(Store.TASK_BIND_PHONE, 0)) : fail(2, "account is bound to another user");
                }
            }
        }
        rec.accounts.add(map("account", account, "acctype", acctype));
        int income = acctype == 3 ? Math.max(store.doTask(rec, Store.TASK_BIND_PHONE, -1), 0) : 0;
        return ok(taskResult(Store.TASK_BIND_PHONE, income));
    }

    /**
     * The OtpBean2 of a send: smsStatus "MESSAGE_SENT" with the pinId, or "REJECTED" with a message.
     */
    private Object sendPin(Call call) {
        String to = call.param("to", "");
        String pinId = store.sendPin(to);
        if (pinId == null) {
            return map("msisdn", to, "smsStatus", "REJECTED", "message", "Not a valid mobile number", "verified", false);
        }
        store.log("sms", map("to", to, "pinId", pinId));
        return map("pinId", pinId, "msisdn", to.replaceAll("[^0-9]", ""), "smsStatus", "MESSAGE_SENT", "message", "sent", "verified", false);
    }

    private Object verifyPin(Call call) {
        String pinId = call.param("pinId");
        String msisdn = store.verifyPin(pinId, call.param("pin", ""));
        return map("pinId", pinId, "msisdn", msisdn, "verified", msisdn != null,
                "message", msisdn != null ? "verified" : "wrong or expired code");
    }
}
