/*
 * Runs upload work in the background as a JobIntentService and turns the upload presenter's
 * messages into bus events. startUpload enqueues an intent under JOB_ID. onHandleWork lazily
 * builds a NetworkRequest data source and an UploadPresenterImpl, passing this service in as
 * context, message listener and callback, and then calls upload. Messages come back through
 * onMessage, which updates the MediaInfo, writes PicVerify rows through the two record helpers and
 * posts BusEvent2 events. When the presenter asks for a login, doLogin signs in with the stored
 * session and, on success, calls upload again on the same presenter through continueUpload.
 */
package com.telbelio.app.ahuitu.upload;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.telbelio.app.ahuitu.adapter.entity.ListItem;
import com.telbelio.app.ahuitu.baseproject.login.LoginApi;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.RequestBody;
import com.telbelio.app.ahuitu.net.expand.contract.UploadContract;
import com.telbelio.app.ahuitu.net.expand.request.NetworkRequest;
import com.telbelio.app.ahuitu.ui.works.pic.uploaded.PicVerifyFactory;
import com.telbelio.app.ahuitu.upload.contract.UploadCallback;
import com.telbelio.app.ahuitu.upload.contract.UploadPresenter;
import com.telbelio.app.ahuitu.upload.presenter.UploadPresenterImpl;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper;

import io.reactivex.observers.DefaultObserver;

public class UploadIntentService extends JobIntentService implements UploadContract.MessageListener, UploadCallback {

    public static final String ACTION_WITHOUT_PARAMS = "intent_without_params";
    public static final String ACTION_WITH_PARAMS = "intent_with_params";

    /**
     * JobIntentService needs the same job ID every time work is enqueued for this class.
     */
    public static final int JOB_ID = 10111;

    private static final String TAG = "UploadIntentService";
    private UploadContract.DataSource dataSource;

    private UploadPresenter presenter;
    private Throwable error = null;

    public UploadIntentService() {

    }

    public static void startUpload(Context context) {
        // Any exception from building or enqueuing the intent is caught and dropped, so the call
        // returns normally either way.
        try {
            Intent intent = new Intent(context, UploadIntentService.class);
            intent.setAction(ACTION_WITHOUT_PARAMS);
            enqueueWork(context, UploadIntentService.class, JOB_ID, intent);

        } catch (Exception e) {
        }
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_WITHOUT_PARAMS.equals(action)) {
                // The data source and presenter are kept in fields and built only on the first
                // intent. Later intents handled by the same service instance reuse them, and
                // continueUpload has a presenter to call.
                if (dataSource == null) {
                    dataSource = new NetworkRequest();
                }
                if (presenter == null) {
                    presenter = new UploadPresenterImpl(this, this, dataSource, this);
                }
                presenter.upload(this);
            } else if (ACTION_WITH_PARAMS.equals(action)) {

            }
        }
    }

    @Override
    public void onMessage(int type, int arg1, int arg2, Object o) {
        LogHelper.log("sendMsg", type + " " + arg1 + " " + arg2);
        // Type 3 writes arg2 into the item's percent and posts event 234. Type 1 stores a record
        // and posts event 345. Type 7 forwards the object unchanged as event -999. The boolean on
        // 234 is false for album uploads and true for every other upload type.
        switch (type) {
            case 3:
                if (o instanceof MediaInfo) {
                    MediaInfo mediaInfo = (MediaInfo) o;
                    mediaInfo.setM_ipercent(arg2);
                    if (mediaInfo.m_uploadtype == UPLOAD_TYPE_ALBUM) {
                        EventBus.getInstance().post(new BusEvent2(234, o, false));
                    } else {
                        EventBus.getInstance().post(new BusEvent2(234, o, true));
                    }
                }
                break;
            case 1:
                // For type 1, only album and single uploads produce an event; any other upload
                // type posts nothing.
                if (o instanceof MediaInfo) {
                    MediaInfo mediaInfo = (MediaInfo) o;
                    if (mediaInfo.m_uploadtype == UPLOAD_TYPE_ALBUM) {
                        // Album uploads post a ListItem wrapping the saved record, while single
                        // uploads save first and then post the MediaInfo itself.
                        ListItem item = createUploadItem(mediaInfo);
                        EventBus.getInstance().post(new BusEvent2(345, item, false));
                    } else if (mediaInfo.m_uploadtype == UPLOAD_TYPE_SINGLE) {
                        savePicVerify(mediaInfo);
                        EventBus.getInstance().post(new BusEvent2(345, o, true));
                    }
                }
                break;
            case 7:
                EventBus.getInstance().post(new BusEvent2(-999, o));
                break;
            default:

        }
    }

    /**
     * 保存上传记录，为数据库准备数据
     */
    @Override
    public PicVerify savePicVerify(MediaInfo mediaInfo) {
        // Builds the record from the media info and inserts it into the local PicVerify table, so
        // each call adds a new row.
        PicVerify verify = PicVerifyFactory.create(mediaInfo);
        DaoManager.getInstance().getDaoSession().getPicVerifyDao().insert(verify);
        return verify;
    }

    /**
     * 创建一条上传记录
     */
    @Override
    public ListItem createUploadItem(MediaInfo mediaInfo) {
        PicVerify verify = PicVerifyFactory.create(mediaInfo);
        DaoManager.getInstance().getDaoSession().getPicVerifyDao().insert(verify);
        // Like savePicVerify, this inserts a row; the record is then wrapped in a ListItem with
        // type 1.
        ListItem item = new ListItem(1, verify);
        return item;
    }

    @Override
    public Throwable doLogin() {
        ApiClient.getInstance().init();
        LoginManager.LoginSession session = LoginManager.getInstance().getLoginSession();
        LogHelper.d(TAG, "start time =" + System.currentTimeMillis());
        // Outcome handling lives in the observer. A response body arrives in onNext as a String,
        // and an error is kept in the error field.
        LoginApi.login(session).map(new RequestBody()).subscribe(new DefaultObserver() {
            @Override
            public void onError(Throwable throwable) {
                error = throwable;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                onLoginResponse((String) o);
            }

            public void onLoginResponse(String s) {
                LogHelper.d(TAG, "finished time =" + System.currentTimeMillis());
                UserIdentity userIdentity = LoginApi.parseUserIdentity(s);
                // A code of 1 stores the identity and restarts the upload; any other code sets the
                // data source's status to 3.
                if (userIdentity.getCode() == 1) {
                    //登录成功
                    LoginManager.getInstance().setUserIdentity(userIdentity);
                    //继续上传
                    continueUpload();
                } else {
                    dataSource.setStatus(3);
                }
            }
        });
        LogHelper.d(TAG, "retrun time =" + System.currentTimeMillis());
        // Returns the error field as it stands when subscribe returns. Only onError sets it and
        // nothing here clears it, so a throwable from an earlier call stays in place.
        return error;
    }

    @Override
    public void continueUpload() {
        // presenter is null until onHandleWork has run; in that case nothing happens.
        if (presenter != null)
            presenter.upload(this);
    }

    /**
     * Values compared against MediaInfo.m_uploadtype in onMessage.
     */
    public static final int UPLOAD_TYPE_SINGLE = 1;
    public static final int UPLOAD_TYPE_ALBUM = 2018;
}
