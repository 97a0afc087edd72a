package com.telravan.rollclass.utils;

import android.util.Log;
import android.webkit.WebView;

import com.telravan.rollclass.http.JsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The bridge from a page's script to Java. The script of getPreloadInterfaceJS defines, under the
 * injected name, one function per public static method of the injected class whose first
 * parameter is the WebView. Calling one sends {method, types, args} through prompt(), which the
 * chrome client hands to call(); function arguments stay in the page's queue and reach Java as a
 * JsCallback that calls name.callback(index, [args]). call() answers with the JSON string
 * {code, result}: 200 with the method's return value, or 500 with the error.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";
    /**
     * A marker separate from null, since null is a valid result for a JSON null argument.
     */
    private static final Object NO_MATCH = new Object();
    /** Defines the page's object once per page; %1$s is its name, %2$s the quoted method names. */
    private static final String PRELOAD_JS = "javascript:(function(name, methods) {"
            + "if (window[name]) return;"
            + "var queue = [];"
            + "var bridge = {"
            + "callback: function(index, args) { var f = queue[index]; if (f) f.apply(bridge, args); },"
            + "call: function(method, list) {"
            + "var types = [], args = [];"
            + "for (var i = 0; i < list.length; i++) {"
            + "var type = list[i] === null ? 'null' : typeof list[i];"
            + "types.push(type);"
            + "if (type == 'function') { queue.push(list[i]); args.push(queue.length - 1); } else { args.push(list[i]); }"
            + "}"
            + "var reply = JSON.parse(prompt(JSON.stringify({method: method, types: types, args: args})));"
            + "if (reply.code != 200) throw new Error(reply.result);"
            + "return reply.result;"
            + "}};"
            + "methods.forEach(function(m) {"
            + "bridge[m] = function() { return bridge.call(m, Array.prototype.slice.call(arguments)); };"
            + "});"
            + "window[name] = bridge;"
            + "})('%1$s', [%2$s]);";

    private final String mInjectedName;
    private final List<Method> mMethods = new ArrayList<Method>();
    private final String mPreloadInterfaceJS;

    public JsCallJava(String injectedName, Class<?> injectedCls) {
        mInjectedName = injectedName;
        Set<String> names = new LinkedHashSet<String>();
        // getMethods lists public methods, including inherited ones. Only static ones that take
        // the WebView first are exposed.
        for (Method method : injectedCls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                mMethods.add(method);
                // Overloads share one name, so the set gives the page one function per name, e.g.
                // "'a','b'".
                names.add("'" + method.getName() + "'");
            }
        }
        mPreloadInterfaceJS = String.format(PRELOAD_JS, injectedName, String.join(",", names));
    }

    /**
     * The javascript: URL that defines the bridge object in the page loaded in a WebView.
     */
    public String getPreloadInterfaceJS() {
        return mPreloadInterfaceJS;
    }

    /**
     * Runs the call a page's prompt() carries and returns the reply for the prompt.
     */
    public String call(WebView view, String message) {
        try {
            JSONObject json = new JSONObject(message);
            String name = json.getString("method");
            JSONArray types = json.getJSONArray("types");
            JSONArray args = json.getJSONArray("args");
            for (Method method : mMethods) {
                Class<?>[] params = method.getParameterTypes();
                // The WebView takes the first parameter, so a method fits only with one more
                // parameter than the page sent.
                if (!method.getName().equals(name) || params.length != args.length() + 1) {
                    continue;
                }
                Object[] values = new Object[params.length];
                values[0] = view;
                boolean match = true;
                // Stops at the first argument that does not fit, then tries the next method of
                // that name.
                for (int i = 0; i < args.length() && match; i++) {
                    values[i + 1] = convert(view, params[i + 1], types.getString(i), args.get(i));
                    match = values[i + 1] != NO_MATCH;
                }
                if (match) {
                    // Static methods need no receiver. A void method or null return gives result
                    // null.
                    return reply(200, method.invoke(null, values));
                }
            }
            // getMethods has no fixed order, so when two overloads fit the same arguments, either
            // may run.
            return reply(500, "no method " + name + " for " + types);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "call failed: " + message, e.getCause());
            return reply(500, String.valueOf(e.getCause()));
        } catch (JSONException | IllegalAccessException e) {
            Log.e(TAG, "call failed: " + message, e);
            return reply(500, String.valueOf(e));
        }
    }

    /**
     * The Java value of one page argument for a parameter type, or NO_MATCH when it does not fit.
     */
    private Object convert(WebView view, Class<?> type, String jsType, Object arg) {
        if ("function".equals(jsType)) {
            // A page function arrives as its index in the page's queue.
            return type == JsCallback.class ? new JsCallback(view, mInjectedName, ((Number) arg).intValue()) : NO_MATCH;
        }
        if (arg == JSONObject.NULL) {
            // JSON null fits any object parameter as null, but never a primitive.
            return type.isPrimitive() ? NO_MATCH : null;
        }
        if (type == String.class) {
            // Any value fits a String parameter as its text, e.g. 3 gives "3".
            return arg.toString();
        }
        if (arg instanceof Number) {
            Number number = (Number) arg;
            if (type == int.class || type == Integer.class) {
                // intValue truncates, so 2.7 gives 2. Float and short parameters are not converted
                // here.
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (arg instanceof Boolean && (type == boolean.class || type == Boolean.class)) {
            return arg;
        }
        // A JSONObject or JSONArray parameter gets the parsed value as it is.
        return type.isInstance(arg) ? arg : NO_MATCH;
    }

    private static String reply(int code, Object result) {
        try {
            return new JSONObject().put("code", code).put("result", result == null ? JSONObject.NULL : result).toString();
        } catch (JSONException e) {
            // The fallback is still parseable JSON with code 500, so the page's call throws
            // instead of failing to parse.
            return "{\"code\":500,\"result\":\"" + code + "\"}";
        }
    }
}
