/*
 * Part of the stand-in for the app's backend (see AppServer): one request, with its query, form
 * or JSON body, cookies and caller, and the cookies the reply sets.
 */
package com.box.appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Call {

    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * A reply that is an HTML page, not JSON.
     */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    final String method;
    final String path;
    final String host;
    final Map<String, String> query;
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final List<String> setCookies = new ArrayList<>();
    final String body;
    private final HttpExchange exchange;
    private final AppServer server;
    private Store.UserRec user;

    Call(AppServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        this.host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        this.body = read(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseForm(body));
        }
        String cookieHeader = header("Cookie");
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * A form field, else a query parameter, else a path parameter; null when none is there.
     */
    String param(String name) {
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        return pathParams.get(name);
    }

    String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * The letter code of the app's numeric language code in name (ConfigRoutes.LANG_CODES); fallback
     * when absent, "en" for a code that names none.
     */
    String lang(String name, String fallback) {
        if (param(name, "").isEmpty()) {
            return fallback;
        }
        int code = intParam(name, -1);
        return code >= 0 && code < ConfigRoutes.LANG_CODES.size() ? ConfigRoutes.LANG_CODES.get(code) : "en";
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long longParam(String name, long fallback) {
        try {
            return Long.parseLong(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonElement json() {
        return body.isEmpty() ? JsonParser.parseString("{}") : JsonParser.parseString(body);
    }

    /**
     * "http://127.0.0.1:PORT", the address the app used, for links that point back here.
     */
    String origin() {
        return "http://" + host;
    }

    /**
     * A data file's text with "{origin}" standing for this server's own address.
     */
    String withOrigin(Object text) {
        return String.valueOf(text).replace("{origin}", origin());
    }

    /**
     * The caller: the user of the session token (cookie or bearer), else the guest of the device
     * id the app sends with every call (made on first sight).
     */
    Store.UserRec user() {
        if (user == null) {
            String token = cookies.get("token");
            String authorization = header("Authorization");
            if ((token == null || token.isEmpty()) && authorization != null && authorization.startsWith("Bearer ")) {
                token = authorization.substring(7).trim();
            }
            user = server.store.userByToken(token);
            if (user == null) {
                user = server.store.guestFor(param("did", "anonymous"));
            }
        }
        return user;
    }

    /**
     * Starts a session for the user: the reply sets the "token" cookie.
     */
    void signIn(Store.UserRec rec) {
        user = rec;
        setCookies.add("token=" + server.store.newSession(rec) + "; Path=/; HttpOnly");
    }

    void signOut() {
        String token = cookies.get("token");
        server.store.endSession(token);
        setCookies.add("token=; Path=/; Max-Age=0");
        user = null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
