/*
 * Starts WebActivity by class name with a URL and a title extra, then checks the web view's last
 * loaded URL and the title bar. It then feeds the web view client a picture link, checks the
 * detail intent that results, and checks that back finishes the screen.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity as WebActivity.start opens it: the page and its title; a picture link opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    static final String WEB = "com.telbelio.app.ahuitu.ui.web.WebActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePageWithItsTitle() {
        // The URL is built from two string resources, host followed by path, so it matches
        // whatever the build defines.
        String url = app.getString(R.string.urlhost) + app.getString(R.string.urlabout);
        Activity web = Screens.start(Screens.intent(WEB).putExtra("turl", url).putExtra("ttitle", "关于我们"));
        WebView page = web.findViewById(R.id.web_content);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.tvstitle)).getText().toString());

        // a link "x:y:<picture id>:<title>" opens the picture's detail page
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pic:detail:42:%E9%A3%8E%E6%99%AF");
        Intent detail = Screens.next(web);
        assertEquals("com.telbelio.app.ahuitu.ui.detail.PicDetailActivity", detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra("picid"));
        assertEquals("风景", detail.getStringExtra("ttitle"));

        web.findViewById(R.id.ibtitleback).performClick();
        assertTrue(web.isFinishing());
    }
}
