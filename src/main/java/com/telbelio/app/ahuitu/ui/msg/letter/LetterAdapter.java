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
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

/**
 * Adapter for inbox rows, bound into message_item. LetterView tells inbox taps apart by this
 * class.
 */
public class LetterAdapter extends c_2<Letter, e_2> {


    public LetterAdapter(List<Letter> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void a(final e_2 helper, Letter item) {
        helper.a(R.id.mess_sender,"" + item.getSendernick());
        helper.a(R.id.mess_title,"" + item.getTitle());
        // Drops the last three characters of the date string, so a 19-character value becomes 16.
        // A string shorter than three characters throws.
        helper.a(R.id.mess_time,""+item.getSDate().substring(0,item.getSDate().length()-3));

        // The red point follows isRead, so marking an item read hides the point the next time the
        // row is bound.
        if (item.getIsRead() == 0) {
            helper.e(R.id.mess_red_point).setVisibility(View.VISIBLE);
        } else {
            helper.e(R.id.mess_red_point).setVisibility(View.GONE);
        }

        // Sender 0 gets the built-in portrait with no network request. Any other id loads that
        // sender's avatar, cropped to a circle, and falls back to a placeholder if loading fails.
        if(item.getSender() == 0){
            ((ImageView) helper.e(R.id.mess_head_img)).setImageResource(R.mipmap.pic_portrait);
        } else{
            String url = "https://app.imagehub.example/api2/avatar/" + item.getSender() + "?chk=" + TelbelioApplication.getUserAgent();
            LogUtil.log("qwe",url+" ");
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
                            ((ImageView) helper.e(R.id.mess_head_img)).setImageResource(R.drawable.bg_ovil_placeholder);
                            super.a(e, errorDrawable);
                        }
                    });
        }

    }
}
