/*
 * Part of the stand-in for the app's backend (see AppServer): the content it ships, read once
 * from the JSON files in its data folder (articles, videos, user posts, channels, cities,
 * horoscope texts, ads, website shortcuts, tags) and the global config's fixed values.
 */
package com.box.appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Content {

    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() {
    }.getType();

    final List<Map<String, Object>> articles;
    final List<Map<String, Object>> videos;
    final List<Map<String, Object>> posts;
    final List<Map<String, Object>> channels;
    final List<Map<String, Object>> cities;
    final List<Map<String, Object>> horoscope;
    final List<Map<String, Object>> ads;
    final List<Map<String, Object>> websites;
    final List<Map<String, Object>> tags;
    final JsonObject config;

    Content(File dir, Gson gson) {
        articles = load(dir, "articles.json", gson);
        videos = load(dir, "videos.json", gson);
        posts = load(dir, "posts.json", gson);
        channels = load(dir, "channels.json", gson);
        cities = load(dir, "cities.json", gson);
        horoscope = load(dir, "horoscope.json", gson);
        ads = load(dir, "ads.json", gson);
        websites = load(dir, "websites.json", gson);
        tags = load(dir, "tags.json", gson);
        config = load(dir, "config.json", gson, JsonObject.class);
    }

    private static List<Map<String, Object>> load(File dir, String name, Gson gson) {
        return load(dir, name, gson, LIST);
    }

    private static <T> T load(File dir, String name, Gson gson, Type type) {
        File file = new File(dir, name);
        try {
            return gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException("app server data file missing: " + file.getAbsolutePath(), e);
        }
    }

    /**
     * The items of a list whose field equals value (as text).
     */
    static List<Map<String, Object>> where(List<Map<String, Object>> list, String field, String value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : list) {
            if (value != null && value.equals(text(item, field))) {
                result.add(item);
            }
        }
        return result;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String field, String value) {
        List<Map<String, Object>> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A field as text; Gson reads JSON numbers as doubles, so whole numbers lose their ".0".
     */
    static String text(Map<String, Object> item, String field) {
        Object value = item.get(field);
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    static int number(Map<String, Object> item, String field) {
        Object value = item.get(field);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
