/*
 * Fills a SysMessageView's RecyclerView, SwipeRefreshLayout and TitleView fields by looking up
 * each id in the source, and clears them again in unbind. The target is held only between
 * construction and unbind, and unbind may run once.
 */
package com.telbelio.app.ahuitu.ui.notice.sysmes;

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
import com.telbelio.app.ahuitu.adapter.MessageAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import java.io.Serializable;
import java.util.List;

public class SysMessageView_ViewBinding<T extends SysMessageView> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null here means the bindings are
   * already cleared.
   */
  protected T target;

  public SysMessageView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call is a required lookup. If sysmess_rv, sysmess_sr or sys_msg_title is absent, or
    // holds a view of another class, it throws with the field description passed as the third
    // argument.
    target.sysmessRv = finder.findRequiredViewAsType(source, R.id.sysmess_rv, "field 'sysmessRv'", RecyclerView.class);
    target.sysmessSr = finder.findRequiredViewAsType(source, R.id.sysmess_sr, "field 'sysmessSr'", SwipeRefreshLayout.class);
    target.mSysMsgTitle = finder.findRequiredViewAsType(source, R.id.sys_msg_title, "field 'mSysMsgTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysmessRv = null;
    target.sysmessSr = null;
    target.mSysMsgTitle = null;

    // target is nulled last so that the check above catches any later unbind.
    this.target = null;
  }
}
