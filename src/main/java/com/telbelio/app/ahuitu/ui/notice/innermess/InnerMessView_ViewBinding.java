/*
 * Binds the letter list, its swipe-refresh layout and the title bar of an InnerMessView in the
 * notice package by resource id, and nulls them on unbind. It runs once per target: the
 * constructor stores the target and fills three fields, and unbind clears them and then the
 * target.
 */
package com.telbelio.app.ahuitu.ui.notice.innermess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.telbelio.app.ahuitu.R;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterAdapter;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import java.io.Serializable;
import java.util.List;

public class InnerMessView_ViewBinding<T extends InnerMessView> implements Unbinder {
  /**
   * The InnerMessView whose fields are filled; null after unbind.
   */
  protected T target;

  public InnerMessView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time when the id is missing from source or its view is
    // not of the given class, with the quoted field name in the message.
    target.innerRv = finder.findRequiredViewAsType(source, R.id.inner_rv, "field 'innerRv'", RecyclerView.class);
    target.innerSr = finder.findRequiredViewAsType(source, R.id.inner_sr, "field 'innerSr'", SwipeRefreshLayout.class);
    target.mInnerBarTitle = finder.findRequiredViewAsType(source, R.id.inner_bar_title, "field 'mInnerBarTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.innerRv = null;
    target.innerSr = null;
    target.mInnerBarTitle = null;

    this.target = null;
  }
}
