package com.qihoo360.pe.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView whose script objects are reached through prompt() below Android 4.2, where
 * addJavascriptInterface would let any page call getClass() and so any Java code.
 */
public class SafetyWebview extends WebView {

	private static final String PROMPT_PREFIX = "SafetyWebview:";

	private final Map<String, Object> jsObjects = new HashMap<String, Object>();

	public SafetyWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		if (Build.VERSION.SDK_INT >= 17) {
			super.addJavascriptInterface(object, name);
		} else {
			jsObjects.put(name, object);
		}
	}

	/**
	 * Defines the kept objects again in the page shown, whose script context a new page replaces.
	 * Each method forwards its name and arguments through prompt() to handleJsPrompt.
	 */
	public void onWebViewUpdated(WebView view) {
		if (jsObjects.isEmpty()) {
			return;
		}
		StringBuilder js = new StringBuilder("javascript:(function(){");
		for (Map.Entry<String, Object> entry : jsObjects.entrySet()) {
			String name = entry.getKey();
			js.append("window.").append(name).append("={");
			for (Method method : entry.getValue().getClass().getMethods()) {
				if (method.getDeclaringClass() != Object.class) {
					js.append(method.getName()).append(":function(){return prompt('").append(PROMPT_PREFIX)
							.append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(method.getName())
							.append("',args:Array.prototype.slice.call(arguments)}));},");
				}
			}
			js.append("};");
		}
		view.loadUrl(js.append("})()").toString());
	}

	/**
	 * Runs a call that onWebViewUpdated's functions sent; other prompts are left to the caller.
	 */
	public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		if (message == null || !message.startsWith(PROMPT_PREFIX)) {
			return false;
		}
		try {
			JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
			Object target = jsObjects.get(call.getString("obj"));
			JSONArray args = call.getJSONArray("args");
			for (Method method : target.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (method.getDeclaringClass() == Object.class || !method.getName().equals(call.getString("func"))
						|| types.length != args.length()) {
					continue;
				}
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					Class<?> type = types[i];
					values[i] = type == int.class ? args.getInt(i) : type == long.class ? args.getLong(i)
							: type == double.class ? args.getDouble(i) : type == boolean.class ? args.getBoolean(i)
							: args.isNull(i) ? null : args.getString(i);
				}
				Object ret = method.invoke(target, values);
				result.confirm(ret == null ? null : ret.toString());
				return true;
			}
		} catch (Exception e) {
		}
		result.cancel();
		return true;
	}
}
