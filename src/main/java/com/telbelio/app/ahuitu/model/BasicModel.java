package com.telbelio.app.ahuitu.model;

import android.content.Intent;

import org.json.JSONObject;

/**
 * 界面数据模型的基类: 解析服务器返回、读取 Intent 参数、打包请求参数. 子类覆盖需要的部分.
 */
public class BasicModel {

    /** 解析已保存的数据 */
    public void parse() {
    }

    /** 解析服务器返回的内容 */
    public void parse(String json) {
    }

    /** 读取启动界面时带来的参数 */
    public void parseIntent(Intent intent) {
    }

    /** 打包为 JSON 请求参数 */
    public JSONObject packageJson() {
        return new JSONObject();
    }

    /** 打包为请求参数字符串 */
    public String packageString() {
        return packageJson().toString();
    }
}
