/*
 * Drives the screen where a cover page and its images are edited as horizontal pages. setupAdapter
 * wires a RecyclerView, MediaPagerAdapter, PagerController and ViewPagerWithIndicator once. After
 * that, updateMedia and refreshPager refresh the data, the indicator and the add button. The
 * keyword methods switch the keyword panel between its states and write a chosen keyword into the
 * cover page's field and into the cover item. Position 0 is the cover page, and setKeyWord,
 * getTitleEditText and onPageSelected all rely on that. initViews must run before setupAdapter,
 * because it creates the layout manager that setupAdapter installs.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.wrapper.NoScrollLinearLayoutManager;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.editgraph.pager.MediaPagerAdapter;
import com.telbelio.app.ahuitu.ui.editgraph.pager.PagerController;
import com.telbelio.app.ahuitu.ui.editpic.InputValidator;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.widget.CustomerScrollView;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;
import com.telbelio.app.ahuitu.widget.dialog.ImageSortDialog;
import com.telbelio.app.ahuitu.widget.dialog.TipDialog;
import com.telbelio.app.ahuitu.ui.editgraph.pager.ViewPagerWithIndicator;

import java.util.List;

public class GraphEditView extends BaseView implements ViewPagerWithIndicator.PageSelectListener {

    @BindView(R.id.add_img_btn)
    ImageView mAddImgBtn;
    @BindView(R.id.recycle_view_page)
    RecyclerView mRecycleView;
    @BindView(R.id.viewPagerWithIndicator)
    ViewPagerWithIndicator mViewPagerWithIndicator;
    @BindView(R.id.add_new_layout)
    RelativeLayout mAddNewLayout;

    @BindView(R.id.pic_title_cancle)
    TextView mPicTitleCancle;

    @BindView(R.id.pic_title_submit)
    TextView mPicTitleSubmit;
    @BindView(R.id.pic_title_infos)
    TextView mPicTitleInfos;
    @BindView(R.id.view_temp_layout)
    RelativeLayout mViewTempLayout;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;
    @BindView(R.id.tv_key_word_loading)
    TextView mTvKeyWordLoading;
    @BindView(R.id.layout_key_word_loading)
    LinearLayout mLayoutKeyWordLoading;

    @BindView(R.id.layout_key_word_content)
    LinearLayout mLayoutKeyWordContent;

    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;

    @BindView(R.id.label_tag_group)
    HorizontalTagGroup mLabelTagGroup;

    @BindView(R.id.sorted_layout)
    RelativeLayout mSortedLayout;
    @BindView(R.id.scroll_content_view)
    CustomerScrollView mScrollContentView;


    /**
     * Built from rootView in initViews.
     */
    EditPageHelper helper;
    EditText keyWordEditText;

    MediaPagerAdapter adapter;

    // Viewpager的控制及翻页
    PagerController pagerHelper = null;

    // 排序对话框
    ImageSortDialog sortDialog;

    // 提示对话框
    TipDialog tipDialog;
    /**
     * Created in initViews and set on the RecyclerView by the first setupAdapter call.
     */
    NoScrollLinearLayoutManager layoutManager;


    /**
     * Returning true lets item change animations reuse the same ViewHolder rather than a second
     * one, so a page keeps its view when its item is notified.
     */
    DefaultItemAnimator itemAnimator=new DefaultItemAnimator(){
        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
            return true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_text;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Routes clicks on these five views through ViewClickHelper to activity.
        ViewClickHelper.setOnClickListener(activity, mAddNewLayout, mSortedLayout, mViewTempLayout, mPicTitleCancle, mPicTitleSubmit);
        // Pages run horizontally, and vertical scrolling is switched off, so the strip only
        // scrolls sideways.
        layoutManager = new NoScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        helper = new EditPageHelper(rootView);
    }

    @Override
    public void initExtraViews() {
        super.initExtraViews();
    }

    public void setupAdapter(List<MediaInfo> mediaInfoList, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener onItemClickListener, MediaPagerAdapter.PagerListener pagerListener) {
        // Only the first call builds and wires the pager. Later calls skip straight to the add
        // button and focus, and their list is not handed to the adapter, so use updateMedia to
        // change the data.
        if (adapter == null) {
            mRecycleView.setLayoutManager(layoutManager);
            pagerHelper = new PagerController(context);
            adapter = new MediaPagerAdapter(context, mediaInfoList);
            adapter.setPagerListener(pagerListener);
            mRecycleView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(onItemClickListener);
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setItemAnimator(itemAnimator);
            // The controller is attached before the indicator is set up, because
            // setupWithRecyclerView receives it together with this view as the page listener.
            pagerHelper.attach(mRecycleView);
            // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in
            // setKeyWord and getTitleEditText reads from.
            adapter.bindToRecyclerView(mRecycleView);
            mViewPagerWithIndicator.setupWithRecyclerView(mRecycleView, pagerHelper, this);
        }
        // Runs on every call; for example, a list of 10 items dims and locks the add button.
        setAddButtonEnabled(mediaInfoList.size());
        mRecycleView.setFocusableInTouchMode(false);
        mRecycleView.requestFocus();
    }

    public void updateMedia(List<MediaInfo> mediaInfoList) {
        // Before setupAdapter has run, only the add button state changes.
        if (adapter != null) {
            adapter.setNewData(mediaInfoList);
            adapter.notifyDataSetChanged();
            // The indicator is redrawn after the data is replaced, so it follows the new list
            // size.
            mViewPagerWithIndicator.refreshIndicator();
        }
        setAddButtonEnabled(mediaInfoList.size());
    }

    public void refreshPager(boolean isRefresh, int size) {
        // Does nothing until the adapter exists, or when size is 0 or less.
        if (adapter != null && size > 0) {
            if (isRefresh) {
                // Scrolls to the page index equal to the current item count (4 for four items) and
                // re-enables the add button, since 0 is not 10.
                pagerHelper.scrollToPage(adapter.getItemCount());
                setAddButtonEnabled(0);
            }
            mViewPagerWithIndicator.refreshIndicator();
            adapter.notifyDataSetChanged();
        }
    }

    public void showSortDialog(List<MediaInfo> mediaInfoList, ImageSortDialog.TagWidgetListener tagWidgetListener, int height) {
        // A new dialog is built on each call, and the field keeps only the latest one.
        sortDialog = new ImageSortDialog(context, tagWidgetListener, mediaInfoList);
        sortDialog.setHeight(height);
        sortDialog.show();
        // activity must be an Activity here, because its WindowManager is passed to the dialog
        // after show.
        sortDialog.adjustWindow(((Activity) activity).getWindowManager());
    }

    public void showTipDialog(View.OnClickListener onClickListener) {
        tipDialog = new TipDialog(context, onClickListener);
        tipDialog.show();
        tipDialog.adjustWindow(((Activity) activity).getWindowManager());
    }


    public void updateKeyWordState(boolean isSucceed, boolean isEmpty, boolean isWaiting) {
        // The three flags act independently: isSucceed picks between the support content and the
        // no-support text, isWaiting picks between the loading row and the keyword content, and
        // isEmpty picks the loading row's text. For example, (true, true, false) shows the support
        // content and the keyword content, and sets the empty-keyword message on the hidden
        // loading row.
        mLayoutSupportContent.setVisibility(isSucceed ? View.VISIBLE : View.GONE);
        mSupportNoTv.setVisibility(isSucceed ? View.GONE : View.VISIBLE);
        mLayoutKeyWordContent.setVisibility(isWaiting ? View.GONE : View.VISIBLE);
        mLayoutKeyWordLoading.setVisibility(isWaiting ? View.VISIBLE : View.GONE);

        if (isEmpty) {
            mTvKeyWordLoading.setText("暂无推荐关键词");
        } else {
            mTvKeyWordLoading.setText("关键词获取中...");
        }
    }

    /**
     * 显示关键字等
     */
    public void setKeyWordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 填充关键字
     */
    public void setKeyWord(String keyWord) {
        // Nothing is written before setupAdapter has created the adapter.
        if (adapter == null) {
            return;
        }
        // Position 0 is the cover page. When no view is found there, the keyword is dropped.
        View view = adapter.getViewByPosition(0, R.id.add_key_words_et);
        if (view != null && view instanceof EditText) {
            EditText editText = (EditText) view;
            if (editText != null) {
                // Once InputValidator has added the keyword to the field, the field's whole text
                // is copied into the cover item, so the data matches what is shown.
                InputValidator.addTag(keyWord, editText);
                if (adapter.getData().get(0) instanceof CoverMediaInfo) {
                    ((CoverMediaInfo) adapter.getData().get(0)).setKw("" + editText.getText().toString());
                }
            }
        }
    }

    /**
     * get cover title EditText
     */
    public View getTitleEditText() {
        if (adapter != null) {
            // Returns the cover page's title field, or null when the adapter is missing or the
            // view is not found.
            return adapter.getViewByPosition(0, R.id.add_title_et);
        }
        return null;
    }


    @Override
    public void onPageSelected(int position) {
        // Position 0 is the cover. Other positions keep their own number, so position 3 shows
        // image 3.
        if (position == 0) {
            mPicTitleInfos.setText("封面");
        } else {
            mPicTitleInfos.setText(String.format("图片%d", position));
        }
    }

    public void setAddButtonEnabled(int size) {
        // Only a count of exactly 10 dims the button background to alpha 100 of 255 and makes both
        // views unclickable. Any other count restores full alpha and makes the layout clickable
        // again.
        if (size == 10) {
            mAddImgBtn.getBackground().setAlpha(100);
            mAddNewLayout.setClickable(false);
            mAddImgBtn.setClickable(false);
        } else {
            mAddImgBtn.getBackground().setAlpha(255);
            mAddNewLayout.setClickable(true);
        }
    }
}
