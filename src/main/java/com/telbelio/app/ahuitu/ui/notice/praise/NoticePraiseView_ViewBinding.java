/*
 * Fills a NoticePraiseView's title, RecyclerView and SwipeRefreshLayout fields from the given
 * source by id, and unbind sets them back to null. Create the binding once per target. After
 * unbind the target's fields are null, and a further unbind throws.
 */
package com.telbelio.app.ahuitu.ui.notice.praise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.telbelio.app.ahuitu.R;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.adapter.NoticeListAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.NoticeListBean;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.TitleView;
import java.util.Collection;
import java.util.List;

public class NoticePraiseView_ViewBinding<T extends NoticePraiseView> implements Unbinder {
  protected T target;

  public NoticePraiseView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names and ids differ in form (mCouponTitle comes from coupon_title, mSwipeLayout from
    // swipeLayout), so renaming one side needs the other to keep matching. A missing or wrongly
    // typed view throws.
    target.mCouponTitle = finder.findRequiredViewAsType(source, R.id.coupon_title, "field 'mCouponTitle'", TitleView.class);
    target.mCouponListRv = finder.findRequiredViewAsType(source, R.id.coupon_list_rv, "field 'mCouponListRv'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCouponTitle = null;
    target.mCouponListRv = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
