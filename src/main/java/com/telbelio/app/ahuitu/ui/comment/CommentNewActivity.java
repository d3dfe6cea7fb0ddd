/*
 * Shows an article page with its top comments and routes comment actions to CommentInfoActivity.
 * onCreate reads the page URL, title, share image and article id from the Intent and loads the
 * URL. When the view reports the page loaded, page 1 of comments fills the top list. Writing,
 * replying or reading more opens CommentInfoActivity for a result, and result code 1 reloads page
 * 1. Sharing reuses one lazily built ShareHelper. onShare requests storage permission, and once it
 * is granted the share runs only if external storage is mounted.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class CommentNewActivity extends ActivityPresenter<CommentNewView> implements CommentContract.CommentPresenter, ShareHelper.ShareListener, TitleView.OnTitleClickListener {
    private String pcId;
    private String title;
    private String turl;
    private String picUrl;
    private int articleId;
    private CommentRepository commentService;
    private int page = 1;
    private ShareHelper shareHelper; //分享帮助类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentService = new CommentRepository();
        Intent intent = getIntent();
        pcId = intent.getStringExtra("pcid");
        title = intent.getStringExtra("title");
        // A missing or empty title falls back to a fixed default.
        title = TextUtils.isEmpty(title) ? "示例相册" : title;
        turl = intent.getStringExtra("turl");
        picUrl = intent.getStringExtra("picUrl");
        Log.e("pic111", String.valueOf(picUrl));
        String cid = intent.getStringExtra("articleid");
        // The articleid extra must be a numeric string; parseInt throws NumberFormatException on
        // null or non-numeric text.
        articleId = Integer.parseInt(cid);
        loadWebUrl();

        // The retry text reloads the same URL.
        viewDelegate.refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (turl != null) viewDelegate.loadUrl(turl);
            }
        });
    }


    private void loadWebUrl() {
        if (turl != null) {
            viewDelegate.loadUrl(turl);
        }
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onShare() { //判断是否有权限
        // The request code is passed back to onPermissionGranted or onPermissionDenied.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
    }

    @Override
    public void onPermissionDenied(int requestCode) {//权限被拒
        super.onPermissionDenied(requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) { //权限通过
        super.onPermissionGranted(requestCode);
        // Shares only with external storage mounted; otherwise ShareHelper shows its no-storage
        // tip.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare(); //正常直接分享
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentInfoActivity sets result 1 after a successful post, so the top list refreshes
        // only when something was sent.
        if (resultCode == 1) {
            loadComments(1);
        }
    }

    @Override
    public void onPageLoaded() {
        loadComments(1);
    }

    /**
     * Every action opens CommentInfoActivity with the page id and article id. Action 2 requires
     * login and status 1 and opens the keyboard. Action 3 also passes the comment to reply to. Any
     * other value just opens the list.
     */
    @Override
    public void performAction(int action, NewsComment reply) {
        boolean isLogin = UserSession.getInstance().isLogin();
        int status = UserSession.getInstance().getStatus();

        Intent intent = new Intent(this, CommentInfoActivity.class);
        intent.putExtra("pcId", pcId);
        intent.putExtra("articleId", articleId);
        if (action == 2) {
            if (!isLogin) {
                LoginActivity.launch(this);
                return;
            }
            if (status != 1) {
                viewDelegate.showIdentifyDialog();
                return;
            }
            intent.putExtra("openKeyboard", true);
        }
        if (action == 3) {//回复带回评论对象
            intent.putExtra("replycomment", reply);
        }
        // onActivityResult ignores this request code and looks only at the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void reloadPage() {
        loadMoreComments();
    }

    @Override
    public String getUrl() {
        return pcId;
    }

    @Override
    public int getNewsId() {
        return articleId;
    }

    @Override
    public void onCommentSelected(NewsComment comment) {

    }

    @Override
    public void refreshComments() {
    }

    @Override
    public void shareArticle() {//分享页面
        // Built once on the first share and reused afterwards, with the title, image and URL read
        // in onCreate.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this, turl);
            shareHelper.setListener(this);
            shareHelper.setTitle(title);
            shareHelper.setContent(" ");
            shareHelper.setImageUrl(picUrl);
        }
        shareHelper.share();
    }


    private void loadMoreComments() {
        // Advances before the request, so the first call fetches page 2 after page 1. loadComments
        // does not reset this field.
        page += 1;
        commentService.fetchComments(String.valueOf(page), String.valueOf(articleId))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onData(Object data) {
                        onComments((List<NewsComment>) data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed page stops further load-more requests.
                        viewDelegate.disableLoadMore();
                    }

                    public void onComments(List<NewsComment> comments) {
                        viewDelegate.appendComments(comments);
                    }
                });
    }


    private void loadComments(int page) {
        commentService.fetchComments(String.valueOf(page), String.valueOf(articleId))
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object data) {
                        onComments((List<NewsComment>) data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("eeee", code + " " + msg);
                        // Only a 404 shows the no-network view; other failure codes are just
                        // logged.
                        if (code == 404) {

                            viewDelegate.showNoNetwork();
                        }
                    }

                    public void onComments(List<NewsComment> comments) {
                        viewDelegate.showTopComments(comments);
                    }
                });
    }
}
