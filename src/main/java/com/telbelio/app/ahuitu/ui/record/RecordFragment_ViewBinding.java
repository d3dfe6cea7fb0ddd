/*
 * Binds a RecordFragment's RecyclerView and FrameLayout container from the given source by id, and
 * unbind sets both fields back to null. A binding is built once for a target. The fragment can use
 * these two fields only between construction and unbind, and a second unbind throws.
 */
package com.telbelio.app.ahuitu.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.telbelio.app.ahuitu.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.adapter.wrapper.LinearLayoutManagerWrapper;
import com.telbelio.app.ahuitu.adapter.TradeAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseFragment2;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.status.StatusListener;
import com.telbelio.app.ahuitu.widget.status.StatusViewBuilder;
import java.util.ArrayList;
import java.util.List;

public class RecordFragment_ViewBinding<T extends RecordFragment> implements Unbinder {
  /**
   * The fragment being bound. It is cleared at the end of unbind, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  public RecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups. If record_recycle_view or layout_container is missing from the
    // source, or is not the given class, an exception names the field.
    target.mRecordRecycleView = finder.findRequiredViewAsType(source, R.id.record_recycle_view, "field 'mRecordRecycleView'", RecyclerView.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecordRecycleView = null;
    target.mLayoutContainer = null;

    // Dropping the target last lets the check above stop a repeated unbind.
    this.target = null;
  }
}
