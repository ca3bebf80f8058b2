/*
 * Part of the stand-in for the app's backend (see AppServer): content from its data files: the
 * channels, the news feed by channel (pages that move on as the user reads), article and video
 * details, related videos, user posts (UGC), tags, cities, today's horoscope and the Yuno survey.
 */
package com.box.appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ContentRoutes extends Routes {

    static final int FEED_PAGE = 4;
    static final int VIDEO_PAGE = 4;
    static final int CITY_PAGE = 10;

    ContentRoutes(AppServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("GET", "/api/channel/config", this::channelConfig);
        server.on("GET", "/api/pgc/list", this::articleList);
        server.on("POST", "/api/pgc/details", this::details);
        server.on("GET", "/api/{path}/pgc/detail", this::detail);
        server.on("GET", "/api/pgc/video/list", this::videoList);
        server.on("GET", "/api/pgc/video/related", this::related);
        server.on("GET", "/api/ugc/list", this::ugcList);
        server.on("GET", "/api/ugc/detail", this::ugcDetail);
        server.on("POST", "/api/ugc/delete", this::ugcDelete);
        server.on("POST", "/api/ugc/post", this::ugcPost);
        server.on("GET", "/api/{path}/tag/search", this::tags);
        server.on("GET", "/api/{path}/tag/search/v2", this::tags);
        server.on("GET", "/api/city/current", this::currentCity);
        server.on("GET", "/api/city/list", this::cityList);
        server.on("GET", "/api/horoscope", this::horoscope);
        server.on("GET", "/yuno/survey", this::survey);
    }

    /**
     * The ChannelConfig: every channel of every content language.
     */
    private Object channelConfig(Call call) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> c : content.channels) {
            channels.add(map("cid", c.get("cid"), "title", c.get("title"), "langId", Content.number(c, "langId"),
                    "mode", c.get("mode"), "position", Content.number(c, "position")));
        }
        return ok(map("version", content.channels.size(), "channels", channels));
    }

    /**
     * A page of a channel's articles for the user. "list/top" gives the pinned ones, "history" the
     * ones the user was given before, "pullup" the next older page; any other type is a refresh:
     * the articles the user has not been given yet (all of them again once none is left). Items
     * the app reports as exposed count as given. The local channel is narrowed to the city in
     * commentIds.
     */
    private Object articleList(Call call) {
        Store.UserRec rec = call.user();
        String cid = call.param("cid", "");
        String type = call.param("type", "");
        markExposed(rec, call.param("exposed", ""));
        List<Map<String, Object>> channel = inCity(Content.where(content.articles, "cid", cid), call.param("commentIds", ""));
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (rec) {
            if ("list/top".equals(type)) {
                for (Map<String, Object> a : channel) {
                    if (Boolean.TRUE.equals(a.get("top"))) {
                        result.add(feedItem(a, cid, false));
                    }
                }
                return ok(result);
            }
            if ("history".equals(type)) {
                for (Map<String, Object> a : channel) {
                    if (rec.seen.contains(Content.text(a, "uuid"))) {
                        result.add(feedItem(a, cid, false));
                    }
                }
                return ok(result);
            }
            List<Map<String, Object>> unseen = new ArrayList<>();
            for (Map<String, Object> a : channel) {
                if (!Boolean.TRUE.equals(a.get("top")) && !rec.seen.contains(Content.text(a, "uuid"))) {
                    unseen.add(a);
                }
            }
            if (unseen.isEmpty() && !"pullup".equals(type)) {
                for (Map<String, Object> a : channel) {
                    rec.seen.remove(Content.text(a, "uuid"));
                    if (!Boolean.TRUE.equals(a.get("top"))) {
                        unseen.add(a);
                    }
                }
            }
            for (Map<String, Object> a : unseen.subList(0, Math.min(FEED_PAGE, unseen.size()))) {
                rec.seen.add(Content.text(a, "uuid"));
                result.add(feedItem(a, cid, false));
            }
        }
        return ok(result);
    }

    /**
     * The local channel's city (its id comes as commentIds): articles of that city and those of no
     * city; all articles when no city is given.
     */
    private static List<Map<String, Object>> inCity(List<Map<String, Object>> articles, String cityId) {
        if (cityId.isEmpty()) {
            return articles;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            String city = Content.text(a, "cityId");
            if (city == null || city.equals(cityId)) {
                result.add(a);
            }
        }
        return result;
    }

    private void markExposed(Store.UserRec rec, String exposed) {
        if (exposed.isEmpty()) {
            return;
        }
        JsonElement json = JsonParser.parseString(exposed);
        if (json.isJsonArray()) {
            synchronized (rec) {
                for (JsonElement e : (JsonArray) json) {
                    String uuid = e.isJsonObject() && e.getAsJsonObject().has("uuid") ? e.getAsJsonObject().get("uuid").getAsString()
                            : e.isJsonPrimitive() ? e.getAsString() : null;
                    if (uuid != null && !rec.seen.contains(uuid)) {
                        rec.seen.add(uuid);
                    }
                }
            }
        }
    }

    private Map<String, Object> anyItem(String uuid) {
        for (List<Map<String, Object>> list : Arrays.asList(content.articles, content.videos, content.posts)) {
            Map<String, Object> item = Content.find(list, "uuid", uuid);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * The details of a comma-separated list of uuids (those that exist).
     */
    private Object details(Call call) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String uuid : call.param("uuids", "").split(",")) {
            Map<String, Object> item = anyItem(uuid.trim());
            if (item != null) {
                result.add(feedItem(item, call.param("cid"), true));
            }
        }
        return ok(result);
    }

    private Object detail(Call call) {
        Map<String, Object> item = anyItem(call.param("contentId", ""));
        if (item == null) {
            item = anyItem(call.param("resourceId", ""));
        }
        if (item == null) {
            return fail(404, "no such content");
        }
        return ok(feedItem(item, null, true));
    }

    /**
     * A Page of a channel's videos (all videos for an unknown channel); "pullup" continues after
     * the user's last page, anything else starts again.
     */
    private Object videoList(Call call) {
        Store.UserRec rec = call.user();
        String cid = call.param("cid", "");
        List<Map<String, Object>> videos = Content.where(content.videos, "cid", cid);
        if (videos.isEmpty()) {
            videos = content.videos;
        }
        return ok(pageOf(rec, "video|" + cid, videos, call.param("type", ""), VIDEO_PAGE, cid));
    }

    private Map<String, Object> pageOf(Store.UserRec rec, String key, List<Map<String, Object>> all, String type, int size, String cid) {
        int start;
        synchronized (rec) {
            start = "pullup".equals(type) ? rec.cursors.getOrDefault(key, 0) : 0;
            rec.cursors.put(key, Math.min(start + size, all.size()));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> v : all.subList(Math.min(start, all.size()), Math.min(start + size, all.size()))) {
            items.add(feedItem(v, cid, false));
        }
        return page(items, start / size + 1, start + size < all.size());
    }

    /**
     * The other videos of the video's channel.
     */
    private Object related(Call call) {
        Map<String, Object> video = Content.find(content.videos, "uuid", call.param("contentId", ""));
        if (video == null) {
            return fail(404, "no such video");
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> v : Content.where(content.videos, "cid", Content.text(video, "cid"))) {
            if (v != video) {
                result.add(feedItem(v, null, false));
            }
        }
        return ok(result);
    }

    private Object ugcList(Call call) {
        String cid = call.param("cid", "");
        List<Map<String, Object>> posts;
        synchronized (content.posts) {
            posts = Content.where(content.posts, "cid", cid);
            if (posts.isEmpty()) {
                posts = new ArrayList<>(content.posts);
            }
        }
        List<Map<String, Object>> visible = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (!call.user().deletedPosts.contains(Content.text(p, "uuid"))) {
                visible.add(p);
            }
        }
        return ok(pageOf(call.user(), "ugc|" + cid, visible, call.param("type", ""), FEED_PAGE, cid));
    }

    private Object ugcDetail(Call call) {
        Map<String, Object> post = anyItem(call.param("uuid", ""));
        if (post == null) {
            post = Content.find(content.posts, "articleId", call.param("id", ""));
        }
        return post == null ? fail(404, "no such post") : ok(feedItem(post, call.param("cid"), true));
    }

    /**
     * A user's new post, first in its channel's list from then on: its text with the images sent
     * (a JSON array of {url, w, h, s}) or the video (atype 8). Answers the post's NewsFeedItem.
     */
    private Object ugcPost(Call call) {
        Store.UserRec rec = call.user();
        String text = call.param("content", "").trim();
        String images = call.param("images", "");
        String video = call.param("video", "");
        List<Object> urls = new ArrayList<>();
        if (!images.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(images).getAsJsonArray()) {
                urls.add(e.getAsJsonObject().get("url").getAsString());
            }
        }
        if (urls.isEmpty() && video.isEmpty()) {
            throw new Call.HttpError(400, "a post needs images or a video");
        }
        Map<String, Object> post;
        synchronized (content.posts) {
            int articleId = 0;
            for (Map<String, Object> p : content.posts) {
                articleId = Math.max(articleId, Content.number(p, "articleId"));
            }
            articleId++;
            post = map("uuid", "u" + articleId, "articleId", articleId, "cid", call.param("cid", ""),
                    "atype", video.isEmpty() ? call.intParam("atype", 3) : 8, "title", text, "sourceId", 3, "strategyId", 3,
                    "content", text, "cover", video.isEmpty() ? urls : null, "playUrl", video, "url", "",
                    "author", rec.nickname, "authorId", rec.uid, "avatar", rec.avatar, "addTime", System.currentTimeMillis(),
                    "readCount", 0, "likeCount", 0, "commentCount", 0);
            content.posts.add(0, post);
        }
        store.log("ugc/post", map("uid", rec.uid, "uuid", post.get("uuid"), "cid", post.get("cid")));
        return ok(feedItem(post, null, true));
    }

    /**
     * Only its author may delete a post; it is gone for them from then on.
     */
    private Object ugcDelete(Call call) {
        Map<String, Object> post = Content.find(content.posts, "articleId", call.param("articleId", ""));
        if (post == null) {
            throw new Call.HttpError(404, "no such post");
        }
        if (!call.user().uid.equals(Content.text(post, "authorId"))) {
            throw new Call.HttpError(403, "not your post");
        }
        call.user().deletedPosts.add(Content.text(post, "uuid"));
        return null;
    }

    /**
     * The TagChannelItems whose name or English title contains the keyword.
     */
    private Object tags(Call call) {
        String keyword = call.param("keyword", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> tag : content.tags) {
            String name = (Content.text(tag, "name") + " " + Content.text(tag, "titleEnglish")).toLowerCase(Locale.ROOT);
            if (name.contains(keyword)) {
                result.add(map("id", Content.number(tag, "id"), "name", tag.get("name"), "titleEnglish", tag.get("titleEnglish"),
                        "showTitle", tag.get("name")));
            }
        }
        return ok(result);
    }

    private static Map<String, Object> city(Map<String, Object> c) {
        return map("id", Content.number(c, "id"), "name", c.get("name"), "city", c.get("name"), "state", c.get("state"),
                "country", c.get("country"), "language", c.get("language"));
    }

    /**
     * The user's city: the one the user set, else the main city of the user's content language.
     */
    private Object currentCity(Call call) {
        Store.UserRec rec = call.user();
        String lang = call.lang("lang", rec.lang);
        Map<String, Object> found = rec.city == null ? null : Content.find(content.cities, "name", rec.city);
        if (found == null) {
            found = Content.find(content.cities, "language", lang);
        }
        if (found == null) {
            found = content.cities.get(0);
        }
        return ok(city(found));
    }

    /**
     * A Page of cities. q is "" (all), "pN" (page N of the last search), a three-letter country
     * code, or a search word matched against city and state.
     */
    private Object cityList(Call call) {
        Store.UserRec rec = call.user();
        String q = call.param("q", "").trim();
        int pageIndex = 1;
        if (q.matches("p\\d+")) {
            pageIndex = Integer.parseInt(q.substring(1));
            q = lastCityQuery.getOrDefault(rec.uid, "");
        }
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> c : content.cities) {
            boolean match = q.isEmpty()
                    || (q.length() == 3 && q.equalsIgnoreCase(Content.text(c, "country")))
                    || (Content.text(c, "name") + " " + Content.text(c, "state")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
            if (match) {
                matched.add(city(c));
            }
        }
        lastCityQuery.put(rec.uid, q);
        int from = Math.min((pageIndex - 1) * CITY_PAGE, matched.size());
        int to = Math.min(from + CITY_PAGE, matched.size());
        return ok(page(matched.subList(from, to), pageIndex, to < matched.size()));
    }

    private final Map<String, String> lastCityQuery = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Today's horoscope of a sun sign (the HoroscopeBean, no envelope): the text, lucky number and
     * colour change with the day.
     */
    private Object horoscope(Call call) {
        String sign = call.param("sign", "").toLowerCase(Locale.ROOT);
        Map<String, Object> entry = Content.find(content.horoscope, "sign", sign);
        if (entry == null) {
            throw new Call.HttpError(404, "unknown sun sign " + sign);
        }
        LocalDate date = "tomorrow".equals(call.param("day")) ? LocalDate.now().plusDays(1)
                : "yesterday".equals(call.param("day")) ? LocalDate.now().minusDays(1) : LocalDate.now();
        int index = content.horoscope.indexOf(entry);
        @SuppressWarnings("unchecked") List<Object> texts = (List<Object>) entry.get("texts");
        @SuppressWarnings("unchecked") List<Object> colors = (List<Object>) entry.get("colors");
        int seed = date.getDayOfYear() + index;
        return map("sunSign", sign, "day", date.toString(), "dateRange", entry.get("dates"),
                "description", texts.get(seed % texts.size()), "luckyColor", colors.get(seed % colors.size()),
                "luckyNumber", String.valueOf((date.getDayOfYear() * 7 + index) % 9 + 1),
                "compatibility", Content.text(content.horoscope.get((index + 4) % content.horoscope.size()), "sign"));
    }

    /**
     * The Yuno survey offer (no envelope): open until the user earned the survey reward today.
     */
    private Object survey(Call call) {
        Store.UserRec rec = store.users.get(call.param("uid", ""));
        boolean done = rec != null && store.timesToday(rec, Store.TASK_SURVEY) > 0;
        return map("surveyId", "yuno-" + Store.today(), "available", !done, "reward", 100,
                "url", call.origin() + "/v3/survey?uid=" + call.param("uid", ""), "lang", call.param("lang", "en"));
    }
}
