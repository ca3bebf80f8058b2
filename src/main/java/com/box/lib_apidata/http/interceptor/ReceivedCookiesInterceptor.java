/*
 * Runs after the server answers: it merges every Set-Cookie header into the stored cookie map,
 * passes the token cookie to AuthorizationUtils, records the clock gap from the Date header, and
 * returns the response unchanged. parse and join turn the stored "a=1; b=2" string into an ordered
 * map and back, so each merge is a read, change and write of that one string.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets (name=value, a later value replaces an earlier one) for
 * AddCookiesInterceptor, the "token" cookie also as the user token, and the difference between
 * the server's clock and this one ("time_delta", ms) for the request signature.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    public static final String KEY_COOKIES = "cookies";
    public static final String KEY_TIME_DELTA = "time_delta";

    private final Context mContext;

    public ReceivedCookiesInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // The class lock makes the read, change and write of the stored string one step, so two
        // responses setting different cookies at once cannot overwrite each other's change.
        if (!setCookies.isEmpty()) synchronized (ReceivedCookiesInterceptor.class) {
            Map<String, String> cookies = parse(SharedPrefUtil.getString(mContext, KEY_COOKIES, ""));
            for (String header : setCookies) {
                // Only the name=value part before the first ';' is kept: "token=abc; Path=/;
                // HttpOnly" gives "token=abc", and attributes such as expiry are dropped.
                String pair = header.split(";", 2)[0].trim();
                int eq = pair.indexOf('=');
                // Skips a header with no '=' or an empty name such as "=x"; splitting at the first
                // '=' keeps a value like "a=b" whole in "t=a=b".
                if (eq > 0) {
                    String name = pair.substring(0, eq).trim();
                    String value = pair.substring(eq + 1).trim();
                    // An empty value is the server deleting the cookie (logout).
                    if (value.isEmpty()) {
                        cookies.remove(name);
                    } else {
                        cookies.put(name, value);
                    }
                    if ("token".equals(name)) {
                        // Also runs when the token cookie is emptied, passing an empty value to
                        // saveToken.
                        AuthorizationUtils.saveToken(mContext, value);
                    }
                }
            }
            SharedPrefUtil.saveString(mContext, KEY_COOKIES, join(cookies));
        }
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            // Example: a Date of 12:00:05 while the device reads 12:00:00 stores 5000; the header
            // carries whole seconds, so the gap is only good to about a second. It is saved for
            // any response with a Date header, cookies or not.
            SharedPrefUtil.saveLong(mContext, KEY_TIME_DELTA, serverDate.getTime() - System.currentTimeMillis());
        }
        return response;
    }

    static Map<String, String> parse(String stored) {
        // LinkedHashMap keeps the stored order: a replaced cookie keeps its place and a new name
        // goes to the end.
        Map<String, String> cookies = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(stored)) {
            for (String pair : stored.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return cookies;
    }

    static String join(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            // The "; " separator matches parse, which splits on ';' and trims, so "a=1; b=2" comes
            // back unchanged.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
