/*
 * Binds fan or following rows: nickname, fan count, follow button text and circular avatar, with
 * the button and avatar as child-click targets. listType and viewType are used only to decide the
 * button label.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.FansBean;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

/**
 * 粉丝(listType 0)或关注(listType 1)列表的行：头像、昵称、粉丝数和关注按钮；viewType 0 为本人的列表。
 * 按钮与头像的点击交给 OnItemChildClickListener
 */
public class RecyclerAdapter3<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Context context;
    private int listType;
    private int viewType;

    public RecyclerAdapter3(Context context, List<T> data, int listType, int viewType) {
        super(R.layout.item_fans, data);
        this.context = context;
        this.listType = listType;
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Items must be FansBean; other types fail this cast.
        FansBean fans = (FansBean) item;
        helper.setText(R.id.fan_nick_tv, "" + fans.getNick());
        helper.setText(R.id.fan_count_tv, "粉丝 " + fans.getFansnum());
        // 本人的关注列表里都是已关注的人
        boolean followed = fans.getFollow() != 0 || (listType == 1 && viewType == 0);
        // For example, listType 0, viewType 0 and follow 0 give "+ 关注", while listType 1 with
        // viewType 0 gives "已关注" whatever follow holds.
        helper.setText(R.id.btn_fan_status, followed ? "已关注" : "+ 关注");
        // The avatar URL is the urlavatar resource followed by the uid.
        Glide.with(context).load(context.getString(R.string.urlavatar) + fans.getUid())
                .transform(new CircleTransform(context)).into((ImageView) helper.getView(R.id.fan_head_rv));
        helper.addOnClickListener(R.id.btn_fan_status);
        helper.addOnClickListener(R.id.fan_head_rv);
    }
}
