/*
 * Carries a works-page route: a group, a target sub-page and whether a dialog should show, all
 * read through getters.
 */
package com.telbelio.app.ahuitu.util;

/**
 * 作品页切换事件: routeGroup 为 100(图片)或 200(图文), routeTarget 为要显示的子页.
 */
public class RouteEvent {
    private int routeGroup;
    private int routeTarget;
    private boolean showDialog;

    public int getRouteGroup() {
        return routeGroup;
    }

    public int getRouteTarget() {
        return routeTarget;
    }

    public boolean shouldShowDialog() {
        return showDialog;
    }
}
