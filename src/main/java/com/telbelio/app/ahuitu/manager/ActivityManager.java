/*
 * Keeps a static list of live activities in the order they were added, so the last entry counts as
 * the top; finishAll and jumpToMain walk that list to close screens.
 */
package com.telbelio.app.ahuitu.manager;

import android.app.Activity;

import com.telbelio.app.ahuitu.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的界面, 用于统一关闭.
 */
public class ActivityManager {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static Activity getTopActivity() {
        // Null when nothing is registered; otherwise the most recently added entry.
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /** 关闭所有界面 */
    public static void finishAll() {
        // Loops over a copy, so the list can change while activities finish without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    /** 关闭主界面以外的所有界面 */
    public static void jumpToMain() {
        // Entries finished here are not taken out of the list; only removeActivity removes them.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!(activity instanceof MainActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
