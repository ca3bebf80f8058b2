/*
 * Stand-in for DSBridge-Android's wendu.dsbridge.DWebView (DSBridge is not served by the registry).
 * Written from this project's calls: addJavascriptObject(object, namespace),
 * callHandler(method, args[, handler]) and disableJavascriptDialogBlock(boolean), and from the JS
 * API objects it is given (methods annotated @JavascriptInterface that take (), (Object) or
 * (Object, CompletionHandler), returning a value or void).
 *
 * Page to native: one JavaScript interface named "_dsbridge" with call(method, argsJson). The
 * method is "name" or "namespace.name"; argsJson is {"data": arg, "_dscbstub": "callbackName"}.
 * A synchronous method's result comes back as the string {"code":0,"data":result}; an asynchronous
 * method gets a CompletionHandler whose complete()/setProgressData() run
 * window[callbackName](result) in the page. This is the message shape the pages' dsbridge.js uses.
 *
 * Native to page: callHandler runs window._handleMessageFromNative({method, callbackId, data}) in
 * the page, data being the JSON text of the argument array. The page answers through the internal
 * "_dsb" namespace (returnValue), which reaches the OnReturnValue given to callHandler.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INTERNAL_NAMESPACE = "_dsb";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastCallId;
    private volatile boolean javascriptDialogBlockDisabled;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        synchronized (javascriptObjects) {
            javascriptObjects.put(INTERNAL_NAMESPACE, new InternalApi());
        }
    }

    /**
     * Makes the @JavascriptInterface methods of object callable from the page as
     * "namespace.method", or as "method" when namespace is null or empty.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * Runs the page handler registered under method with args. When handler is not null it gets
     * the handler's return value.
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        final int callId;
        synchronized (returnHandlers) {
            callId = ++lastCallId;
            if (handler != null) {
                returnHandlers.put(callId, handler);
            }
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(toJsonValue(arg));
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", callId);
            info.put("data", data.toString());
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + method, e);
            return;
        }
        runScript("window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ");");
    }

    /**
     * With true the page's alert/confirm/prompt never hold the page's script up. This stand-in
     * never blocks on them (dialogs go to the WebChromeClient the app sets), so the value is only
     * kept; the page can set it too through "_dsb.disableJavascriptDialogBlock".
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        javascriptDialogBlockDisabled = disable;
    }

    private void runScript(final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped != null ? wrapped : String.valueOf(value);
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("data", toJsonValue(data));
        } catch (JSONException ignored) {
            // keys are fixed and values are wrapped, so this does not happen
        }
        return ret.toString();
    }

    /** Finds the @JavascriptInterface method named name that takes (Object, CompletionHandler). */
    private static Method findAsync(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals(name) && p.length == 2 && p[0] == Object.class
                    && p[1].isAssignableFrom(CompletionHandler.class) && isExposed(m)) {
                return m;
            }
        }
        return null;
    }

    /** Finds the @JavascriptInterface method named name that takes one argument or none. */
    private static Method findSync(Class<?> type, String name) {
        Method noArg = null;
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name) || !isExposed(m)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 1 && (p[0] == Object.class || p[0] == String.class)) {
                return m;
            }
            if (p.length == 0) {
                noArg = m;
            }
        }
        return noArg;
    }

    private static boolean isExposed(Method m) {
        return m.isAnnotationPresent(JavascriptInterface.class);
    }

    public final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            String namespace = "";
            String name = methodName == null ? "" : methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            if (target == null) {
                Log.w(TAG, "no JavaScript object for namespace \"" + namespace + "\" (" + methodName + ")");
                return result(-1, "");
            }

            Object arg = null;
            String callback = null;
            if (argsJson != null && !argsJson.isEmpty()) {
                try {
                    JSONObject args = new JSONObject(argsJson);
                    if (args.has("data") && !args.isNull("data")) {
                        arg = args.get("data");
                    }
                    if (args.has("_dscbstub") && !args.isNull("_dscbstub")) {
                        callback = args.getString("_dscbstub");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "bad arguments for " + methodName + ": " + argsJson, e);
                    return result(-1, "");
                }
            }

            try {
                Method async = findAsync(target.getClass(), name);
                if (async != null) {
                    async.setAccessible(true);
                    async.invoke(target, arg, new PageCallback(callback));
                    return result(0, null);
                }
                Method sync = findSync(target.getClass(), name);
                if (sync == null) {
                    Log.w(TAG, "no @JavascriptInterface method " + methodName);
                    return result(-1, "");
                }
                sync.setAccessible(true);
                Object ret;
                if (sync.getParameterTypes().length == 0) {
                    ret = sync.invoke(target);
                } else if (sync.getParameterTypes()[0] == String.class) {
                    ret = sync.invoke(target, arg == null ? null : arg.toString());
                } else {
                    ret = sync.invoke(target, arg);
                }
                return result(0, ret);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "error in " + methodName, e.getCause());
                return result(-1, "");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + methodName, e);
                return result(-1, "");
            }
        }
    }

    /** Answers one asynchronous page call by running the page's callback function. */
    private final class PageCallback implements CompletionHandler<Object> {

        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            String fn = JSONObject.quote(callback);
            String script = "(function(){var f=window[" + fn + "];if(typeof f==='function'){f(("
                    + result(0, value) + ").data);}"
                    + (last ? "try{delete window[" + fn + "];}catch(e){window[" + fn + "]=undefined;}" : "")
                    + "})();";
            runScript(script);
        }
    }

    /** The "_dsb" namespace the page's dsbridge.js talks to. */
    private final class InternalApi {

        /** Page handler result for callHandler: {id, data, complete}. */
        @JavascriptInterface
        public void returnValue(Object arg) {
            if (!(arg instanceof JSONObject)) {
                return;
            }
            JSONObject ret = (JSONObject) arg;
            int id = ret.optInt("id", -1);
            boolean complete = ret.optBoolean("complete", true);
            final Object data = ret.isNull("data") ? null : ret.opt("data");
            final OnReturnValue<?> handler;
            synchronized (returnHandlers) {
                handler = complete ? returnHandlers.remove(id) : returnHandlers.get(id);
            }
            if (handler != null) {
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        ((OnReturnValue<Object>) handler).onValue(data);
                    }
                });
            }
        }

        /** Sent by the page once its bridge script is ready; calls are not queued, so no-op. */
        @JavascriptInterface
        public void dsinit(Object arg) {
        }

        /** {name, type}: whether the page can call name ("all", "syn" or "asyn"). */
        @JavascriptInterface
        public boolean hasNativeMethod(Object arg) {
            if (!(arg instanceof JSONObject)) {
                return false;
            }
            String method = ((JSONObject) arg).optString("name", "").trim();
            String type = ((JSONObject) arg).optString("type", "all").trim();
            String namespace = "";
            int dot = method.lastIndexOf('.');
            if (dot >= 0) {
                namespace = method.substring(0, dot);
                method = method.substring(dot + 1);
            }
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            if (target == null) {
                return false;
            }
            boolean async = findAsync(target.getClass(), method) != null;
            boolean sync = findSync(target.getClass(), method) != null;
            if ("asyn".equals(type)) {
                return async;
            }
            if ("syn".equals(type)) {
                return sync;
            }
            return async || sync;
        }

        @JavascriptInterface
        public void disableJavascriptDialogBlock(Object arg) {
            boolean disable = true;
            if (arg instanceof JSONObject) {
                disable = ((JSONObject) arg).optBoolean("disable", true);
            } else if (arg instanceof Boolean) {
                disable = (Boolean) arg;
            }
            javascriptDialogBlockDisabled = disable;
        }
    }
}
