package com.telbelio.app.ahuitu.model;

/**
 * 根据汇图数据模型文档所定义的数据类，该类为登陆数据模型类
 */
public class LoginModel{
}
