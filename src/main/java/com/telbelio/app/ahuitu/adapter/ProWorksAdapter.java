/*
 * Binds the works of a topic: author nickname, work name, a circular author avatar and a
 * centre-cropped work image. The avatar, nickname and share icon are registered for the owner's
 * child-click listener.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

/**
 * 专题的作品：作者头像与昵称、作品图、作品名和分享按钮；头像、昵称、分享的点击交给 OnItemChildClickListener
 */
public class ProWorksAdapter extends BaseQuickAdapter<ProDetailWorks, BaseViewHolder> {

    private Activity activity;
    private WorksListener listener;

    /**
     * Callback contract handed in through the constructor and stored next to the host activity.
     */
    public interface WorksListener {
        void onDataEvent(int msg, int code, String data);

        void onItemAction(String msg, int code, View view, int adapterPos);
    }

    public ProWorksAdapter(List<ProDetailWorks> data, Activity activity, WorksListener listener) {
        super(R.layout.item_pro_works, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProDetailWorks item) {
        // Concatenating with "" turns any value, null included, into a String for setText.
        helper.setText(R.id.home_author_tv, "" + item.getNickname());
        helper.setText(R.id.pro_work_name_tv, "" + item.getPicname());
        // The avatar URL is the urlavatar string resource followed by the user id, so user id 7
        // loads that base with "7" appended; CircleTransform crops the image round.
        Glide.with(activity).load(activity.getString(R.string.urlavatar) + item.getUserid())
                .transform(new CircleTransform(activity)).into((ImageView) helper.getView(R.id.img_head));
        Glide.with(activity).load(item.getPicurl()).centerCrop().into((ImageView) helper.getView(R.id.pro_work_iv));
        helper.addOnClickListener(R.id.img_head);
        helper.addOnClickListener(R.id.home_author_tv);
        helper.addOnClickListener(R.id.home_share_iv);
    }
}
