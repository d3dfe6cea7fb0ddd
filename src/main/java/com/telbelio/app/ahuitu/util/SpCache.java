/*
 * Wraps Android SharedPreferences for the app's cached values. putValue and getValue choose the
 * typed setter or getter from the runtime type of the value or the default. putObject and
 * getObject build on them and store objects as Gson JSON strings. Methods with Default in their
 * name target the shared cache_data file. The generic write, remove and clear methods go through
 * EditorCompat, which applies asynchronously when apply is found and commits otherwise; the
 * fixed-key helpers for news pictures, articles and two flags commit synchronously.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 包装缓存数据的操作 - SharedPreferences Wrap the SharedPreferences
 */
public class SpCache {
	/**
	 * The same file also holds the article set and the is_need and feed_back flags, so
	 * clearDefault erases those too.
	 */
	public final static String DEFAULT_PREF_NAME = "cache_data";

	// 保存参数
	public static void putValue(String prefName, Context context, String k, Object v) {
		SharedPreferences.Editor editor = getPrefs(context, prefName).edit();

		// Types not listed, such as Double, are saved as their toString() text and must be read
		// back with a String default.
		if (v instanceof String)
			editor.putString(k, (String) v);
		else if (v instanceof Integer)
			editor.putInt(k, ((Integer) v).intValue());
		else if (v instanceof Boolean)
			editor.putBoolean(k, ((Boolean) v).booleanValue());
		else if (v instanceof Float)
			editor.putFloat(k, ((Float) v).floatValue());
		else if (v instanceof Long)
			editor.putLong(k, ((Long) v).longValue());
		else
			editor.putString(k, v.toString());

		// Uses apply when it can, so the write may not have reached disk when this returns.
		EditorCompat.applyOrCommit(editor);
	}

	// 保存参数
	public static void putDefaultValue(Context context, String k, Object v) {
		putValue(DEFAULT_PREF_NAME, context, k, v);
	}

	// 取出参数
	public static Object getValue(String prefName, Context context, String k, Object defaultValue) {
		SharedPreferences prefs = getPrefs(context, prefName);
		// The default's type chooses the getter; for example, a default of 0 reads an int. A null
		// default or an unlisted type returns null without reading, and a key stored under a
		// different type makes SharedPreferences throw ClassCastException.
		if (defaultValue instanceof String)
			return prefs.getString(k, (String) defaultValue);
		else if (defaultValue instanceof Integer)
			return prefs.getInt(k, ((Integer) defaultValue).intValue());
		else if (defaultValue instanceof Boolean)
			return prefs.getBoolean(k, ((Boolean) defaultValue).booleanValue());
		else if (defaultValue instanceof Float)
			return prefs.getFloat(k, ((Float) defaultValue).floatValue());
		else if (defaultValue instanceof Long)
			return prefs.getLong(k, ((Long) defaultValue).longValue());
		else
			return null;

	}

	/** 获取指定名称的SharedPreferences */
	private static SharedPreferences getPrefs(Context c, String prefName) {
		return c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	// 取出参数
	public static Object getDefaultValue(Context context, String k, Object defaultValue) {
		return getValue(DEFAULT_PREF_NAME, context, k, defaultValue);
	}

	// 保存对象
	public static <T> void putObject(String prefName, Context context, String k, T v) {
		Gson gson = new Gson();
		// Null or empty keys and null values are ignored, so passing a null object never erases an
		// existing entry.
		if (k != null && k.length() != 0 && v != null) {
			putValue(prefName, context, k, gson.toJson(v));
		}
	}

	// 保存对象
	public static <T> void putDefaultObject(Context context, String k, T v) {
		putObject(DEFAULT_PREF_NAME, context, k, v);
	}

	// 获取对象
	public static <T> T getObject(String prefName, Context context, String k, Class<T> type) {
		Gson gson = new Gson();
		if (k != null && k.length() != 0) {
			// Reads the entry as a String with an empty default; a missing key or an empty value
			// returns null without calling Gson.
			String res = (String) getValue(prefName, context, k, "");
			if (res != null && res.length() != 0) {
				// Text that is not valid JSON for the given type makes fromJson throw.
				return gson.fromJson(res, type);
			}
		}
		return null;
	}

	// 获取对象
	public static <T> T getDefaultObject(Context context, String k, Class<T> type) {
		return getObject(DEFAULT_PREF_NAME, context, k, type);
	}

	// 移除参数的值
	public static void removeValue(String prefName, Context context, String k) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		editor.remove(k);
		EditorCompat.applyOrCommit(editor);
	}

	public static void removeDefault(Context context, String k) {
		removeValue(DEFAULT_PREF_NAME, context, k);
	}

	// 清空所有缓存
	public static void clearPrefs(String prefName, Context c) {
		SharedPreferences.Editor editor = c.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		// Removes every key in the named file, not only the ones written through this class.
		editor.clear();
		EditorCompat.applyOrCommit(editor);

	}

	// 清空所有缓存
	public static void clearDefault(Context c) {
		clearPrefs(DEFAULT_PREF_NAME, c);
	}

	// 判断是否存在某个缓存
	public static boolean containsKey(String prefName, Context c, String k) {
		SharedPreferences prefs = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return prefs.contains(k);
	}

	// 判断是否存在某个缓存
	public static boolean containsDefault(Context c, String k) {
		return containsKey(DEFAULT_PREF_NAME, c, k);
	}

	// 获取所有缓存
	public static Map<String, ?> getAllValues(String prefName, Context c) {
		SharedPreferences prefs = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// The map's values keep their stored types, such as Integer or String.
		return prefs.getAll();
	}

	// 获取所有缓存
	public static Map<String, ?> getAllDefaultValues(Context c) {
		return getAllValues(DEFAULT_PREF_NAME, c);
	}

	/**
	 * 功能描述：保存新闻列表图片的地址
	 * 
	 * @param context
	 *            上下文
	 * @param nid
	 *            新闻ID
	 * @param url
	 *            图片地址
	 */
	public static void putNewsPic(Context context, String nid, String url) {
		// The key is the news id prefixed with new_pic_, so nid 42 is stored as new_pic_42 in the
		// news_info file; commit writes synchronously.
		context.getSharedPreferences("news_info", Context.MODE_PRIVATE).edit().putString("new_pic_" + nid, url).commit();
	}


	/**
	 * 功能描述：取出新闻列表图片的地址
	 * 
	 * @param context
	 *            上下文
	 * @param nid
	 *            新闻ID
	 */
	public static String getNewsPic(Context context, String nid) {
		return context.getSharedPreferences("news_info", Context.MODE_PRIVATE).getString("new_pic_" + nid, "");
	}

	/** 保存文章集合 */
	public static void putArticles(Context context, Set<String> articles) {
		context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().putStringSet("article", articles).commit();
	}

	/** 获取文章集合 */
	public static Set<String> getArticles(Context context) {
		// When no set has been saved, this returns a new empty HashSet rather than null.
		return context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).getStringSet("article", new HashSet<String>());
	}
	
	public static void setNeed(Context context,boolean isNeed){
		context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("is_need", isNeed).commit();
	}
	
	public static boolean isNeed(Context context){
		// Returns true until setNeed has stored a value.
		return context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).getBoolean("is_need", true);
	}
	
	public static void setFeedBack(Context context,boolean isFeedBack){
		context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("feed_back", isFeedBack).commit();
	}
	
	public static boolean isFeedBack(Context context){
		// Returns false until setFeedBack has stored a value.
		return context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).getBoolean("feed_back", false);
	}

	/**
	 * 优先通过反射调用apply异步保存，不可用时使用commit
	 */
	private static class EditorCompat {
		/**
		 * Looked up once when the class loads. A null value means Editor has no apply method, and
		 * every write then commits.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
			}
			return null;
		}

		public static void applyOrCommit(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					// Returns right after a successful apply, so commit does not run as well.
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is unavailable or its reflective call throws; commit then writes
			// synchronously.
			editor.commit();
		}
	}
}
