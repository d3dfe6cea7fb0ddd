/*
 * Parses a keyword list from a JSON reply into at most 15 strings, and keeps a title word taken
 * from the launching Intent.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据汇图数据模型文档所定义的数据类，该类为获取关键字的模型类
 */
public class KeyWorldModel extends BasicModel {

	private static final String KEY_WORD = "words";
	//用来接收初始化的字符串
	private String mStr;
	/**
	 * parse never clears this list, so each parsed reply appends to the words already held.
	 */
	private List<String> mListStr = new ArrayList<String>();

	public KeyWorldModel() {
	}

	@Override
	public JSONObject packageJson() {
		return super.packageJson();
	}

	@Override
	public void parse(String string) {
		if (string != null && string.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				// The words value is read as text and then parsed again as an array. A missing key
				// or a non-array value throws and is caught, so nothing is added.
				String wordString = jsonObject.getString(KEY_WORD);
				JSONArray ja = new JSONArray(wordString);
				//最多取15条，如果本来就不足15条则全部取出
				if (ja.length() > 15) {
					initList(15, ja);
				} else {
					initList(ja.length(), ja);
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.parse(string);
	}

	@Override
	public void parse() {
		super.parse();
	}

	/**
	 * 为集合添加数据
	 */
	public void initList(int length, JSONArray ja) {
		if (mListStr != null) {
			if (ja != null) {
				// length must not exceed the size of ja; each index past the end throws a
				// JSONException that is logged and skipped. A zero or negative length adds
				// nothing.
				if (length >= 0) {
					for (int i = 0; i < length; i++) {
						try {
							mListStr.add(ja.getString(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					Log.d("list_data", mListStr.toString());
				}
			}
		}
	}


	/**
	 * 接收到intent的方法
	 */
	@Override
	public void parseIntent(Intent intent) {
		// super.parseIntent runs only for a non-null Intent, and a missing title_word extra sets
		// mStr to null.
		if (intent != null) {
			mStr = intent.getStringExtra("title_word");
			super.parseIntent(intent);
		}
	}

	public List<String> getListStr() {
		return mListStr;
	}

	public void setListStr(List<String> listStr) {
		mListStr = listStr;
	}

	public String getStr() {
		return mStr;
	}

	public void setStr(String str) {
		mStr = str;
	}
}
