/*
 * Lays out the re-edit screen: a header above a list of the graphic's contents. The header holds
 * the reject reason, the re-edit action, the cover image, title and description, and the author's
 * avatar, name and time. It is inflated on its own in initExtraViews, filled in bindGraphic, and
 * only shown once setupContents adds it to the ContentAdapter, so these three must be called in
 * that order. The re-edit text and the back image both send clicks to the listener given to
 * bindGraphic.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ContentAdapter;
import com.telbelio.app.ahuitu.adapter.wrapper.NoScrollLinearLayoutManager;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

public class GraphReEditView extends BaseView {

    @BindView(R.id.edit_graph_back)
    ImageView mEditGraphBack;
    @BindView(R.id.reedit_graph_rv)
    RecyclerView mReeditGraphRv;
    private View headerView;
    private TextView infosText;
    private TextView reeditTv;
    private ImageView coverImage;
    private TextView coverTitleText;
    private RelativeLayout coverInfoLayout;
    private ImageView userHeadImage;
    private TextView userNameText;
    private TextView contentTimeText;
    private Button commentButton;
    private TextView coverDescText;
    private ContentAdapter<Graphic.ContentsBean> contentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.reedit_graph_layout;
    }

    @Override
    public void initExtraViews() {
        // Inflated with no parent, because it is attached later as the adapter's header.
        headerView = LayoutInflater.from(context).inflate(R.layout.reedit_graph_title, null);
        infosText = (TextView) headerView.findViewById(R.id.tv_reedit_infos);
        reeditTv = (TextView) headerView.findViewById(R.id.reedit_graph_tv);
        coverImage = (ImageView) headerView.findViewById(R.id.cover_img_view);
        coverTitleText = (TextView) headerView.findViewById(R.id.cover_img_tv);
        coverInfoLayout = (RelativeLayout) headerView.findViewById(R.id.cover_img_infos);
        userHeadImage = (ImageView) headerView.findViewById(R.id.user_head_img);
        userNameText = (TextView) headerView.findViewById(R.id.user_name_tv);
        contentTimeText = (TextView) headerView.findViewById(R.id.content_time_tv);
        commentButton = (Button) headerView.findViewById(R.id.pl_btn);
        coverDescText = (TextView) headerView.findViewById(R.id.cover_img_desc);
        headerView.setFocusableInTouchMode(true);
        headerView.requestFocus();
    }

    public void bindGraphic(int rejectState, String rejectReason, Graphic graphic, View.OnClickListener onClickListener) {
        // -1 shows the re-edit text and -2 hides it. Any other state leaves the layout's own
        // visibility.
        if (rejectState == -1) {
            reeditTv.setVisibility(View.VISIBLE);
        } else if (rejectState == -2) {
            reeditTv.setVisibility(View.GONE);
        }
        infosText.setText("" + rejectReason);
        infosText.setGravity(Gravity.START);
        userNameText.setText("" + graphic.getNickname());
        contentTimeText.setText("" + formatReleaseTime(graphic.getReleasetime()));
        commentButton.setVisibility(View.GONE);
        coverTitleText.setText("" + graphic.getTitle());
        coverDescText.setText("" + graphic.getDesc());
        coverDescText.setGravity(Gravity.START);
        // The avatar URL is the urlavatar string resource followed by the user id.
        String userImgUrl = context.getString(R.string.urlavatar) + graphic.getUserid();
        // The cover is loaded into a SimpleTarget and set on the image by hand, while the avatar
        // goes straight into its view with CircleTransform.
        Glide.with(context)
                .load(graphic.getPicurl())
                .centerCrop()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GlideDrawable drawable, @Nullable GlideAnimation<? super GlideDrawable> transition) {
                        coverImage.setImageDrawable(drawable);
                    }
                });
        Glide.with(context)
                .load(userImgUrl)
                .transform(new CircleTransform(context))
                .into(userHeadImage);
        reeditTv.setOnClickListener(onClickListener);
        mEditGraphBack.setOnClickListener(onClickListener);
    }

    /**
     * 发布时间处理
     */
    private String formatReleaseTime(String releaseTime) {
        // An empty time gives an empty string.
        if (TextUtil.isEmpty(releaseTime)) {
            return "";
        }
        // Drops the seconds: "10:05:30" splits into three parts and becomes "10:05". Any other
        // number of parts, as with "10:05", is returned unchanged.
        String[] times = releaseTime.split(":");
        if (times.length == 3) {
            return times[0] + ":" + times[1];
        }
        return releaseTime;
    }

    public void setupContents(List<Graphic.ContentsBean> contents, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener onItemClickListener) {
        // Only the first call builds the adapter and attaches the header. Later calls change
        // nothing, including the contents shown.
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter<Graphic.ContentsBean>(context, contents);
            contentAdapter.addHeaderView(headerView);
            contentAdapter.setOnItemChildClickListener(onItemClickListener);
            mReeditGraphRv.setLayoutManager(new NoScrollLinearLayoutManager(context));
            mReeditGraphRv.setAdapter(contentAdapter);
        }
    }
}
