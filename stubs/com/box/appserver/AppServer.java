/*
 * Stands in for the app's own backend (api/award/ad/push/share/stat/config/login/account/message
 * servers, the SMS one-time-password service and the Yuno survey service), which can't be had.
 * It serves every endpoint the Retrofit interfaces of com.box.lib_apidata.api declare, all from
 * one host, and computes each reply from the request and from what it stored (in memory):
 * users and sessions, coins and tasks, invites, feedback, logs, OTPs, steps. Articles, videos,
 * channels, cities, horoscope texts, ads, website shortcuts and the global config's values come
 * from the small JSON files in data/ next to this file.
 *
 * Start: new AppServer(0).start() (0 picks a free port; getUrl() gives "http://127.0.0.1:PORT/"),
 * or main(): java ... com.box.appserver.AppServer [port] [dataDir]. The app reaches it when the
 * system property "server.url" is that URL (Constants.applyServerSetting).
 */
package com.box.appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.handler = handler;
        }

        boolean matches(Call call, String[] path) {
            if (!method.equals(call.method) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    call.pathParams.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    call.pathParams.clear();
                    return false;
                }
            }
            return true;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Store store = new Store();
    final Content content;
    private final List<Route> routes = new ArrayList<>();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public AppServer(int port) {
        this(port, defaultDataDir());
    }

    public AppServer(int port, File dataDir) {
        this.requestedPort = port;
        this.content = new Content(dataDir, gson);
        new UserRoutes(this).register();
        new AwardRoutes(this).register();
        new ContentRoutes(this).register();
        new ConfigRoutes(this).register();
        new LogRoutes(this).register();
    }

    /**
     * The data folder: the system property "appserver.data", else stubs/com/box/appserver/data
     * under the working directory (the project folder for Maven runs).
     */
    static File defaultDataDir() {
        return new File(System.getProperty("appserver.data", "stubs/com/box/appserver/data"));
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public synchronized AppServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:PORT/", the value for the app's "server.url" setting.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The stored state, for a run or test that wants to look at what the app sent.
     */
    public Store getStore() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Call call = null;
        try {
            call = new Call(this, exchange);
            Object result = dispatch(call);
            if (result instanceof Call.Html) {
                type = "text/html; charset=utf-8";
                body = ((Call.Html) result).text.getBytes(StandardCharsets.UTF_8);
            } else {
                body = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Call.HttpError e) {
            status = e.status;
            body = gson.toJson(Store.map("status", e.status, "code", e.status, "succ", false, "msg", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(Store.map("status", 500, "code", 500, "succ", false, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (call != null) {
            for (String cookie : call.setCookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", http.format(new Date()));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Object dispatch(Call call) throws Exception {
        String[] path = call.path.substring(1).split("/");
        for (Route route : routes) {
            if (route.matches(call, path)) {
                return route.handler.handle(call);
            }
        }
        if ("GET".equals(call.method) && (call.path.startsWith("/v3/") || call.path.startsWith("/game/"))) {
            return ConfigRoutes.h5Page(this, call);
        }
        throw new Call.HttpError(404, "no endpoint " + call.method + " " + call.path);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppServer server = args.length > 1 ? new AppServer(port, new File(args[1])) : new AppServer(port);
        server.start();
        System.out.println("app server replacement on " + server.getUrl() + " (run the app with -Dserver.url=" + server.getUrl() + ")");
        Thread.currentThread().join();
    }
}
