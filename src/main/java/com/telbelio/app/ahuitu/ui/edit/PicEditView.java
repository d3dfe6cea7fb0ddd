/*
 * A view delegate for editing a single picture. It wires the layout's widgets and keeps two user
 * choices, the authority type and the background mode, which callers read through getters. Clicks
 * on the back button, the right-hand text and the info image go to the presenter. The radio groups
 * update that state and swap the visible layouts, and tapping a tag inserts it as a keyword. The
 * helper methods set the visibility and text of the keyword and suggestion areas and load the
 * picture with Glide.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicVerifyAdapter;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.RadioGroupFixer;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.SquareImageView;
import com.telbelio.app.ahuitu.widget.TagGroup;

//-------------------------单张作品编辑页面-------------------
public class PicEditView extends BaseViewDelegate {

    /**
     * Background modes: bgType holds one of these, each tied to one of the four buttons in
     * mRadioGroupBg.
     */
    public static final int MODE_ONE=1;
    public static final int MODE_TWO=2;
    public static final int MODE_THREE=3;
    public static final int MODE_FOUR=4;


    @BindView(R.id.img_explain_info)
    ImageView mImgExplainInfo;
    @BindView(R.id.btn_edit_left)
    ImageView mBtnEditLeft;
    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;
    @BindView(R.id.pic_imag_cell)
    SquareImageView mPicImagCell;
    @BindView(R.id.pic_title_et)
    EditText mPicTitleEt;
    @BindView(R.id.nomal_content_edit)
    EditText mNomalContentEdit;
    @BindView(R.id.pic_price_et)
    EditText mPicPriceEt;
    @BindView(R.id.pic_key_et)
    EditText mPicKeyEt;
    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;
    @BindView(R.id.table_auth_edit)
    LinearLayout mTableAuthEdit;
    @BindView(R.id.edit_auth_info_et)
    EditText mEditAuthInfoEt;
    @BindView(R.id.group_radio)
    RadioGroup mGroupRadio;
    @BindView(R.id.label_tag_group)
    TagGroup mLabelTagGroup;
    @BindView(R.id.radio_group_bg)
    RadioGroup mRadioGroupBg;

    @BindView(R.id.btn_down_iv)
    CheckBox mBtnDownIv;
    //单张编辑的部分
    @BindView(R.id.nomal_edit_layout)
    LinearLayout mNomalEditLayout;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    @BindView(R.id.auth_edit_layout)
    LinearLayout mAuthEditLayout;
    @BindView(R.id.scroll_edit_layout)
    ScrollView mScrollEditLayout;
    @BindView(R.id.batch_edit_numb_tv)
    TextView mBatchEditNumbTv;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;

    private int authorityType = 0;//授权类型表示： 0普通授权       4编辑授权
    private int bgType=MODE_ONE;//背景类型，默认是MODE_ONE

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_edit;
    }


    @Override
    public void initViews() {
        super.initViews();
        // presenter comes from BaseViewDelegate and receives clicks from all three of these views.
        ViewUtils.setClickListener(presenter, mBtnEditLeft, mBtnEditTvRight, mImgExplainInfo);
        //监听表格中的单选按钮
        mGroupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                LogUtil.d("enter_check", "enter_check");
                // Only radio_btn02 selects edit authorization (4) and shows the auth table. Any
                // other checked id, including -1 when the group is cleared, falls back to normal
                // authorization (0) and the normal layout.
                if (checkedId == R.id.radio_btn02) {
                    mTableAuthEdit.setVisibility(View.VISIBLE);
                    mNomalEditLayout.setVisibility(View.GONE);
                    authorityType = 4;
                } else {
                    mTableAuthEdit.setVisibility(View.GONE);
                    mNomalEditLayout.setVisibility(View.VISIBLE);
                    authorityType = 0;
                }
            }
        });
        new RadioGroupFixer(mRadioGroupBg).attach();
        //默认选择
        mRadioGroupBg.check(R.id.radio_btn1);
        mRadioGroupBg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id outside the four buttons leaves bgType unchanged.
                switch (checkedId) {
                    case R.id.radio_btn1:
                        bgType = MODE_ONE;
                        break;
                    case R.id.radio_btn2:
                        bgType = MODE_TWO;
                        break;
                    case R.id.radio_btn3:
                        bgType = MODE_THREE;
                        break;
                    case R.id.radio_btn4:
                        bgType = MODE_FOUR;
                        break;
                }
            }
        });
        mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Tapping a suggested tag hands it to EditInputValidator.insertKeyword together
                // with the keyword field, where it is inserted.
                EditInputValidator.insertKeyword(tag, mPicKeyEt);
            }
        });


        //按删除键时清空价格
        mPicPriceEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key event, on both the down and the up action, empties the whole
                // price rather than removing one character. Returning false lets the default key
                // handling continue.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    mPicPriceEt.setText("");
                }
                return false;
            }
        });
        //设置其中关键词的滑动事件
        mPicKeyEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the keyword field can scroll, its parent is told not to intercept touches,
                // so the field scrolls instead of the enclosing ScrollView. On ACTION_UP the
                // parent may intercept again. Returning false keeps the EditText's own touch
                // handling.
                if (v.getId() == R.id.pic_key_et && PicVerifyAdapter.canScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        //默认设置数字为不显示
        mBatchEditNumbTv.setVisibility(View.INVISIBLE);

    }

    public String getTextTrimmed(EditText editText) {
        // A null field yields an empty string rather than throwing.
        if (editText == null) return "";
        return editText.getText().toString().trim();
    }

    public void setKeywordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSupportContent(boolean hasData, boolean hasBackgroundError) {
        // Exactly one of the suggestion list and the no-suggestion text is visible, depending on
        // hasData.
        mLayoutSupportContent.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mSupportNoTv.setVisibility(!hasData ? View.VISIBLE : View.GONE);
        // hasBackgroundError only chooses the message; the message is seen only when hasData is
        // false.
        if (hasBackgroundError) {
            mSupportNoTv.setText(rootView.getContext().getString(R.string.keywordsinputwran));
        } else {
            mSupportNoTv.setText("无推荐关键词");

        }

    }


    public void loadPicImage( String imageUrl) {

        // A failed load shows bg_placeholder. SOURCE disk caching keeps the original download
        // rather than the cropped result.
        Glide.with(rootView.getContext())
                .load(imageUrl)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mPicImagCell);

    }

    public int getAuthorityType() {
        // Holds 0 or 4, as set by mGroupRadio's listener; it stays 0 until the user changes the
        // selection.
        return authorityType;
    }

    public int getBgType() {
        // MODE_ONE unless the user picks another background button.
        return bgType;
    }

}
