package com.telbelio.app.ahuitu.upload.presenter;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.net.expand.contract.UploadContract;
import com.telbelio.app.ahuitu.upload.contract.UploadCallback;
import com.telbelio.app.ahuitu.upload.contract.UploadPresenter;

/**
 * 逐个上传 GlobalParam 的待上传列表（总是取第一项），上传完的移出列表。
 * 服务器拒收时重新登录一次后继续，仍被拒收则停止。
 */
public class UploadPresenterImpl implements UploadPresenter {
    private final Context context;
    private final UploadContract.MessageListener listener;
    private final UploadContract.DataSource dataSource;
    private final UploadCallback callback;
    private boolean relogin = false;

    public UploadPresenterImpl(Context context, UploadContract.MessageListener listener,
                               UploadContract.DataSource dataSource, UploadCallback callback) {
        this.context = context;
        this.listener = listener;
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void upload(Context context) {
        GlobalParam param = GlobalParam.getInstance();
        if (param.getMediaCount() == 0 || !dataSource.connect()) {
            return;
        }
        dataSource.setStatus(1);
        boolean login = false;
        while (param.getMediaCount() != 0 && dataSource.getStatus() == 1) {
            MediaInfo info = param.getMediaList().get(0);
            int result = dataSource.upload(info, listener);
            if (result == UploadContract.DataSource.RESULT_DONE) {
                relogin = false;
                param.removeMedia(0);
                listener.onMessage(1, 0, 0, info);
            } else if (result == UploadContract.DataSource.RESULT_REFUSED && !relogin) {
                relogin = true;
                login = true;
                break;
            } else {
                listener.onMessage(100, 0, result, info);
                break;
            }
        }
        dataSource.disconnect();
        if (login) {
            callback.doLogin();
        }
    }
}
