/*
 * Connects a PicEditView to its layout. The constructor looks up each required child view by
 * resource id in source, casts it to the declared widget type and stores it in the matching field
 * of target, and unbind later sets all those fields back to null. The constructor must run before
 * target touches any of these fields. unbind may run only once per binding, because a second call
 * finds target cleared and throws.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.SquareImageView;
import com.telbelio.app.ahuitu.widget.TagGroup;

public class PicEditViewBinding<T extends PicEditView> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  /**
   * source is the object the Finder searches for each id. Each quoted description names the field
   * in the error Butter Knife raises when the id is missing or the view has the wrong type.
   */
  public PicEditViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws instead of returning null, so a layout that lacks one of these ids fails
    // here rather than later inside PicEditView.
    target.mBtnEditLeft = finder.findRequiredViewAsType(source, R.id.btn_edit_left, "field 'mBtnEditLeft'", ImageView.class);
    target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
    target.mPicTitleEt = finder.findRequiredViewAsType(source, R.id.pic_title_et, "field 'mPicTitleEt'", EditText.class);
    target.mPicImagCell = finder.findRequiredViewAsType(source, R.id.pic_imag_cell, "field 'mPicImagCell'", SquareImageView.class);
    target.mPicKeyEt = finder.findRequiredViewAsType(source, R.id.pic_key_et, "field 'mPicKeyEt'", EditText.class);
    target.mPicPriceEt = finder.findRequiredViewAsType(source, R.id.pic_price_et, "field 'mPicPriceEt'", EditText.class);
    target.mGroupRadio = finder.findRequiredViewAsType(source, R.id.group_radio, "field 'mGroupRadio'", RadioGroup.class);
    target.mImgExplainInfo = finder.findRequiredViewAsType(source, R.id.img_explain_info, "field 'mImgExplainInfo'", ImageView.class);
    target.mRadioGroupBg = finder.findRequiredViewAsType(source, R.id.radio_group_bg, "field 'mRadioGroupBg'", RadioGroup.class);
    target.mEditAuthInfoEt = finder.findRequiredViewAsType(source, R.id.edit_auth_info_et, "field 'mEditAuthInfoEt'", EditText.class);
    target.mAuthEditLayout = finder.findRequiredViewAsType(source, R.id.auth_edit_layout, "field 'mAuthEditLayout'", LinearLayout.class);
    target.mSupportNoTv = finder.findRequiredViewAsType(source, R.id.support_no_tv, "field 'mSupportNoTv'", TextView.class);
    target.mBtnDownIv = finder.findRequiredViewAsType(source, R.id.btn_down_iv, "field 'mBtnDownIv'", CheckBox.class);
    target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", TagGroup.class);
    target.mLayoutSupportContent = finder.findRequiredViewAsType(source, R.id.layout_support_content, "field 'mLayoutSupportContent'", LinearLayout.class);
    target.mLayoutKeyWords = finder.findRequiredViewAsType(source, R.id.layout_key_words, "field 'mLayoutKeyWords'", RelativeLayout.class);
    target.mTableAuthEdit = finder.findRequiredViewAsType(source, R.id.table_auth_edit, "field 'mTableAuthEdit'", LinearLayout.class);
    target.mNomalContentEdit = finder.findRequiredViewAsType(source, R.id.nomal_content_edit, "field 'mNomalContentEdit'", EditText.class);
    target.mNomalEditLayout = finder.findRequiredViewAsType(source, R.id.nomal_edit_layout, "field 'mNomalEditLayout'", LinearLayout.class);
    target.mScrollEditLayout = finder.findRequiredViewAsType(source, R.id.scroll_edit_layout, "field 'mScrollEditLayout'", ScrollView.class);
    target.mBatchEditNumbTv = finder.findRequiredViewAsType(source, R.id.batch_edit_numb_tv, "field 'mBatchEditNumbTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails with a clear message instead of a NullPointerException on the field
    // writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every reference lets the views and their context be garbage-collected while the
    // PicEditView object lives on.
    target.mBtnEditLeft = null;
    target.mBtnEditTvRight = null;
    target.mPicTitleEt = null;
    target.mPicImagCell = null;
    target.mPicKeyEt = null;
    target.mPicPriceEt = null;
    target.mGroupRadio = null;
    target.mImgExplainInfo = null;
    target.mRadioGroupBg = null;
    target.mEditAuthInfoEt = null;
    target.mAuthEditLayout = null;
    target.mSupportNoTv = null;
    target.mBtnDownIv = null;
    target.mLabelTagGroup = null;
    target.mLayoutSupportContent = null;
    target.mLayoutKeyWords = null;
    target.mTableAuthEdit = null;
    target.mNomalContentEdit = null;
    target.mNomalEditLayout = null;
    target.mScrollEditLayout = null;
    target.mBatchEditNumbTv = null;

    this.target = null;
  }
}
