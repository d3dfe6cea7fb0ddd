/*
 * Fetches one page of works in a topic. It sends both ids as strings, unwraps the response
 * envelope and applies the shared scheduler transformer. A non-zero code becomes a
 * ServerException, so subscribers handle server refusals and network errors on the same onError
 * path.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.exception.ServerException;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.List;

/**
 * 专题下的作品，page 从 1 开始。应答 code 不为 0 时以其 msg 报错。
 */
public class ProjectDetailModel {

    public static Observable<List<ProDetailWorks>> getWorks(int projectId, int page) {
        // Both numbers are stringified: projectId 12 and page 2 are sent as "12" and "2".
        return ApiRequests.getAppApiCustom().getProjectWorks(String.valueOf(projectId), String.valueOf(page))
                .map(new Function<BaseBean<List<ProDetailWorks>>, List<ProDetailWorks>>() {
                    @Override
                    public List<ProDetailWorks> apply(BaseBean<List<ProDetailWorks>> bean) throws Exception {
                        if (bean.getCode() != 0) {
                            throw new ServerException(bean.getMsg());
                        }
                        return bean.getData();
                    }
                })
                .compose(RxTransformers.<List<ProDetailWorks>>applySchedulers());
    }
}
