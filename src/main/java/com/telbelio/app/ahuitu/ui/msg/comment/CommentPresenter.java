/*
 * Runs the comment page of the message centre with two independent paged lists. Graphic comments
 * come through ApiClient.parsed with ApiCallback, and news comments through the custom API with
 * BaseObserver. Each list keeps its own page counter: a first-page load resets it to 1, and
 * load-more increments it before the request and undoes that on error. Results and failures go to
 * the view only while it is non-null. Replies are turned into JSON with Gson, sent to one of two
 * endpoints depending on the type, and both paths end in replied.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.GraphicComment;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.ui.comment.CommentPushApi;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.List;
import java.util.Map;

/**
 * 消息中心的评论页：图文评论（我收到的）与新闻评论（回复我的），各自按页；回复一条评论
 */
public class CommentPresenter extends MvpFragment<CommentView> {
    /**
     * 1 先显示新闻评论（推送 jpush_type 3），否则图文评论
     */
    public int initialTab;
    /**
     * Last requested graphic page, starting at 1.
     */
    private int graphicPage = 1;
    private int newsPage = 1;

    @Override
    public void readArguments(Bundle bundle) {
        // Reads the hosting activity's intent, not the bundle, so getActivity() must be non-null
        // here; jpush_type 3 gives 1, and any other value, including a missing extra, gives 0.
        initialTab = getActivity().getIntent().getIntExtra("jpush_type", 0) == 3 ? 1 : 0;
    }

    @Override
    protected void loadData() {
        // Only graphic comments load up front; news comments wait until loadNewsComments is
        // called.
        loadGraphicComments(false);
    }

    public void loadGraphicComments(boolean refresh) {
        // Reset before the request, so a failed refresh still leaves paging restarted at 1.
        graphicPage = 1;
        graphicComments(graphicPage).subscribe(new ApiCallback<List<GraphicComment>>(this) {
            @Override
            public void onSuccess(List<GraphicComment> comments) {
                if (presenter != null) {
                    presenter.showGraphicComments(comments);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    // On failure only the refresh indicator is hidden; the current list stays.
                    presenter.hidePicRefresh();
                }
            }
        });
    }

    public void loadMoreGraphicComments() {
        // Pre-increment, so from page 2 this requests 3 and the counter already reads 3.
        graphicComments(++graphicPage).subscribe(new ApiCallback<List<GraphicComment>>(this) {
            @Override
            public void onSuccess(List<GraphicComment> comments) {
                if (presenter != null) {
                    presenter.appendGraphicComments(comments);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undone so a retry asks for the same page: a request for page 3 fails, the
                // counter goes back to 2, and the next load-more asks for 3 again.
                graphicPage--;
                if (presenter != null) {
                    presenter.failGraphicLoadMore();
                }
            }
        });
    }

    public void loadNewsComments(boolean refresh) {
        newsPage = 1;
        newsComments(newsPage).subscribe(new BaseObserver<List<NewsComment>>(this) {
            @Override
            public void onData(List<NewsComment> comments) {
                if (presenter != null) {
                    presenter.showNewsComments(comments);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (presenter != null) {
                    presenter.hideNewsRefresh();
                }
            }
        });
    }

    public void loadMoreNewsComments() {
        // Same increment-and-undo scheme as the graphic list, but with its own counter, so the two
        // lists page independently.
        newsComments(++newsPage).subscribe(new BaseObserver<List<NewsComment>>(this) {
            @Override
            public void onData(List<NewsComment> comments) {
                if (presenter != null) {
                    presenter.appendNewsComments(comments);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                newsPage--;
                if (presenter != null) {
                    presenter.failNewsLoadMore();
                }
            }
        });
    }

    /**
     * type 为 CommentView.graphicType 时回复图文评论，否则回复新闻评论
     */
    public void sendReply(Map<String, Object> params, int type) {
        // Both endpoints receive the same JSON object built from the map.
        String json = new Gson().toJson(params);
        // Any type other than graphicType takes the news path.
        if (type == CommentView.graphicType) {
            CommentPushApi.postReply(json).subscribe(new ApiCallback<ResponseResult>(this) {
                @Override
                public void onSuccess(ResponseResult result) {
                    // A delivered response with a non-zero code still counts as a failed reply.
                    replied(result.getCode() == 0, result.getMsg());
                }

                @Override
                public void onError(int code, String msg) {
                    replied(false, msg);
                }
            });
        } else {
            ApiRequests.getAppApiCustom().addComment(json, GlobalParam.getUserAgent())
                    .compose(RxTransformers.<BaseBean<String>>applySchedulers())
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onData(String data) {
                            // Any onData counts as success here; this method checks no code.
                            replied(true, null);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            replied(false, msg);
                        }
                    });
        }
    }

    private void replied(boolean ok, String msg) {
        // Uses the application context, so no attached activity is needed; msg is ignored and only
        // the fixed success or failure text is shown.
        ToastUtil.show(GlobalParam.getAppContext(), ok ? "回复成功" : "回复失败");
        // After a failure the reply popup is left open.
        if (ok && presenter != null) {
            presenter.dismissReplyPopup();
        }
    }

    private io.reactivex.Observable<List<GraphicComment>> graphicComments(int page) {
        // A TypeToken is used because a List's element type is erased at run time; the anonymous
        // subclass keeps List<GraphicComment> available for parsing.
        return ApiClient.parsed(ApiClient.getFormService().getMyComments(ApiClient.userId(), page,
                GlobalParam.getLoginInfo()), new TypeToken<List<GraphicComment>>() {
        }.getType());
    }

    private io.reactivex.Observable<BaseBean<List<NewsComment>>> newsComments(int page) {
        // The user id comes from UserSession here, while graphic comments use ApiClient.userId().
        // The raw envelope is returned, so unwrapping is left to the subscriber.
        return ApiRequests.getAppApiCustom().getRepliesPaged(String.valueOf(page),
                String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .compose(RxTransformers.<BaseBean<List<NewsComment>>>applySchedulers());
    }
}
