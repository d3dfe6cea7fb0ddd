/*
 * A vertical RecyclerView showing the entries of one feedback thread; setData scrolls it to the
 * last entry. An entry with aid 0 is drawn as the user's own message, with a round avatar fetched
 * from the urlhost string by user ID and a light grey background. Any other entry is drawn as a
 * reply, with a fixed portrait and a pale yellow background. Both kinds show time, text and
 * thumbnails that open a MessagePopup when tapped.
 */
package com.telbelio.app.ahuitu.ui.feedback.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.MessagePopup;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailLayout extends RecyclerView {


    private FeedBackDetailAdapter adapter;
    MessagePopup picPopup;

    public FeedBackDetailLayout(Context context) {
        this(context, null);
    }

    public FeedBackDetailLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBackDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setItemAnimator(new CustomItemAnimator());
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedBackDetailAdapter();
        setAdapter(adapter);
    }

    public void setData(List<FeedBackDetailBean> contacts) {
        adapter.setNewData(contacts);
       // contacts must not be null because its size is read for the scroll target.
       scrollToPosition(contacts.size() - 1);
    }

    /**
     * 加载更多
     */
    public void addAll(ArrayList<FeedBackDetailBean> list) {
        // Appends without scrolling, unlike setData.
        if (list != null) {
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void addItem(FeedBackDetailBean feedBackDetailBean) {
        if (feedBackDetailBean != null) {
            // Adds through addData and then refreshes the whole list. The view does not scroll to
            // the new entry.
            adapter.addData(feedBackDetailBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a new popup each call and shows it centred over this list.
     */
    public void showPicture(String pic_url) {
        LogUtil.d("pic_url",pic_url);
        picPopup = new MessagePopup(getContext(),pic_url);
        picPopup.showAtLocation(FeedBackDetailLayout.this,
                Gravity.CENTER, 0, 0);
        picPopup.update();
    }


    private class FeedBackDetailAdapter extends BaseQuickAdapter<FeedBackDetailBean, BaseViewHolder> {
        public FeedBackDetailAdapter() {
            super(R.layout.item_feed_back_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackDetailBean item) {

            final ImageView imageView = helper.getView(R.id.round_head_img);
            LogUtil.log("item",item.toString());
            // aid 0 is the user's own message, matching the entry FeebackAllLayout builds for the
            // thread's first message.
            if(item.getAid() == 0 ){
                final String head_popic = GlobalParam.getAppContext().getString(R.string.urlhost) + "api2/avatar/"+
                        UserSession.getInstance().getUserId()
                        +"?chk="+
                        GlobalParam.getUserAgent() ;
                // The URL is stored as a tag so the Glide callback can check whether the view
                // still belongs to this entry. If the row has been rebound and its tag changed or
                // cleared, a late image for the old entry is dropped.
                imageView.setTag(R.id.round_head_img, head_popic);
                Glide.with(mContext)
                        .load(head_popic)
                        .placeholder(R.drawable.bg_placeholder)
                        .centerCrop()
                        .transform(new CircleTransform(mContext))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (head_popic.equals(imageView.getTag(R.id.round_head_img))) {
                                    imageView.setImageDrawable(resource);
                                }
                            }
                        });
                helper.setText(R.id.replay_name_tv,"我自己");
                helper.getView(R.id.replay_content_ll).setBackgroundColor(Color.parseColor("#F3F3F3"));
            }else {
                // Clearing the tag makes any pending avatar load from an earlier binding fail the
                // check in onResourceReady, so the reply row keeps its portrait background. Both
                // branches set name and colour because rows are reused across both kinds of entry.
                imageView.setTag(R.id.round_head_img, null);
                imageView.setImageDrawable(null);
                imageView.setBackgroundResource(R.mipmap.pic_portrait);
                helper.setText(R.id.replay_name_tv,"示例网");
                helper.getView(R.id.replay_content_ll).setBackgroundColor(Color.parseColor("#fff7e1"));
            }
            helper.setText(R.id.replay_add_time, item.getAddtime());
            helper.setText(R.id.replay_content_tv, item.getContent());
            LinearLayout ll = helper.getView(R.id.replay_back_img);
            // Emptied first because the row may be reused. Visibility is set in both branches so a
            // row without pictures hides the container.
            ll.removeAllViews();
            final List<String> pic_lists = item.getPiclist();
            if (pic_lists.size() > 0) {
                ll.setVisibility(View.VISIBLE);
                for (int i = 0; i < pic_lists.size(); i++) {
                    final ImageView img = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = null;
                    int imgSize = (int) (mContext.getResources().getDimension(R
                            .dimen.dimen_120_dip));

                    // Four pictures share the row width with weight 1 each. Other counts use fixed
                    // dimen_120_dip squares with a dimen_24_dip left gap, while Glide decodes
                    // every picture at imgSize.
                    if(pic_lists.size() == 4){
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                    }else {
                        layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                        layoutParams.leftMargin = (int) (mContext.getResources().getDimension(R
                                .dimen.dimen_24_dip));
                    }

                    final String picUrl = pic_lists.get(i);
                    // picUrl is captured per iteration, so each thumbnail opens its own picture.
                    img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicture(picUrl);
                        }
                    });
                    img.setLayoutParams(layoutParams);
                    ll.addView(img);
                    LogUtil.d("pic_url", picUrl);
                    Glide.with(mContext)
                            .load(picUrl)
                            .centerCrop()
                            .placeholder(R.drawable.bg_placeholder)
                            .override(imgSize, imgSize)
                            .into(img);
                }
            } else {
                ll.setVisibility(View.GONE);
            }
        }
    }
}
