/*
 * Opens InnerWebActivity directly with an HTML string, a title and a flag. It checks that the web
 * view receives the HTML as data, that the share icon shows for flag "1" and is invisible for flag
 * "2", and that the back button finishes the screen.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's HTML viewer: the page given in the intent, share only for a sale. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private InnerWebActivity open(String html, String flag) {
        return Screens.start(new Intent(app, InnerWebActivity.class)
                .putExtra("htmlstring", html).putExtra("ttitle", "站内信").putExtra("flag", flag));
    }

    @Test
    public void showsThePageAndSharesASale() {
        InnerWebActivity sale = open("<p>交易成功</p>", "1");
        WebView page = sale.findViewById(R.id.inner_webview);
        // The Robolectric shadow records the last loadDataWithBaseURL call, so the HTML is
        // compared exactly as it was passed, without any rendering.
        assertEquals("<p>交易成功</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, sale.findViewById(R.id.share_record_msg_iv).getVisibility());

        InnerWebActivity letter = open("<p>你好</p>", "2");
        // With flag "2" the share icon is INVISIBLE, which keeps its space in the layout, not
        // GONE.
        assertEquals(View.INVISIBLE, letter.findViewById(R.id.share_record_msg_iv).getVisibility());
        letter.findViewById(R.id.ibtitleback).performClick();
        assertTrue(letter.isFinishing());
    }
}
