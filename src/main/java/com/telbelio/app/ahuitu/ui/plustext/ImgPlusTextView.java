/*
 * Fragment view for editing an image-text set. A horizontal RecyclerView shows one page per
 * MediaInfo, with the cover at position 0, above a dot indicator, a keyword panel and an add
 * button. initViews must run first, because it creates the layout manager that setupAdapter
 * installs. The first setupAdapter call builds the adapter and a PageIndicatorHelper and hands
 * both to ViewPagerWithIndicator, so the recycler, helper and dots share one page state.
 * updateMedia and refreshPages push changed data through that shared state and rebuild the dots,
 * and page changes come back through onPageSelected to update the title text.
 */
package com.telbelio.app.ahuitu.ui.plustext;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.wrapper.NoScrollLinearLayoutManager;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.edit.EditFieldUtil;
import com.telbelio.app.ahuitu.ui.plustext.pager.ImgTextAdapter;
import com.telbelio.app.ahuitu.ui.plustext.pager.PageIndicatorHelper;
import com.telbelio.app.ahuitu.ui.plustext.pager.ViewPagerWithIndicator;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CustomerScrollView;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;
import com.telbelio.app.ahuitu.widget.dialog.ChooseMediaDialog;
import com.telbelio.app.ahuitu.widget.dialog.ViewClickDialog;

import java.util.List;

public class ImgPlusTextView extends BaseFragment implements ViewPagerWithIndicator.OnPageSelectedListener {
    @BindView(R.id.scroll_content_view)
    CustomerScrollView mScrollContentView;
    @BindView(R.id.pic_title_cancle)
    TextView mPicTitleCancle;
    @BindView(R.id.pic_title_infos)
    TextView mPicTitleInfos;
    @BindView(R.id.pic_title_submit)
    TextView mPicTitleSubmit;
    @BindView(R.id.recycle_view_page)
    RecyclerView mRecycleView;
    @BindView(R.id.viewPagerWithIndicator)
    ViewPagerWithIndicator mViewPagerWithIndicator;
    @BindView(R.id.add_new_layout)
    RelativeLayout mAddNewLayout;
    @BindView(R.id.sorted_layout)
    RelativeLayout mSortedLayout;
    @BindView(R.id.view_temp_layout)
    RelativeLayout mViewTempLayout;
    @BindView(R.id.layout_key_words)
    RelativeLayout mLayoutKeyWords;
    @BindView(R.id.layout_support_content)
    LinearLayout mLayoutSupportContent;
    @BindView(R.id.layout_key_word_content)
    LinearLayout mLayoutKeyWordContent;
    @BindView(R.id.label_tag_group)
    HorizontalTagGroup mLabelTagGroup;
    @BindView(R.id.add_img_btn)
    ImageView mAddImgBtn;
    @BindView(R.id.support_no_tv)
    TextView mSupportNoTv;
    @BindView(R.id.layout_key_word_loading)
    LinearLayout mLayoutKeyWordLoading;
    @BindView(R.id.tv_key_word_loading)
    TextView mTvKeyWordLoading;

    ImgTextAdapter adapter;
    NoScrollLinearLayoutManager layoutManager;
    EditText keyWordEdit;
    PageIndicatorHelper pageHelper = null;

    EditPageHelper layoutHelper;

    /**
     * Returning true lets the animator reuse the same ViewHolder for item change animations rather
     * than creating a second holder for the new contents.
     */
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
            return true;
        }
    };
    ChooseMediaDialog chooseDialog;

    ViewClickDialog clickDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_text;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(
                activity,
                mAddNewLayout,
                mSortedLayout,
                mViewTempLayout,
                mPicTitleCancle,
                mPicTitleSubmit);

        //layout manager不予滚动
        layoutManager = new NoScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutHelper = new EditPageHelper(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the first call wires things up, and the order matters. The layout manager goes on
     * before the adapter. The adapter must be set before mViewPagerWithIndicator.bind, which
     * throws if the recycler has no adapter. The helper is attached before bind subscribes to its
     * page changes. On later calls medias and both listeners are ignored, and only the add button
     * reacts to the list size.
     */
    public void setupAdapter(List<MediaInfo> medias, BaseQuickAdapter.OnItemChildClickListener dragList, ImgTextAdapter.ItemClickListener clickListener) {
        if (adapter == null) {
            mRecycleView.setLayoutManager(layoutManager);
            pageHelper = new PageIndicatorHelper(context);
            adapter = new ImgTextAdapter(context, medias);
            adapter.setItemClickListener(clickListener);
            mRecycleView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(dragList);
            //消除recyclerview的滑动效果
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setItemAnimator(itemAnimator);
            pageHelper.attachTo(mRecycleView);
            // Binding the adapter to the recycler lets getViewByPosition, used by setCoverKeyword
            // and getTitleEditText, look up views of laid-out items.
            adapter.bindToRecyclerView(mRecycleView);
            mViewPagerWithIndicator.bind(mRecycleView, pageHelper, this);
        }
        setAddButtonEnabled(medias.size());
    }

    /**
     * 更新数据源
     */
    public void updateMedia(List<MediaInfo> medias) {
        // Before setupAdapter has run, only the add button state changes. Afterwards the new list
        // replaces the adapter data and the dots are rebuilt at the helper's current page.
        if (adapter != null) {
            adapter.setNewData(medias);
            adapter.notifyDataSetChanged();
            mViewPagerWithIndicator.refresh();
        }
        setAddButtonEnabled(medias.size());
    }

    /**
     * 拖拽释放后刷新指示圆点与列表
     */
    public void refreshPages(boolean isDraged, int draggStartPosition) {
        // Nothing happens when draggStartPosition is 0 or negative, so a drag starting at position
        // 0 refreshes neither dots nor list. Only when isDraged is true are the helper's page
        // count and the add button reset from the adapter; otherwise dots and list are just
        // redrawn.
        if (adapter != null) {
            if (draggStartPosition > 0) {
                if (isDraged) {
                    //此处需要同时刷新page并且刷新数据
                    pageHelper.setPageCount(adapter.getItemCount());
                    setAddButtonEnabled(adapter.getData().size());
                }
                mViewPagerWithIndicator.refresh();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A new dialog is created on each call and opened at position. adjustWindow runs after show,
     * and the cast needs the host to be an Activity.
     */
    public void showChooseDialog(List<MediaInfo> medias, ChooseMediaDialog.OnHandleListener handlerListener, int position) {
        chooseDialog = new ChooseMediaDialog(context, handlerListener, medias);
        chooseDialog.setCurrentPosition(position);
        chooseDialog.show();
        chooseDialog.adjustWindow(((Activity) activity).getWindowManager());
    }

    public void showClickDialog(View.OnClickListener listener) {
        clickDialog = new ViewClickDialog(context, listener);
        clickDialog.show();
        clickDialog.adjustWindow(((Activity) activity).getWindowManager());
    }

    /**
     * 更新关键词信息
     *
     * @param support    是否支持
     * @param KeyEmpty   是否推薦關鍵詞是空的
     * @param hasRequest 是否正在請求推薦關鍵詞
     */
    public void updateKeyWordState(boolean support, boolean KeyEmpty, boolean hasRequest) {
        // support swaps the keyword panel with the "not supported" text, while hasRequest
        // independently swaps the keyword content with the loading row.
        mLayoutSupportContent.setVisibility(support ? View.VISIBLE : View.GONE);
        mSupportNoTv.setVisibility(support ? View.GONE : View.VISIBLE);
        mLayoutKeyWordContent.setVisibility(hasRequest ? View.GONE : View.VISIBLE);
        mLayoutKeyWordLoading.setVisibility(hasRequest ? View.VISIBLE : View.GONE);
        // KeyEmpty alone picks the loading row text: "暂无推荐关键词" (no recommended keywords) when
        // true, "关键词获取中..." (fetching keywords) otherwise. For example, support, KeyEmpty and
        // hasRequest all true show the loading row with the no-keywords text.
        if (KeyEmpty) {
            mTvKeyWordLoading.setText("暂无推荐关键词");
        } else {
            mTvKeyWordLoading.setText("关键词获取中...");
        }
    }

    /**
     * 设置标签可见性
     */
    public void setKeyWordsVisible(boolean visible) {
        mLayoutKeyWords.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置封面标签
     */
    public void setCoverKeyword(String keyword) {
        // Only the cover page is touched, and the call does nothing if the adapter is not built or
        // the cover's keyword field has no view yet. After appending, the whole field text is
        // copied back into the cover's kw so the model matches what is shown.
        if (adapter != null) {
            View mkeyswordEdit = adapter.getViewByPosition(0, R.id.add_key_words_et);
            if (mkeyswordEdit != null && mkeyswordEdit instanceof EditText) {
                EditText keyWordEdit = (EditText) mkeyswordEdit;
                if (keyWordEdit != null) {
                    EditFieldUtil.appendKeyword(keyword, keyWordEdit);
                    if (adapter.getData().get(0) instanceof CoverMediaInfo) {
                        ((CoverMediaInfo) adapter.getData().get(0)).setKw("" + keyWordEdit.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * 找到第一个封面的标题控件
     */
    public View getTitleEditText() {
        // Returns null before setupAdapter has run or while the cover item has no view.
        if (adapter != null) {
            return adapter.getViewByPosition(0, R.id.add_title_et);
        } else {
            return null;
        }
    }

    public void setAddButtonEnabled(int resId) {
        // resId is compared as an item count. Exactly 10 dims the button background to alpha 100
        // of 255 and makes the add layout and button unclickable. Any other count, such as 9 after
        // a delete, restores full alpha and the layout's clickability.
        if (resId == 10) {
            mAddImgBtn.getBackground().setAlpha(100);
            mAddNewLayout.setClickable(false);
            mAddImgBtn.setClickable(false);
        } else {
            mAddImgBtn.getBackground().setAlpha(255);
            mAddNewLayout.setClickable(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the cover ("封面"). Other pages are numbered by position, so position 3
        // shows "图片3" and images count from 1.
        if (position == 0) {
            mPicTitleInfos.setText("封面");
        } else {
            mPicTitleInfos.setText(String.format("图片%d", position));
        }
    }
}
