/*
 * Binds each Letter into the shared message_item row: sender nickname, title, the send time
 * without its last three characters, a red dot while the letter is unread, and the sender's
 * avatar. The avatar request started for a row is stored as a tag on its ImageView. The next bind
 * of that recycled row clears that request before it shows the default portrait or starts a new
 * load. Known senders get a round-cropped image from the server's avatar endpoint, and a
 * placeholder is shown if the load fails.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class LetterAdapter extends BaseQuickAdapter<Letter, BaseViewHolder> {


    public LetterAdapter(List<Letter> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Letter item) {
        // Concatenating with "" turns a null nickname or title into the text "null" rather than
        // throwing.
        helper.setText(R.id.mess_sender,"" + item.getSendernick());
        helper.setText(R.id.mess_title,"" + item.getTitle());
        // Drops the last three characters, so a 19-character time string shows its first 16. A
        // value shorter than three characters throws StringIndexOutOfBoundsException, and a null
        // one throws NullPointerException.
        helper.setText(R.id.mess_time,""+item.getSDate().substring(0,item.getSDate().length()-3));

        // Only isRead == 0 shows the dot. Both branches set visibility, so a recycled row never
        // keeps the previous item's dot state.
        if (item.getIsRead() == 0) {
            helper.getView(R.id.mess_red_point).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mess_red_point).setVisibility(View.GONE);
        }

        ImageView headImg = (ImageView) helper.getView(R.id.mess_head_img);
        // The tag holds the Target returned by into() during this view's previous bind, or null if
        // no remote avatar was requested yet.
        Object pending = headImg.getTag(R.id.mess_head_img);
        if (pending instanceof com.bumptech.glide.request.target.Target) {
            Glide.clear((com.bumptech.glide.request.target.Target<?>) pending);
        }
        // Sender 0 gets the bundled portrait. Any earlier request was cleared just above, so it
        // cannot overwrite this image later.
        if(item.getSender() == 0){
            ((ImageView) helper.getView(R.id.mess_head_img)).setImageResource(R.mipmap.pic_portrait);
        } else{
            // URL is the urlhost resource, then "api2/avatar/", then the sender id, with the user
            // agent as the chk query value.
            String url = mContext.getString(R.string.urlhost) + "api2/avatar/" + item.getSender() + "?chk=" + GlobalParam.getUserAgent();
            LogUtil.log("qwe",url+" ");
            // into() returns the same SimpleTarget it was given. Storing it lets the next convert
            // for this view cancel it.
            headImg.setTag(R.id.mess_head_img, Glide.with(mContext)
                    .load(url)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(mContext)})
                    .into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {

                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                            ((ImageView) helper.getView(R.id.mess_head_img)).setImageDrawable(resource);
                        }

                        // Sets the oval placeholder before passing the failure on to the
                        // superclass.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ((ImageView) helper.getView(R.id.mess_head_img)).setImageResource(R.drawable.bg_ovil_placeholder);
                            super.onLoadFailed(e, errorDrawable);
                        }
                    }));
        }

    }
}
