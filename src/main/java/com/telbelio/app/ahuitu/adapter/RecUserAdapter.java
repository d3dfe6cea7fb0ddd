/*
 * Binds recommended-user rows: nickname, fan count, follow button label, round avatar and up to
 * three work thumbnails. The follow button, avatar, nickname and all three image cells are
 * child-click targets for the owner.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.RecusersBean;
import com.telbelio.app.ahuitu.util.CircleTransform;

import java.util.List;

/**
 * 推荐关注的用户：头像、昵称、粉丝数、关注按钮和最多三张作品；按钮、头像、昵称和作品的点击交给 OnItemChildClickListener
 */
public class RecUserAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Context context;

    public RecUserAdapter(Context context, List<T> data) {
        super(R.layout.item_rec_user, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Items must be RecusersBean.RecUserBean; any other type fails this cast.
        RecusersBean.RecUserBean user = (RecusersBean.RecUserBean) item;
        helper.setText(R.id.title_tv, "" + user.getNickname());
        helper.setText(R.id.rec_fans_tv, "粉丝 " + user.getFansnum());
        // A follow value of 0 shows "+ 关注" and any other value shows "已关注".
        helper.setText(R.id.btn_follow_status, user.getFollow() == 0 ? "+ 关注" : "已关注");
        Glide.with(context).load(context.getString(R.string.urlavatar) + user.getUserid())
                .transform(new CircleTransform(context)).into((ImageView) helper.getView(R.id.round_head_img));
        int[] cells = {R.id.img_cell_one, R.id.img_cell_two, R.id.img_cell_three};
        List<RecusersBean.RecUserBean.ImgsBean> imgs = user.getImgs();
        // Cells fill in order from imgs: with 2 images, cells one and two load and cell three is
        // cleared, and a null list clears all three.
        for (int i = 0; i < cells.length; i++) {
            if (imgs != null && imgs.size() > i) {
                // The thumbnail URL is the urlhost resource, then "tabimg/work/", then the picture
                // id.
                Glide.with(context).load(context.getString(R.string.urlhost) + "tabimg/work/" + imgs.get(i).getPic_id())
                        .centerCrop().into((ImageView) helper.getView(cells[i]));
            } else {
                ImageView cell = helper.getView(cells[i]);
                // Cancelling the pending load and dropping the drawable stops a recycled row from
                // showing another user's work.
                Glide.clear(cell);
                cell.setImageDrawable(null);
            }
            // Empty cells are still registered as click targets.
            helper.addOnClickListener(cells[i]);
        }
        helper.addOnClickListener(R.id.btn_follow_status);
        helper.addOnClickListener(R.id.round_head_img);
        helper.addOnClickListener(R.id.title_tv);
    }
}
