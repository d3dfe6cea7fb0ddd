/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.support.v7.app.AppCompatActivity;

public class BasePermissionActivity extends AppCompatActivity{
}
