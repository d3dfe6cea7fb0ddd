/*
 * Binds each sent letter into the same message_item row as the inbox. It shows the recipient's
 * nickname, the title and the cut time, and always hides the unread dot. The avatar is loaded
 * through a ViewTarget tied to the ImageView, so Glide itself tracks and replaces the request held
 * for a recycled row. Recipient 0 clears that request and shows the default portrait.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class SendLetterAdapter extends BaseQuickAdapter<SendLetter, BaseViewHolder> {

    public SendLetterAdapter(List<SendLetter> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SendLetter item) {
        helper.setText(R.id.mess_sender,"" + item.getSendertonick());
        helper.setText(R.id.mess_title,"" + item.getTitle());
        // Keeps all but the last three characters, so a 19-character value shows 16. Unlike the
        // inbox row, there is no "" prefix, so a null date throws here.
        helper.setText(R.id.mess_time,item.getSDate().substring(0,item.getSDate().length()-3));

        // Sent letters have no read state, and the row is hidden every time so a recycled
        // inbox-style dot never shows.
        helper.getView(R.id.mess_red_point).setVisibility(View.GONE);

        if(item.getSenderto() == 0){
            // Cancels any pending avatar load on this view so it cannot replace the portrait set
            // next.
            Glide.clear((View) helper.getView(R.id.mess_head_img));
            ((ImageView) helper.getView(R.id.mess_head_img)).setImageResource(R.mipmap.pic_portrait);
        }else{
            // The avatar comes from the recipient's id, not the sender's.
            String url = mContext.getString(R.string.urlhost) + "api2/avatar/" + item.getSenderto() + "?chk=" + GlobalParam.getUserAgent();
            LogUtil.log("qwe",""+url);
            Glide.with(mContext)
                    .load(url)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(mContext)})
                    .into(new ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable>((ImageView) helper.getView(R.id.mess_head_img)) {

                        // The loaded, circle-cropped drawable is placed on the row's head
                        // ImageView.
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                            ((ImageView) helper.getView(R.id.mess_head_img)).setImageDrawable(resource);
                        }

                        // Shows the oval placeholder, then lets the superclass handle the failure.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ((ImageView)helper.getView(R.id.mess_head_img)).setImageResource(R.drawable.bg_ovil_placeholder);
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });

        }
    }
}
