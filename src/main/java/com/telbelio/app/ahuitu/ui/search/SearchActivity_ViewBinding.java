/*
 * Connects a SearchActivity to its layout. The constructor finds twelve views by id in the source
 * and stores each in the target's field, and unbind nulls the same twelve fields. Among them are
 * two SearchTagGroups, a SearchContentView, a FrameLayout for web content, and LinearLayouts for
 * the error, loading, history and hot sections. The activity may use these fields only between
 * construction and unbind, and unbind may run once.
 */
package com.telbelio.app.ahuitu.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.telbelio.app.ahuitu.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import io.reactivex.disposables.Disposable;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.SearchTagGroup;
import com.telbelio.app.ahuitu.widget.TagGroup;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view not of the given class, throws with the
    // field description from the third argument.
    target.mKeysTagGroupHot = finder.findRequiredViewAsType(source, R.id.keys_tag_group_hot, "field 'mKeysTagGroupHot'", SearchTagGroup.class);
    // The view under search_content_view must be a SearchContentView from this package.
    target.searchContentView = finder.findRequiredViewAsType(source, R.id.search_content_view, "field 'searchContentView'", SearchContentView.class);
    // Field and id names differ here (mWebErrorlLayout comes from layout_no_net, mLoadingLayout
    // from layout_loading_wait), so a layout change must keep these ids.
    target.mWebErrorlLayout = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mWebErrorlLayout'", LinearLayout.class);
    target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'mLoadingLayout'", LinearLayout.class);
    target.animProgress = finder.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ProgressBar.class);
    target.mRefreshTv = finder.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
    target.mHistoryLlContainer = finder.findRequiredViewAsType(source, R.id.history_ll_container, "field 'mHistoryLlContainer'", LinearLayout.class);
    target.mHotLlContainer = finder.findRequiredViewAsType(source, R.id.hot_ll_container, "field 'mHotLlContainer'", LinearLayout.class);
    target.mKeysTagGroupHistory = finder.findRequiredViewAsType(source, R.id.keys_tag_group_history, "field 'mKeysTagGroupHistory'", SearchTagGroup.class);
    // ibsearch and mHistoryLogDel are bound as ImageView, so those ids must hold image views.
    target.ibsearch = finder.findRequiredViewAsType(source, R.id.ibsearch, "field 'ibsearch'", ImageView.class);
    target.flWeb = finder.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    target.mHistoryLogDel = finder.findRequiredViewAsType(source, R.id.history_log_del, "field 'mHistoryLogDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must name the same fields as the constructor, so that no bound view stays
    // referenced from the activity after unbind.
    target.mKeysTagGroupHot = null;
    target.searchContentView = null;
    target.mWebErrorlLayout = null;
    target.mLoadingLayout = null;
    target.animProgress = null;
    target.mRefreshTv = null;
    target.mHistoryLlContainer = null;
    target.mHotLlContainer = null;
    target.mKeysTagGroupHistory = null;
    target.ibsearch = null;
    target.flWeb = null;
    target.mHistoryLogDel = null;

    this.target = null;
  }
}
