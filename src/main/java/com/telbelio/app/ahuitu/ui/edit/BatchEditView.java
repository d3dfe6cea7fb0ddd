/*
 * Holds the batch edit screen's views, bound by ButterKnife, and offers the show and hide
 * operations that BatchEditActivity calls. initViews routes both header buttons to the presenter
 * and makes any scroll close the keyword panel, hide the keyboard and pull focus to the root.
 * onViewCreated prepares the RecyclerView, and bindAdapter must then be called to create
 * PicVerifyAdapter over the given list and attach it. The keyword panel and its suggestion area
 * are switched by setKeyWordsVisible and showSupportContent.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PicVerifyAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.TagGroup;

import java.util.List;

public class BatchEditView extends BaseViewDelegate {

    @BindView(R.id.btn_edit_left)
    ImageView mBtnEditLeft;
    @BindView(R.id.btn_edit_tv_right)
    TextView mBtnEditTvRight;
    @BindView(R.id.batch_edit_rv)
    RecyclerView mBatchEditRv;
    @BindView(R.id.label_tag_group)
    TagGroup mLabelTagGroup;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;
    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;
    @BindView(R.id.btn_down_iv)
    CheckBox mBtnDownIv;

    PicVerifyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is the listener for both header buttons, and BatchEditActivity dispatches
        // on their ids.
        ViewUtils.setOnClickListeners(presenter, mBtnEditLeft, mBtnEditTvRight);

        mBatchEditRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, so scrolling closes the keyword panel, drops
                // the keyboard and moves focus off any edit field that has it.
                setKeyWordsVisible(false);
                hideKeyboard();
                requestViewFocus();
            }
        });
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Drawable divider = rootView.getContext().getResources().getDrawable(R.drawable.np_divider);
        // Draws a divider drawable between rows of the vertical list, with spacing argument 8.
        mBatchEditRv.addItemDecoration(new DividerItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, 8, divider, 0, 0));
        mBatchEditRv.setItemAnimator(new CustomItemAnimator());
        mBatchEditRv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    /**
     * The adapter is created and attached to the RecyclerView only on the first call, but
     * observePicKeyEvents runs on every call.
     */
    public void bindAdapter(List<PicVerify> pics, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener childClickListener, PicVerifyAdapter.OnKeyChangeListener onKeyChangeListener) {
        if (adapter == null) {
            adapter = new PicVerifyAdapter(rootView.getContext(), pics);
            adapter.setKeyChangeListener(onKeyChangeListener);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.bindToRecyclerView(mBatchEditRv);
        }
        adapter.observePicKeyEvents();
    }

    public void setKeyWordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The label area and the message text are always shown opposite to each other. For example,
     * (false, true) hides the labels and shows the keyword input prompt, while (false, false)
     * shows the fixed no-recommendation text.
     */
    public void showSupportContent(boolean showLabelsView, boolean noKeyword) {
        mLayoutSupportContent.setVisibility(showLabelsView ? View.VISIBLE : View.GONE);
        if (noKeyword) {
            mSupportNoTv.setText(rootView.getContext().getString(R.string.keywordsinputwran));
        } else {
            mSupportNoTv.setText("无推荐关键词");
        }
        mSupportNoTv.setVisibility(showLabelsView ? View.GONE : View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    public void requestViewFocus() {
        // The root becomes focusable in touch mode so that requestFocus can take focus away from
        // an edit field in touch mode.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }
}
