/*
 * Reuses the checking-picture list for rejected works, changing only the second line to show the
 * rejection reason from PicVerify.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;

import com.telbelio.app.ahuitu.model.bean.PicVerify;

import java.util.List;

/**
 * 未通过审核的图片作品列表：与审核中的列表相同，第二行显示未通过的原因
 */
public class FailPicAdapter<T> extends CheckingPicAdapter<T> {

    public FailPicAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    protected String info(PicVerify pic) {
        return pic.getReform_reson();
    }
}
