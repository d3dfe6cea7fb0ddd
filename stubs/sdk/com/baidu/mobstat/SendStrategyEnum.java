/*
 * Stand-in for the Baidu Mobile Stat SDK (not served by any registry): when collected logs would be
 * sent.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
