/*
 * Part of the stand-in for the app's backend (see AppServer): the global config (api and config
 * servers), universal popups, the update check, the ad server (placements per location, own
 * "Roz" ads, floating entry, search box), the message count and the H5 pages the web views load.
 */
package com.box.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ConfigRoutes extends Routes {

    /** The newest app version; older clients are offered the update. */
    static final String LATEST_VERSION = "1.0.0";
    static final List<String> LANGUAGES = Arrays.asList("en", "hi", "ta", "te", "bn", "mr", "kn", "gu", "ml", "pa");
    /** The languages by the numeric code the app sends (LangUtils.getLangCode); 4 and 9 name none (en). */
    static final List<String> LANG_CODES = Arrays.asList("en", "hi", "mr", "ta", "en", "te", "kn", "gu", "pa", "en", "ml");

    ConfigRoutes(AppServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("GET", "/api/config/global", this::globalConfig);
        server.on("GET", "/config/global", this::globalConfig);
        server.on("GET", "/api/config/popup", this::popups);
        server.on("GET", "/api/app/update", this::update);
        server.on("GET", "/ad/config", this::adConfig);
        server.on("GET", "/ad/roz", this::rozAds);
        server.on("GET", "/ad/floating", this::floating);
        server.on("GET", "/ad/search", this::search);
        server.on("GET", "/message/count", call -> {
            int unread = new AwardRoutes(server).notifications(call).size();
            return ok(map("unReadMsgNum", unread));
        });
    }

    /**
     * The GlobalConfig (no envelope): the values of config.json; hosts point back at this server;
     * the content language picks the default tab (news for Indian languages, earn for English).
     */
    private Object globalConfig(Call call) {
        String lang = call.lang("lang", "en");
        List<Map<String, Object>> languages = new ArrayList<>();
        for (String l : LANGUAGES) {
            languages.add(map("lang", l, "name", new Locale(l).getDisplayLanguage(new Locale(l))));
        }
        // The backup hosts of the cloud switch (a JSON array in a string): this server under both of
        // its local names.
        String origin = call.origin();
        String other = origin.contains("127.0.0.1") ? origin.replace("127.0.0.1", "localhost") : origin.replace("localhost", "127.0.0.1");
        Map<String, Object> reply = map("h5Host", call.origin() + "/v3/", "h5HostGame", call.origin() + "/game/home/",
                "h5HostBackUpArrayV280", "[\"" + origin + "\",\"" + other + "\"]",
                "shareApiUrl", call.origin() + "/", "smsApiUrl", call.origin() + "/",
                "defaultPage", "en".equals(lang) ? "tab_earn" : "tab_news", "lang", lang, "languages", languages);
        content.config.entrySet().forEach(e -> reply.putIfAbsent(e.getKey(), e.getValue()));
        return reply;
    }

    /**
     * The universal popups (PopUp): the login offer for guests, the check-in reminder for those who
     * have not checked in today, and for logged-in users a text (no image) with the invite reward.
     */
    private Object popups(Call call) {
        Store.UserRec rec = call.user();
        List<Map<String, Object>> list = new ArrayList<>();
        if (rec.isGuest()) {
            list.add(map("id", 1, "imgUrl", call.origin() + "/v3/static/login.png", "content", "Log in to keep your coins",
                    "jumpUrl", "rozdhan://login", "bgColor", "#FFFFFF", "defaultPage", "tab_me", "displayPage", 4,
                    "displayRule", 1, "timesPerDay", 1, "userAge", 0));
        }
        if (!store.checkedInToday(rec)) {
            list.add(map("id", 2, "imgUrl", call.origin() + "/v3/static/checkin.png", "content", "Check in for "
                            + Store.TASKS.get(Store.TASK_CHECK_IN).coins * Math.min(store.checkInStreak(rec) + 1, 7) + " coins",
                    "jumpUrl", call.origin() + "/v3/checkin", "bgColor", "#FFF4E0", "defaultPage", "tab_earn", "displayPage", -1,
                    "displayRule", 1, "timesPerDay", 2, "userAge", 0));
        }
        if (!rec.isGuest()) {
            list.add(map("id", 3, "content", "Invite a friend and earn " + Store.TASKS.get(Store.TASK_INVITE).coins + " coins",
                    "jumpUrl", call.origin() + "/v3/invite", "bgColor", "#FFFFFF", "defaultPage", "tab_invite", "displayPage", 3,
                    "displayRule", 1, "timesPerDay", 1, "userAge", 0));
        }
        return ok(list);
    }

    /**
     * An UpdateResult when the caller's version is older than the newest one, else no data.
     */
    private Object update(Call call) {
        String version = call.param("appver", LATEST_VERSION);
        if (compareVersions(version, LATEST_VERSION) >= 0) {
            return ok(null);
        }
        return ok(map("id", LATEST_VERSION.hashCode() & 0x7fffffff, "upgradeType", 1, "version", LATEST_VERSION,
                "content", "Version " + LATEST_VERSION + " is out", "url", call.origin() + "/share/download"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * The MkitAdServerData: the placements of ads.json grouped by location (the location's show
     * rate and score rule taken from its first placement), and a feed placement's positions in each
     * channel the server serves.
     */
    private Object adConfig(Call call) {
        List<Map<String, Object>> locations = new ArrayList<>();
        Map<Integer, List<Map<String, Object>>> adsByLocation = new HashMap<>();
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> placement : content.ads) {
            if (!"placement".equals(placement.get("kind"))) {
                continue;
            }
            Map<String, Object> ad = map("adId", Content.text(placement, "adId"), "adKey", placement.get("adKey"),
                    "adName", placement.get("adName"), "locationId", Content.number(placement, "locationId"),
                    "showStyle", Content.number(placement, "showStyle"), "showType", Content.number(placement, "showType"),
                    "source", Content.number(placement, "source"), "score", Content.number(placement, "score"),
                    "alternate", Content.number(placement, "alternate"), "timeout", Content.number(placement, "timeout"),
                    "channelIds", placement.get("channelIds"));
            List<Map<String, Object>> ads = adsByLocation.get(Content.number(placement, "locationId"));
            if (ads == null) {
                ads = new ArrayList<>();
                adsByLocation.put(Content.number(placement, "locationId"), ads);
                locations.add(map("status", 1, "showRate", Content.number(placement, "showRate"),
                        "useScore", Content.number(placement, "useScore"), "ads", ads));
            }
            ads.add(ad);
            if (placement.get("startPos") != null) {
                for (Object cid : content.channels.stream().map(channel -> channel.get("cid")).distinct().toArray()) {
                    channels.add(map("locId", Content.number(placement, "locationId"), "channelId", cid,
                            "startPos", Content.number(placement, "startPos"), "step", Content.number(placement, "step"),
                            "maxShow", Content.number(placement, "maxShow")));
                }
            }
        }
        return map("status", 200, "code", 0, "succ", true, "data", map("locAd", locations, "locChannel", channels));
    }

    /**
     * The Roz ads (RozAdBean) of an ad key at a location, the ones the user has seen least first.
     */
    private Object rozAds(Call call) {
        String adKey = call.param("adKey", "");
        int locationId = call.intParam("locationId", 0);
        Store.UserRec rec = call.user();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> ad : content.ads) {
            if ("roz".equals(ad.get("kind")) && adKey.equals(ad.get("adKey")) && locationId == Content.number(ad, "locationId")) {
                result.add(map("adId", (long) Content.number(ad, "adId"), "adType", Content.number(ad, "adType"),
                        "actType", ad.get("actType"), "locationId", String.valueOf(locationId),
                        "landingUrl", call.withOrigin(ad.get("landingUrl")),
                        "title", ad.get("title"), "showTime", Content.number(ad, "showTime"),
                        "endTime", System.currentTimeMillis() + 7L * 86400000L, "imageList", images(call.withOrigin(ad.get("image")))));
            }
        }
        result.sort((a, b) -> Integer.compare(rec.cursors.getOrDefault("ad|" + a.get("adId"), 0),
                rec.cursors.getOrDefault("ad|" + b.get("adId"), 0)));
        for (Map<String, Object> ad : result) {
            rec.cursors.merge("ad|" + ad.get("adId"), 1, Integer::sum);
        }
        return ok(result);
    }

    /**
     * The FloatingEntryBeans: the Roz ads of kind "floating", one per tab scope.
     */
    private Object floating(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : content.ads) {
            if ("floating".equals(ad.get("kind"))) {
                list.add(map("type", Content.number(ad, "type"), "scope", Content.number(ad, "scope"),
                        "url", call.withOrigin(ad.get("landingUrl")),
                        "logo", ad.get("image"), "adId", Content.text(ad, "adId"), "adKey", ad.get("adKey")));
            }
        }
        return ok(list);
    }

    /**
     * The SearchBean: config.json's "search" when it has one, else the search engine and hot words
     * from the titles of the latest articles.
     */
    private Object search(Call call) {
        if (content.config.has("search")) {
            return ok(content.config.get("search"));
        }
        List<String> words = new ArrayList<>();
        for (Map<String, Object> article : content.articles) {
            String title = Content.text(article, "title");
            if (title != null && words.size() < 6) {
                words.add(title.split(" ").length > 3 ? String.join(" ", Arrays.copyOf(title.split(" "), 3)) : title);
            }
        }
        return ok(map("searchType", 1, "searchContent", "https://www.google.com/search?q=", "hotWordList", words));
    }

    /**
     * A plain page for an H5 URL (earn, invite, withdraw, ...), filled with the caller's numbers;
     * ".js" and ".css" files come back empty of code but typed.
     */
    static Object h5Page(AppServer server, Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (name.endsWith(".js") || name.endsWith(".css")) {
            return new Call.Html("/* " + name + " */");
        }
        Store.UserRec rec = call.user();
        return new Call.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + (name.isEmpty() ? "home" : name) + "</h1><p>" + rec.nickname + ": " + rec.coins + " coins (Rs "
                + Store.rupees(rec.coins) + "), invite code " + rec.inviteCode + "</p></body></html>");
    }
}
