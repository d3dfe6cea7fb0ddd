package com.telbelio.app.ahuitu.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.ui.widget.HTToast;

/**
 * 上传线程发来的消息在主线程处理: 102 显示 "errstr" 中的错误.
 */
public class UploadHandler extends Handler {

    public UploadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 102 && GlobalParam.gGlobalParam.getmCuractivity() != null) {
            HTToast.makeText(GlobalParam.gGlobalParam.getmCuractivity(),
                    msg.getData().getString("errstr"), Toast.LENGTH_SHORT).show();
        }
    }
}
