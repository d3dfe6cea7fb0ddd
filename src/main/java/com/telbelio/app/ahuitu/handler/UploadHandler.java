/*
 * Runs on the main thread and turns messages from upload work into UI updates. It either shows a
 * toast with the error text, or pushes progress and finish states to whichever of the two
 * GlobalParam fragments are present.
 */
package com.telbelio.app.ahuitu.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.ui.widget.HTToast;

/**
 * 上传线程发来的消息在主线程处理: 102 显示 "errstr" 中的错误; 上传服务的 3 (arg2 为千分比进度)、
 * 1 (完成) 与 100 (出错) 交给上传列表和作品列表.
 */
public class UploadHandler extends Handler {

    public UploadHandler() {
        // Bound to the main looper, so handleMessage runs there whichever thread sends the
        // message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        // With no current activity, a 102 message is dropped; what values other than those handled
        // below are ignored.
        if (msg.what == 102 && GlobalParam.gGlobalParam.getmCuractivity() != null) {
            HTToast.makeText(GlobalParam.gGlobalParam.getmCuractivity(),
                    msg.getData().getString("errstr"), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            if (gp.mUploadfragment != null) {
                gp.mUploadfragment.updataFilePerc(msg.arg2, 0);
            }
            if (gp.mEditpicfragment != null) {
                gp.mEditpicfragment.updataFilePerc(msg.arg2, 0);
            }
        } else if (msg.what == 1 || msg.what == 100) {
            // updataui: 1 上传完成, 2 上传错误
            int state = msg.what == 1 ? 1 : 2;
            if (gp.mUploadfragment != null) {
                gp.mUploadfragment.updataui(state, 0);
            }
            if (gp.mEditpicfragment != null) {
                gp.mEditpicfragment.updataui(state, 0);
            }
        }
    }
}
