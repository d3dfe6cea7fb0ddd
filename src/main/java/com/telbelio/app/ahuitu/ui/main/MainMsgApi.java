/*
 * Builds the request for the number of unread news comments, sending the current user id and login
 * info. The call runs on the io scheduler and results are delivered on the main thread. map
 * unwraps the response envelope, and a non-zero code ends the stream with a plain Exception
 * carrying the server's message.
 */
package com.telbelio.app.ahuitu.ui.main;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息红点的计数
 */
public class MainMsgApi {

    /**
     * 未读的资讯评论数（api2/getunreadcomment）
     */
    public static Observable<Count> getNewsCount() {
        return ApiRequests.getApkApiGson().getUnreadCommentCount(ApiClient.userId(), GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<Count>, Count>() {
                    @Override
                    public Count apply(BaseBean<Count> bean) throws Exception {
                        if (bean.getCode() != 0) {
                            throw new Exception(bean.getMsg());
                        }
                        return bean.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
