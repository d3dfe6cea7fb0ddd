/*
 * Holds the picture-editing screen's widgets and the user's current choices for authorization and
 * picture type. initViews wires the listeners: the authorization radio group swaps between the two
 * edit layouts and sets authType, four background radio buttons are kept mutually exclusive by one
 * shared listener that sets picType, tag clicks feed the keyword field, and touch and key
 * listeners adjust the keyword and price fields. Other code reads the choices back through
 * getAuthType, getPicType and getTrimmedText, and drives the keyword area through
 * setKeyWordsVisible and updateKeyWordState. The listeners only take effect once initViews has
 * run.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.util.EditTextUtils;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;
import com.telbelio.app.ahuitu.widget.SquareImageView;
import com.telbelio.app.ahuitu.widget.TagGroup;

public class PicEditView extends BaseView {
    @BindView(R.id.btn_edit_left)
    ImageView mBtnEditLeft;
    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;
    @BindView(R.id.batch_edit_numb_tv)
    TextView mBatchEditNumbTv;
    @BindView(R.id.pic_imag_cell)
    SquareImageView mPicImagCell;
    @BindView(R.id.pic_title_et)
    EditText mPicTitleEt;
    @BindView(R.id.img_explain_info)
    ImageView mImgExplainInfo;
    @BindView(R.id.auth_edit_layout)
    LinearLayout mAuthEditLayout;
    @BindView(R.id.edit_auth_info_et)
    EditText mEditAuthInfoEt;
    @BindView(R.id.pic_price_et)
    EditText mPicPriceEt;
    @BindView(R.id.pic_key_et)
    EditText mPicKeyEt;
    @BindView(R.id.group_radio)
    RadioGroup mGroupRadio;
    @BindView(R.id.nomal_content_edit)
    EditText mNomalContentEdit;
    @BindView(R.id.nomal_edit_layout)
    LinearLayout mNomalEditLayout;
    @BindView(R.id.table_auth_edit)
    LinearLayout mTableAuthEdit;
    @BindView(R.id.scroll_edit_layout)
    ScrollView mScrollEditLayout;
    @BindView(R.id.category_tv)
    TextView mCategoryTv;
    @BindView(R.id.radio_group_bg)
    RadioGroup mRadioGroupBg;
    @BindView(R.id.radio_btn1)
    RadioButton mRadioBtn1;
    @BindView(R.id.radio_btn2)
    RadioButton mRadioBtn2;
    @BindView(R.id.radio_btn3)
    RadioButton mRadioBtn3;
    @BindView(R.id.radio_btn4)
    RadioButton mRadioBtn4;
    @BindView(R.id.label_tag_group)
    HorizontalTagGroup mLabelTagGroup;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;
    @BindView(R.id.layout_key_word_loading)
    LinearLayout mLayoutKeyWordLoading;
    @BindView(R.id.tv_key_word_loading)
    TextView mTvKeyWordLoading;
    @BindView(R.id.layout_key_word_content)
    LinearLayout mLayoutKeyWordContent;
    /**
     * Authorization mode picked in mGroupRadio: 4 when radio_btn02 is checked, otherwise 0, the
     * same two values ReEditActivity maps to its authorization labels.
     */
    private int authType = 0;
    /**
     * Values stored in picType, one for each background button radio_btn1 to radio_btn4.
     */
    public static final int RADIO_TYPE_1 = 1;
    public static final int RADIO_TYPE_2 = 2;
    public static final int RADIO_TYPE_3 = 3;
    public static final int RADIO_TYPE_4 = 4;
    /**
     * Default that matches radio_btn1, the button checked first in initViews.
     */
    private int picType = RADIO_TYPE_1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Routes clicks on the back button, the right text button, the explain icon and the
        // category text to the inherited clickListener.
        ViewClickHelper.setClickListener(clickListener, mBtnEditLeft, mBtnEditTvRight, mImgExplainInfo, mCategoryTv);
        // Any checked id other than radio_btn02 shows the normal layout and resets authType to 0,
        // so only that one button selects the table layout and type 4.
        mGroupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int resId) {
                LogHelper.Logger.d("enter_check", "enter_check");
                if (resId == R.id.radio_btn02) {
                    mTableAuthEdit.setVisibility(View.VISIBLE);
                    mNomalEditLayout.setVisibility(View.GONE);
                    authType = 4;
                } else {
                    mTableAuthEdit.setVisibility(View.GONE);
                    mNomalEditLayout.setVisibility(View.VISIBLE);
                    authType = 0;
                }
            }
        });
        // This check happens before bgCheckListener is attached below, so it never reaches the
        // listener and picType keeps its field default.
        mRadioGroupBg.check(R.id.radio_btn1);
        mRadioBtn1.setOnCheckedChangeListener(bgCheckListener);
        mRadioBtn2.setOnCheckedChangeListener(bgCheckListener);
        mRadioBtn3.setOnCheckedChangeListener(bgCheckListener);
        mRadioBtn4.setOnCheckedChangeListener(bgCheckListener);
        mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Hands the clicked tag together with the keyword field to InputValidator.addTag.
                InputValidator.addTag(tag, mPicKeyEt);
            }
        });
        // 监听删除键，清空价格
        mPicPriceEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // A delete key event on the price field clears the whole price; returning false
                // lets the EditText then handle the key as usual on the already empty text.
                if (i == KeyEvent.KEYCODE_DEL) {
                    mPicPriceEt.setText("");
                }
                return false;
            }
        });
        mPicKeyEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the keyword field can still scroll its own text, its ancestors are told
                // not to intercept the touch, so a scrolling parent does not take over the
                // gesture; the request is released on ACTION_UP. Returning false keeps the
                // EditText's normal touch handling.
                if (v.getId() == R.id.pic_key_et && EditTextUtils.canScrollVertically((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        // INVISIBLE hides the batch count while keeping its space in the layout.
        mBatchEditNumbTv.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns the field's text without leading and trailing whitespace, or an empty string when
     * the field itself is null.
     */
    public String getTrimmedText(EditText editText) {
        return null != editText ? editText.getText().toString().trim() : "";
    }

    public void setKeyWordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each flag drives a pair of opposite views: isSupported picks the support content over the
     * not-supported notice, isAnalysising picks the loading row over the keyword content, and
     * isNoRecommend only sets the loading row's text. For example (true, true, false) shows the
     * support and keyword content, hides the loading row and puts the no-recommendation message in
     * it.
     */
    public void updateKeyWordState(boolean isSupported, boolean isNoRecommend, boolean isAnalysising) {
        mLayoutSupportContent.setVisibility(isSupported ? View.VISIBLE : View.GONE);
        mSupportNoTv.setVisibility(isSupported ? View.GONE : View.VISIBLE);
        mLayoutKeyWordContent.setVisibility(isAnalysising ? View.GONE : View.VISIBLE);
        mLayoutKeyWordLoading.setVisibility(isAnalysising ? View.VISIBLE : View.GONE);
        if (!isNoRecommend) {
            mTvKeyWordLoading.setText("关键词获取中...");
        } else {
            mTvKeyWordLoading.setText("暂无推荐关键词");
        }

    }

    /**
     * Loads the image at url into the square cell, center-cropped, with bg_placeholder on failure;
     * DiskCacheStrategy.RESULT keeps the transformed result on disk. The context comes from the
     * inherited rootView.
     */
    public void loadPicImage(String url) {
        Glide.with(rootView.getContext()).load(url).centerCrop().error(R.drawable.bg_placeholder).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mPicImagCell);
    }


    /**
     * Shared by the four background buttons: a button turning checked records its RADIO_TYPE in
     * picType and unchecks the other three. Those uncheck calls re-enter this listener with
     * isChecked false, which changes nothing, so the chain stops after one level.
     */
    final CompoundButton.OnCheckedChangeListener bgCheckListener = new CompoundButton.OnCheckedChangeListener()

    {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            switch (button.getId()) {
                case R.id.radio_btn1:
                    if (isChecked) {
                        picType = RADIO_TYPE_1;
                        mRadioBtn2.setChecked(false);
                        mRadioBtn3.setChecked(false);
                        mRadioBtn4.setChecked(false);
                    }
                    break;
                case R.id.radio_btn2:
                    if (isChecked) {
                        picType = RADIO_TYPE_2;
                        mRadioBtn1.setChecked(false);
                        mRadioBtn3.setChecked(false);
                        mRadioBtn4.setChecked(false);
                    }
                    break;
                case R.id.radio_btn3:
                    if (isChecked) {
                        picType = RADIO_TYPE_3;
                        mRadioBtn2.setChecked(false);
                        mRadioBtn1.setChecked(false);
                        mRadioBtn4.setChecked(false);
                    }
                    break;
                case R.id.radio_btn4:
                    if (isChecked) {
                        picType = RADIO_TYPE_4;
                        mRadioBtn2.setChecked(false);
                        mRadioBtn3.setChecked(false);
                        mRadioBtn1.setChecked(false);
                    }
                    break;
            }

        }
    }

            ;

    /**
     * 0 or 4, as set by the authorization radio group.
     */
    public int getAuthType() {
        return authType;
    }

    /**
     * Always one of RADIO_TYPE_1 to RADIO_TYPE_4, the only values ever assigned.
     */
    public int getPicType() {
        return picType;
    }
}
