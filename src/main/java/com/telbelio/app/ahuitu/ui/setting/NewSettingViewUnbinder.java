/*
 * Binds the settings view's widgets to the fields of a NewSettingView and later releases them. The
 * constructor finds each view by resource id through the Finder, casts it and stores it on the
 * target. It also puts a click listener on the password row that calls target.onClick(). unbind()
 * reverses all of this: it clears every field, removes that listener and drops the target, so it
 * must run after the constructor and only once.
 */
package com.telbelio.app.ahuitu.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class NewSettingViewUnbinder<T extends NewSettingView> implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Kept separately because the password row's listener must still be removed in unbind(), after
   * the target's own field has been cleared.
   */
  private View settingPasswordView;

  /**
   * Every lookup is required: if a view with the id is missing or has the wrong type, the Finder
   * fails and the quoted text names the field in the error. The layout must therefore contain all
   * eighteen ids.
   */
  public NewSettingViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View s;
    s = finder.findRequiredViewAsType(source, R.id.setting_personal_info, "field 'settingPersonalInfo'", LinearLayout.class);
    target.settingPersonalInfo = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_help, "field 'settingHelp'", LinearLayout.class);
    target.settingHelp = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_feedback, "field 'settingFeedback'", LinearLayout.class);
    target.settingFeedback = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_about, "field 'settingAbout'", LinearLayout.class);
    target.settingAbout = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_out, "field 'settingOut'", TextView.class);
    target.settingOut = (TextView) s;
    // The password row is first found without a type, so the same view can be cast into the field
    // and also receive a click listener; the description names both uses for the error message.
    s = finder.findRequiredView(source, R.id.setting_password, "field 'settingPassword' and method 'onClick'");
    target.settingPassword = finder.castView(s, R.id.setting_password, "field 'settingPassword'", LinearLayout.class);
    settingPasswordView = s;
    // Butter Knife's debouncing listener filters out rapid repeated clicks, so a burst of taps
    // reaches target.onClick() once.
    s.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    s = finder.findRequiredViewAsType(source, R.id.setting_share, "field 'settingShare'", LinearLayout.class);
    target.settingShare = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_account, "field 'settingAccount'", LinearLayout.class);
    target.settingAccount = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_sign, "field 'settingSign'", LinearLayout.class);
    target.settingSign = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.swith_edit_auth, "field 'mSwithEditAuth'", Switch.class);
    target.mSwithEditAuth = (Switch) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_cache_clean, "field 'mSettingCacheClean'", LinearLayout.class);
    target.mSettingCacheClean = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_title_bar, "field 'mSettingTitleBar'", TitleView.class);
    target.mSettingTitleBar = (TitleView) s;
    s = finder.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTextView = (TextView) s;
    s = finder.findRequiredViewAsType(source, R.id.verify_status_tv, "field 'mVerifyStatusTv'", TextView.class);
    target.mVerifyStatusTv = (TextView) s;
    s = finder.findRequiredViewAsType(source, R.id.tv_android_version, "field 'mTvAndroidVersion'", TextView.class);
    target.mTvAndroidVersion = (TextView) s;
    s = finder.findRequiredViewAsType(source, R.id.cash_size_tv, "field 'mCashSizeTv'", TextView.class);
    target.mCashSizeTv = (TextView) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_pic_ink, "field 'mSettingPicInk'", LinearLayout.class);
    target.mSettingPicInk = (LinearLayout) s;
    s = finder.findRequiredViewAsType(source, R.id.setting_fb_count, "field 'settingFbCount'", TextView.class);
    target.settingFbCount = (TextView) s;
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingPersonalInfo = null;
    target.settingHelp = null;
    target.settingFeedback = null;
    target.settingAbout = null;
    target.settingOut = null;
    target.settingPassword = null;
    target.settingShare = null;
    target.settingAccount = null;
    target.settingSign = null;
    target.mSwithEditAuth = null;
    target.mSettingCacheClean = null;
    target.mSettingTitleBar = null;
    target.mTextView = null;
    target.mVerifyStatusTv = null;
    target.mTvAndroidVersion = null;
    target.mCashSizeTv = null;
    target.mSettingPicInk = null;
    target.settingFbCount = null;

    // Without this, the row would keep a listener that still references the target after unbind.
    settingPasswordView.setOnClickListener(null);
    settingPasswordView = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
