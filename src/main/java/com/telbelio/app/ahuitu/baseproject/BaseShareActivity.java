package com.telbelio.app.ahuitu.baseproject;

/**
 * 分享操作Activity
 */

public class BaseShareActivity extends BasePermissionActivity  {
}
