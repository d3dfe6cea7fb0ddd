package com.telbelio.app.ahuitu.ui.msg.letter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.l;
import com.telbelio.app.ahuitu.TelbelioApplication;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

/**
 * Adapter for outbox rows. It uses the same message_item layout as the inbox but shows the
 * recipient instead of the sender.
 */
public class SendLetterAdapter extends c_2<SendLetter, e_2> {

    public SendLetterAdapter(List<SendLetter> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void a(final e_2 helper, SendLetter item) {
        helper.a(R.id.mess_sender,"" + item.getSendertonick());
        helper.a(R.id.mess_title,"" + item.getTitle());
        // Same trim as the inbox: the last three characters of the date string are dropped, and a
        // string shorter than three characters throws.
        helper.a(R.id.mess_time,item.getSDate().substring(0,item.getSDate().length()-3));

        // Sent letters never show the unread point.
        helper.e(R.id.mess_red_point).setVisibility(View.GONE);

        // Recipient 0 gets the built-in portrait. Any other id loads that recipient's avatar,
        // cropped to a circle, with a placeholder if loading fails.
        if(item.getSenderto() == 0){
            ((ImageView) helper.e(R.id.mess_head_img)).setImageResource(R.mipmap.pic_portrait);
        }else{
            String url = "https://app.imagehub.example/api2/avatar/" + item.getSenderto() + "?chk=" + TelbelioApplication.getUserAgent();
            LogUtil.log("qwe",""+url);
            l.c(p_2)
                    .a(url)
                    .a(new com.bumptech.glide.load.resource.bitmap.e[]{new CircleTransform(p_2)})
                    .b(new j<com.bumptech.glide.load.resource.b.b_2>() {

                        @Override
                        public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                      com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> transition) {
                            ((ImageView) helper.e(R.id.mess_head_img)).setImageDrawable(resource);
                        }

                        @Override
                        public void a(Exception e, Drawable errorDrawable) {
                            ((ImageView)helper.e(R.id.mess_head_img)).setImageResource(R.drawable.bg_ovil_placeholder);
                            super.a(e, errorDrawable);
                        }
                    });

        }
    }
}
