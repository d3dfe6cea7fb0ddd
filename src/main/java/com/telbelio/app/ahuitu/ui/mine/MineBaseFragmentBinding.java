package com.telbelio.app.ahuitu.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.hcontrol.RoundImageView;

public class MineBaseFragmentBinding<T extends MineBaseFragment> implements Unbinder {
  protected T target;

  private View roundHeadView;

  private View mineNickView;

  private View mineSettingView;

  private View accountLayoutView;

  private View recordLayoutView;

  private View collectLayoutView;

  private View messageLayoutView;

  public MineBaseFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMineBgIv = finder.findRequiredViewAsType(source, R.id.mine_bg_iv, "field 'mMineBgIv'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.round_head_iv, "field 'mRoundHeadIv' and method 'gotoUserInfo'");
    target.mRoundHeadIv = finder.castView(view, R.id.round_head_iv, "field 'mRoundHeadIv'", RoundImageView.class);
    roundHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_nick_tv, "field 'mMineNickTv' and method 'launch'");
    target.mMineNickTv = finder.castView(view, R.id.mine_nick_tv, "field 'mMineNickTv'", TextView.class);
    mineNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launch();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_settiing_iv, "field 'mMineSettiingIv' and method 'launchSettingIntent'");
    target.mMineSettiingIv = finder.castView(view, R.id.mine_settiing_iv, "field 'mMineSettiingIv'", ImageView.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchSettingIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout' and method 'launchAccountIntent'");
    target.mAccountLayout = finder.castView(view, R.id.account_layout, "field 'mAccountLayout'", LinearLayout.class);
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchAccountIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'launchRecordIntent'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'", LinearLayout.class);
    recordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchRecordIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'mCollectLayout' and method 'launchCollectionIntent'");
    target.mCollectLayout = finder.castView(view, R.id.collect_layout, "field 'mCollectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchCollectionIntent();
      }
    });
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout' and method 'launchMessageIntent'");
    target.mMessageLayout = finder.castView(view, R.id.message_layout, "field 'mMessageLayout'", LinearLayout.class);
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchMessageIntent();
      }
    });
    target.accountDotView = finder.findRequiredViewAsType(source, R.id.red_tv, "field 'accountDotView'", TextView.class);
    target.mineSettingRedIv = finder.findRequiredViewAsType(source, R.id.mine_setting_red_iv, "field 'mineSettingRedIv'", ImageView.class);
    target.textView7 = finder.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMineBgIv = null;
    target.mRoundHeadIv = null;
    target.mMineNickTv = null;
    target.mMineSettiingIv = null;
    target.mAccountLayout = null;
    target.mRecordLayout = null;
    target.mCollectLayout = null;
    target.mLayoutContainer = null;
    target.mMessageLayout = null;
    target.accountDotView = null;
    target.mineSettingRedIv = null;
    target.textView7 = null;

    roundHeadView.setOnClickListener(null);
    roundHeadView = null;
    mineNickView.setOnClickListener(null);
    mineNickView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;

    this.target = null;
  }
}
