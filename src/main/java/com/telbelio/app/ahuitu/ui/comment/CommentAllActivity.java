/*
 * Drives the full comment list. It loads pages through CommentListApi and posts comments or
 * replies through one of three endpoints. It also submits reports, and pushes each result into
 * CommentAllView. The page field is shared: refresh resets it to 1, each successful delivery to a
 * live view increments it, and load-more requests the current value. Callbacks check view for null
 * because they can arrive after the view is gone. Leaving through the back icon or the back key
 * sets result code 101.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.CommentSetItem;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.net.expand.ResultObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.tip.TipToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAllActivity extends ActivityPresenter<CommentAllView> {

    /**
     * Holds the next page to request. It is 0 until the first refresh. After a successful refresh
     * it is 2, so the first load-more asks for page 2 and then advances it to 3. A failed request
     * leaves it unchanged, so the next attempt asks for the same page.
     */
    private int page;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        view.mMsgReturnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same result code as onBackPressed, so the caller sees one result
                // whichever way the screen is left.
                setResult(101);
                finish();
            }
        });
    }


    /**
     * load is true only for a user pull-down and controls whether success or failure toasts
     * appear. The initial load passes false.
     */
    public void refreshComments(final boolean  load) {
        page = 1; //页数重置为 1
        CommentListApi.getCommentList(page).subscribe(new ResponseObserver<List<CommentSetItem>>(this) {
            @Override
            public void onSuccess(List<CommentSetItem> setItems) {
                handleComments(setItems);
            }

            public void handleComments(List<CommentSetItem> setItems) {
                Log.e("load",load + " ");
                if (load == true) {
                    Toast.makeText(GlobalParam.getAppContext(), "刷新成功", Toast.LENGTH_SHORT).show();
                }
                // page advances only when the items reached a live view. If the view is gone, the
                // next request repeats page 1.
                if (view != null) {
                    view.setComments(setItems);
                    page++;
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                if (load == true) {
                    ToastUtil.show(CommentAllActivity.this, "刷新失败");
                }
                if (view != null) {
                    // An empty list clears any stale comments, and through setComments it also
                    // stops the refresh indicator.
                    view.setComments(new ArrayList<CommentSetItem>());
                }
            }
        });
    }

    /**
     * Requests the current page without resetting it, so it must follow a successful refresh to
     * continue from page 2.
     */
    public void loadMoreComments() {
        CommentListApi.getCommentList(page).subscribe(new ResponseObserver<List<CommentSetItem>>(this) {
            @Override
            public void onSuccess(List<CommentSetItem> setItems) {
                appendComments(setItems);
            }

            public void appendComments(List<CommentSetItem> setItems) {
                if (view  != null) {
                    view.appendComments(setItems);
                    page++;
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // On failure only the refresh indicator is stopped. page is unchanged, so the
                    // next load-more retries the same page.
                    view.stopRefreshing();
                }
            }
        });
    }

    /**
     * type selects the endpoint: 1 is postComment, 2 is postReply and 3 is
     * DetailApi.submitComment; any other value sends nothing. The map is serialized to JSON with
     * Gson first. The view passes the selected item's type here.
     */
    public void pushComment(Map map , final int type) {
        Gson gson = new Gson() ;
        String mapJson = gson.toJson(map);
        Log.e("pushMap", mapJson);
        if (type == 1) {
            CommentPushApi.postComment(mapJson).subscribe(new ResultObserver<Object>(this) {
                @Override
                public void onError(int code, String errorMsg) {
                    Log.e("ooo",errorMsg + " " + code);
                    // An empty error message falls back to the generic tip 2; otherwise the server
                    // text is shown.
                    if (TextUtils.isEmpty(errorMsg)) {
                        TipToast.show(2);
                    } else {
                        ToastUtil.showToast(CommentAllActivity.this, errorMsg);
                    }

                    if (view != null) {
                        view.dismissReplyPopup();
                    }
                }

                @Override
                public void onResult(int code, String msg, Object object) {
                    // Response codes map to tips: 0 shows tip 1, 998 shows the reply-success text,
                    // 2 shows the server message, and anything else shows tip 2. For example, code
                    // 5 shows tip 2.
                    switch (code) {
                        case 0:
                            TipToast.show(1);
                            break;
                        case 998:
                            //回复评论成功
                            TipToast.show("回复评论成功", 3);
                            break;
                        case 2:
                            TipToast.show(msg);
                            break;
                        default:
                            TipToast.show(2);
                            break;
                    }
                    // resetReply runs whatever the code was, clearing the reply popup and the
                    // selected comment.
                    view.resetReply();
                }
            });
        }
        if (type == 2) {
            // Same code handling as type 1, except that errors here go through TipToast instead of
            // ToastUtil.
            CommentPushApi.postReply(mapJson).subscribe(new ResultObserver<Object>(this) {
                @Override
                public void onError(int code, String errorMsg) {
                    Log.e("ooo_1",errorMsg + " " + code);
                    if (TextUtil.isEmpty(errorMsg)) {
                        TipToast.show(2);
                    } else {
                        TipToast.show(errorMsg);
                    }
                    if (view != null) {
                        view.dismissReplyPopup();
                    }
                }

                @Override
                public void onResult(int code, String msg, Object object) {
                    switch (code) {
                        case 0:
                            TipToast.show(1);
                            break;
                        case 998:
                            //回复评论成功
                            TipToast.show("回复评论成功", 3);
                            break;
                        case 2:
                            TipToast.show(msg);
                            break;
                        default:
                            TipToast.show(2);
                            break;
                    }
                    if (view != null) {
                        view.resetReply();
                    }
                }
            });
        }
        if (type == 3) {
            // Type 3 posts through DetailApi rather than CommentPushApi, with the same code-to-tip
            // mapping.
            DetailApi.submitComment(mapJson).subscribe(new ResultObserver<Object>(this) {
                @Override
                public void onError(int code, String errorMsg) {
                    Logger.log("ooo_1" ,errorMsg + " " + code);
                    if (TextUtil.isEmpty(errorMsg)) {
                        TipToast.show(2);
                    } else {
                        TipToast.show(errorMsg);
                    }
                    if (view != null) {
                        view.dismissReplyPopup();
                    }
                }

                @Override
                public void onResult(int code, String msg, Object object) {
                    switch (code) {
                        case 0:
                            TipToast.show(1);
                            break;
                        case 998:
                            //回复评论成功
                            TipToast.show("回复评论成功", 3);
                            break;
                        case 2:
                            TipToast.show(msg);
                            break;
                        default:
                            TipToast.show(2);
                            break;
                    }
                    if (view != null) {
                        view.resetReply();
                    }
                }
            });
        }
    }

    /**
     * Builds a report from the user id, the content type, the database id and the report reason,
     * plus an empty final argument. Success shows a toast; a failure is only logged. The
     * subscription is registered through addDisposable.
     */
    public void reportComment(String uid, int reportType, int type, String databaseid) {
        addDisposable(DetailApi.sendReport(
                DetailApi.buildReport( uid + "", type, databaseid + "", reportType, "")
                )
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        Log.d("reported >>>" ,  s);
                        ToastUtil.showToast(CommentAllActivity.this, "举报成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("reported >>>", String.valueOf(throwable));
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, because Android only delivers a
        // result set before finishing.
        setResult(101);
        super.onBackPressed();
    }
}
