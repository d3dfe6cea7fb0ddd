/*
 * A vertical RecyclerView listing the user's feedback threads; each row shows time, text, attached
 * thumbnails and a red marker when the thread has new replies. Tapping a row zeroes its new count
 * and lowers the shared static counter NewSettingActivity.instanceIndex. It then opens
 * FeedBackDetailActivity with the thread ID and a FeedBackDetailBean copied from the row. Tapping
 * a thumbnail opens a MessagePopup with that picture. Rows are supplied through setData, addAll
 * and addItem.
 */
package com.telbelio.app.ahuitu.ui.feedback.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.ui.feedback.FeedBackDetailActivity;
import com.telbelio.app.ahuitu.ui.setting.NewSettingActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.MessagePopup;

import java.util.ArrayList;
import java.util.List;

public class FeebackAllLayout extends RecyclerView {


    private FeedBackAllAdapter adapter;
    /**
     * Holds the most recently created picture popup; showPicture replaces it on each call.
     */
    MessagePopup picPopup;

    public FeebackAllLayout(Context context) {
        this(context, null);
    }

    public FeebackAllLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeebackAllLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        Drawable divider = getContext().getResources().getDrawable(R.drawable.np_divider);
        addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 20, divider, 0, 0));
        setItemAnimator(new CustomItemAnimator());
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedBackAllAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),FeedBackDetailActivity.class);
                FeedBackAllBean feedBackAllBean = FeebackAllLayout.this.adapter.getData().get(position);
                // The counter is lowered only when the row had new replies, and the count is then
                // zeroed, so tapping the same row again leaves instanceIndex unchanged.
                // setData(position, bean) rebinds that row so its red marker hides.
                if(feedBackAllBean.getNewnum() > 0) {
                    feedBackAllBean.setNewnum(0);
                    FeebackAllLayout.this.adapter.setData(position, feedBackAllBean);
                    NewSettingActivity.instanceIndex -- ;
                }
                // aid 0 makes FeedBackDetailLayout draw this entry as the user's own message, with
                // the user's avatar and name.
                FeedBackDetailBean feedBackDetailBean = new FeedBackDetailBean();
                feedBackDetailBean.setAddtime(feedBackAllBean.getAddtime());
                feedBackDetailBean.setContent(feedBackAllBean.getContent());
                feedBackDetailBean.setPiclist(feedBackAllBean.getPiclist());
                feedBackDetailBean.setAid(0);
                intent.putExtra("feedbean",feedBackDetailBean);
                // The bean carries only time, text and pictures, so the thread ID is passed
                // separately as fbid.
                intent.putExtra("fbid", feedBackAllBean.getFbid());
                getContext().startActivity(intent);
            }
        });
        setAdapter(adapter);
    }

    public void setData(List<FeedBackAllBean> contacts) {
        adapter.setNewData(contacts);
    }

    /**
     * 加载更多
     */
    public void addAll(ArrayList<FeedBackAllBean> list) {
        // Appends to the current rows and refreshes the whole list, unlike setData, which replaces
        // them. Null is ignored.
        if (list != null) {
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void addItem(FeedBackAllBean feedBackAllBean) {
        if (feedBackAllBean != null) {
            adapter.getData().add(feedBackAllBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a new popup each call and shows it centred over this list.
     */
    public void showPicture(String pic_url) {
        LogUtil.d("pic_url",pic_url);
        picPopup = new MessagePopup(getContext(),pic_url);
        picPopup.showAtLocation(FeebackAllLayout.this,
                Gravity.CENTER, 0, 0);
        picPopup.update();
    }

    private class FeedBackAllAdapter extends BaseQuickAdapter<FeedBackAllBean, BaseViewHolder> {
        public FeedBackAllAdapter() {
            super(R.layout.item_feed_back_all);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackAllBean item) {

            helper.setText(R.id.title_feed_back_time, item.getAddtime());
            helper.setText(R.id.feed_back_content, item.getContent());
            LinearLayout ll= helper.getView(R.id.feed_back_img_ll);
            // Rows are reused, so the thumbnail container is emptied before this row's pictures
            // are added. Otherwise pictures from an earlier row would remain.
            ll.removeAllViews();
            final List<String> pic_lists= item.getPiclist();
            if(pic_lists.size()>0) {
                for (int i = 0; i < pic_lists.size(); i++) {
                    final ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = null;
                    int imgSize = (int) (mContext.getResources().getDimension(R
                            .dimen.dimen_150_dip));
                    // With exactly four pictures, each thumbnail gets weight 1 and takes an equal
                    // share of the row. With any other count, each is a fixed dimen_150_dip square
                    // with a dimen_30_dip left gap. Glide resizes every picture to imgSize in both
                    // cases.
                    if(pic_lists.size() == 4){
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                    }else {
                        layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                        layoutParams.leftMargin = (int) (mContext.getResources().getDimension(R
                                .dimen.dimen_30_dip));
                    }
                    imageView.setLayoutParams(layoutParams);
                    ll.addView(imageView);
                    final String picUrl = pic_lists.get(i);
                    LogUtil.d("pic_url",picUrl);
                    Glide.with(mContext)
                            .load(picUrl)
                            .centerCrop()
                            .placeholder(R.drawable.bg_placeholder)
                            .override(imgSize, imgSize)
                            .into(imageView);
                    // Each listener captures its own final picUrl, so a tap shows that thumbnail's
                    // picture rather than the last one in the loop.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPicture(picUrl);

                        }
                    });
                }
            }

            // Both branches set visibility because a reused row may carry the other state.
            if(item.getNewnum() > 0){
                helper.getView(R.id.red_warn_tv).setVisibility(VISIBLE);
            }else{
                helper.getView(R.id.red_warn_tv).setVisibility(GONE);
            }

        }
    }


}
