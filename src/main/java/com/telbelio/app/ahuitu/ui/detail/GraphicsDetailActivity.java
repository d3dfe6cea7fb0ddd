/*
 * Shows one graphic post with its content items and paged comments, and handles the favorite,
 * praise, share, report and comment actions on it. afterCreate either binds a Graphic passed in
 * the intent and then fetches its contents and first comment page, or fetches the graphic by id,
 * after which loadGraphic binds it and loads the comments itself. The graphic field is the state
 * every handler reads. Favorite and praise update the icon at once, change the counts only after
 * the server call succeeds, and record the new state in resultIntent. That intent is returned with
 * result code 1 when the screen closes by its cancel button or by back.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.net.expand.ResultObserver;
import com.telbelio.app.ahuitu.ui.comment.CommentPushApi;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.util.AnimUtil;
import com.telbelio.app.ahuitu.util.ActionSheet;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.bus.event.GraphicRefreshEvent;
import com.telbelio.app.ahuitu.util.tip.TipToast;
import com.telbelio.app.ahuitu.widget.bottomsheet.AnchorBottomSheetBehavior;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphicsDetailActivity extends ActivityPresenter<GraphicsDetailView>
  implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, com.telbelio.app.ahuitu.util.ShareHelper.ShareListener, EditPageHelper.FocusListener
{
  /**
   * Set from the "Graphic" extra or by loadGraphic; loadComments, loadContents, share,
   * toggleFavorite and openTalkDetail do nothing while it is null.
   */
  protected Graphic graphic;
  /**
   * Starts as the graphic's own id and is replaced by a non-empty "graphicID" extra; loadGraphic's
   * callback, loadMoreComments and onRefresh pass it to Integer.parseInt, so it must hold a
   * decimal integer there.
   */
  protected String graphicId = "";
  /**
   * Collects "fav" and "pra" extras (1 or 0) from successful toggles and is handed to setResult
   * with code 1 on close.
   */
  private Intent resultIntent = new Intent();
  /**
   * Created by the first share() call with that moment's title, content and image, then reused;
   * onPermissionGranted calls into it.
   */
  private ShareHelper shareHelper;
  /**
   * True only when the screen was opened with a Graphic extra; it decides whether
   * DetailApi.syncGraphic runs on close.
   */
  private boolean graphicLoaded = false;
  /**
   * Read from the "public_state" extra with default 1 and passed on to every bindGraphic call.
   */
  private int publicState = 1;
  /**
   * One-based comment page: loadComments resets it to 1 and loadMoreComments raises it before each
   * request, so a load followed by two load-mores asks for pages 1, 2 and 3.
   */
  private int commentPage = 1;
  /**
   * Read from the "comment_expend" extra that launch sets.
   */
  boolean commentExpand = false;

  // Reloads the graphic whenever a refresh event is posted on the bus.
  private void subscribeEvents()
  {
    // Events are observed on the main thread, and the subscription is kept through addDisposable
    // with the activity's other subscriptions.
    this.addDisposable(EventBus.getInstance().toObservable(GraphicRefreshEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GraphicRefreshEvent>()
    {
      @Override
      public void accept(GraphicRefreshEvent event)
      {
        GraphicsDetailActivity.this.loadGraphic();
      }
    }));
  }

  /**
   * Passes only an id and the expand flag, never a Graphic, so afterCreate takes the loadGraphic
   * path and graphicLoaded stays false.
   */
  public static void launch(Context context, String graphicId, boolean expandComment)
  {
    Intent intent = new Intent(context, GraphicsDetailActivity.class);
    // If this activity is already in the task, the activities above it are cleared.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The concatenation stores a String extra, which afterCreate reads back with getStringExtra.
    intent.putExtra("graphicID", "" + graphicId);
    intent.putExtra("comment_expend", expandComment);
    context.startActivity(intent);
  }

  @Override
  public void afterCreate(Bundle savedInstanceState)
  {
    super.afterCreate(savedInstanceState);
    // Header views are set up before any bindGraphic call can reach them.
    this.view.initHeaderViews();
    this.graphic = ((Graphic)getIntent().getSerializableExtra("Graphic"));
    this.publicState = getIntent().getIntExtra("public_state", 1);
    this.commentExpand = getIntent().getBooleanExtra("comment_expend", false);
    if (this.graphic != null)
    {
      this.graphicId = (this.graphic.getGraphicid() + "");
      this.graphicLoaded = true;
    }
    // A non-empty id extra wins over the id taken from the Graphic extra.
    String extraGraphicId = getIntent().getStringExtra("graphicID");
    if (!TextUtil.isEmpty(extraGraphicId))
      this.graphicId = extraGraphicId;
    // With a Graphic at hand it is bound at once and its contents and first comments are fetched;
    // otherwise loadGraphic fetches it and uses the contents carried in the result, without
    // calling loadContents.
    if (this.graphic != null)
    {
      this.view.bindGraphic(this.graphic, this, this.publicState);
      loadContents();
      loadComments(this.graphic.getGraphicid());
    }
    else
    {
      loadGraphic();
    }
    // Lets onFocusGained and onFocusLost hear about focus changes of the comment input.
    this.view.inputHelper.setFocusListener(this);
    subscribeEvents();
  }

  /**
   * Fetches page 1 and replaces the shown comments; the id argument is used only when graphic is
   * set, otherwise nothing is requested.
   */
  public void loadComments(int id)
  {
    if (this.graphic != null)
    {
      this.commentPage = 1;
      CommentPushApi.getComments(this.commentPage, id).subscribe(new ResponseObserver(this)
      {
        @Override
        public void onSuccess(Object entity)
        {
          // The entity is taken to be a list of CommentAloneItem.
          onComments((List)entity);
        }

        public void onComments(List<CommentAloneItem> comments)
        {
          Log.e("graphiclist", comments.size() + " ");
          // The first page goes to the view, then the pull-to-refresh indicator is stopped.
          GraphicsDetailActivity.this.view.showDogatComments(comments);
          GraphicsDetailActivity.this.view.mSwipeLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(int code, String msg)
        {
          // On failure only the indicator stops; the comments already shown stay.
          GraphicsDetailActivity.this.view.mSwipeLayout.setRefreshing(false);
        }
      });
    }
  }

  /**
   * Fetches the graphic by graphicId; on success it replaces the graphic field, rebinds header and
   * content list and loads the first comment page, while a failure leaves the screen as it is.
   */
  private void loadGraphic()
  {
    DetailApi.getGraphic("" + this.graphicId).subscribe(new ResponseObserver(this)
    {
      @Override
      public void onSuccess(Object entity)
      {
        onGraphic((Graphic)entity);
      }

      public void onGraphic(Graphic result)
      {
        // Results that arrive once the view is gone are dropped.
        if (GraphicsDetailActivity.this.view != null)
        {
          GraphicsDetailActivity.this.graphic = result;
          GraphicsDetailActivity.this.view.bindGraphic(GraphicsDetailActivity.this.graphic, GraphicsDetailActivity.this, GraphicsDetailActivity.this.publicState);
          GraphicsDetailActivity.this.view.initContentList(result.getContents(), GraphicsDetailActivity.this);
          // The comment request uses the parsed graphicId field, not the id inside the result.
          GraphicsDetailActivity.this.loadComments(Integer.parseInt(GraphicsDetailActivity.this.graphicId));
        }
      }

      @Override
      public void onFailure(int code, String msg)
      {
      }
    });
  }

  /**
   * Fetches the raw contents body, parses it in map through DetailApi.parseContents, then stores
   * and shows the list; the empty error consumer keeps failures from reaching RxJava's global
   * error handler.
   */
  private void loadContents()
  {
    if (this.graphic == null)
      return;
    addDisposable(DetailApi.getGraphicContents(this.graphic.getGraphicid() + "").map(new Function<String, List<Graphic.ContentsBean>>()
    {
      @Override
      public List<Graphic.ContentsBean> apply(String body)
      {
        return DetailApi.parseContents(body);
      }
    }).subscribe(new Consumer<List<Graphic.ContentsBean>>()
    {
      @Override
      public void accept(List<Graphic.ContentsBean> contents)
      {
        List<Graphic.ContentsBean> shown = contents;
        if (GraphicsDetailActivity.this.view != null)
        {
          // Items without a picture url are completed before they are shown.
          if (GraphicsDetailActivity.this.hasEmptyPicUrl(contents))
          {
            shown = contents;
            // Items are completed through DetailApi.fillContents only when graphicId is non-empty;
            // otherwise the parsed list is shown as it is.
            if (!TextUtil.isEmpty(GraphicsDetailActivity.this.graphicId))
              shown = DetailApi.fillContents(contents, GraphicsDetailActivity.this.graphicId);
          }
          // Only a non-null list replaces the graphic's contents, which onItemChildClick later
          // indexes by adapter position.
          if (shown != null)
          {
            GraphicsDetailActivity.this.graphic.setContents(shown);
            GraphicsDetailActivity.this.view.initContentList(shown, GraphicsDetailActivity.this);
          }
        }
      }
    }
    , new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
      }
    }));
  }

  /**
   * Returns true at the first item whose getPicurlX is empty; an empty list gives false.
   */
  private boolean hasEmptyPicUrl(List<Graphic.ContentsBean> contents)
  {
    for (Graphic.ContentsBean content : contents)
    {
      if (TextUtil.isEmpty(content.getPicurlX()))
        return true;
    }
    return false;
  }

  @Override
  public void onClick(View v)
  {
    String targetId;
    // Dispatches every click this activity is registered for by the clicked view's id.
    switch (v.getId())
    {
    case R.id.bottom_tv_title:
      openTalkDetail();
      break;
    // Closes the same way onBackPressed does: optional sync, result code 1 with resultIntent, then
    // finish.
    case R.id.cancal_iv:
      if (this.graphicLoaded)
        DetailApi.syncGraphic(this.graphic);
      setResult(1, this.resultIntent);
      finish();
      break;
    case R.id.collect_layout:
      toggleFavorite();
      break;
    case R.id.commemt_layout:
      // The comment button only expands the bottom sheet.
      this.view.bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);
      break;
    case R.id.head_container_rl:
      // Opens the author's page with type 1, the author id and nickname.
      UserNavigator.openUserPage(this, 1, this.graphic.getUserid() + "", this.graphic.getNickname());
      break;
    case R.id.menu_graphic_detail:
      // The author viewing their own post shares directly; anyone else gets the more menu with
      // report and share. For example userid "42" with logged-in id 42 calls share().
      if ((this.graphic.getUserid() != null) && (Integer.parseInt(this.graphic.getUserid()) == LoginManager.getInstance().getUserId()))
      {
        share();
        break;
      }
      this.view.showMoreMenu(this, this);
      break;
    case R.id.menu_report_tv:
      this.view.dismissMoreMenu();
      // Reporting needs a login; otherwise the login screen opens and the dialog is not shown.
      if (LoginManager.getInstance().isLogin())
      {
        this.view.showReportDialog(this, 1);
        break;
      }
      LoginActivity.start(this);
      break;
    case R.id.menu_share_tv:
      this.view.dismissMoreMenu();
      share();
      break;
    case R.id.praise_layout:
      togglePraise();
      break;
    case R.id.tv_report_cancle:
      this.view.reportDialog.dismiss();
      break;
    case R.id.tv_report_one:
      // The three report choices send reasons 1, 2 and 3; the target is the graphic id when
      // reportType is 1, otherwise the selected comment's id. For example reportType 1 with
      // tv_report_two gives reportGraphic(2, graphic id).
      if (this.view.reportType == 1)
        targetId = this.graphic.getGraphicid() + "";
      else
        targetId = this.view.selectedComment.getCommentid() + "";
      reportGraphic(1, targetId);
      this.view.reportDialog.dismiss();
      break;
    case R.id.tv_report_three:
      if (this.view.reportType == 1)
        targetId = this.graphic.getGraphicid() + "";
      else
        targetId = this.view.selectedComment.getCommentid() + "";
      reportGraphic(3, targetId);
      this.view.reportDialog.dismiss();
      break;
    case R.id.tv_report_two:
      if (this.view.reportType == 1)
        targetId = this.graphic.getGraphicid() + "";
      else
        targetId = this.view.selectedComment.getCommentid() + "";
      reportGraphic(2, targetId);
      this.view.reportDialog.dismiss();
      break;
    default:
      break;
    }
  }

  private void shareWithPermission()
  {
    // Asks through an action sheet first; confirm runs share() and cancel does nothing.
    new ActionSheet(this, new ActionSheet.ActionSheetListener()
    {
      @Override
      public void onConfirm()
      {
        GraphicsDetailActivity.this.share();
      }

      @Override
      public void onCancel()
      {
      }
    }).show();
  }

  /**
   * Sends author id, reportType, target id, reason and an empty string; loading shows on subscribe
   * and hides on success or failure, and only success shows a toast.
   */
  private void reportGraphic(int reason, String targetId)
  {
    addDisposable(DetailApi.report(DetailApi.buildReportParams("" + this.graphic.getUserid(), this.view.reportType, "" + targetId, reason, "")).doOnSubscribe(new Consumer<Disposable>()
    {
      @Override
      public void accept(Disposable d)
      {
        GraphicsDetailActivity.this.showLoading(null);
      }
    }).subscribe(new Consumer<String>()
    {
      @Override
      public void accept(String result)
      {
        GraphicsDetailActivity.this.hideLoading();
        Log.d("reported >>>", result);
        ToastUtil.show(GraphicsDetailActivity.this, "举报成功");
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
        GraphicsDetailActivity.this.hideLoading();
      }
    }));
  }

  private void share()
  {
    // The share text comes from the hot talk of the graphic's subject, with a fixed text when that
    // is missing or empty; the link is built from the graphic id.
    if (this.graphic == null)
      return;
    HotTalk talk = HomeService.findHotTalk(this.graphic.getSubjectid());
    String content = "";
    if (talk != null)
      content = talk.getGeneralize();
    if (TextUtil.isEmpty(content))
      content = "我在示例应用上发了新的图文动态，欢迎围观，你也可以边分享边赚钱哦！";
    String url = "http://apk.photoshare.example:9071/grapdetail/" + this.graphic.getGraphicid();
    // Configured only on the first call, so later shares keep the title, text and image from then
    // even if the graphic was reloaded.
    if (this.shareHelper == null)
    {
      this.shareHelper = new ShareHelper(this, url);
      if (!TextUtils.isEmpty(this.graphic.getPicurl()))
        this.shareHelper.setImageUrl(this.graphic.getPicurl());
      // Registering this lets ShareHelper call back onShare, which asks for the storage permission
      // before onPermissionGranted shares.
      this.shareHelper.setListener(this);
      this.shareHelper.setTitle(this.graphic.getTitle() + "");
      this.shareHelper.setContent(content);
    }
    this.shareHelper.share();
  }

  /**
   * Optimistic toggle: the icon shows the wanted state at once and the returned state is sent.
   * Success flips the flag and count, judged by the flag as it was; failure restores the icon from
   * the unchanged flag. Example: favorite 0 and count 5 become favorite 1, count 6 and "fav" 1.
   */
  private void toggleFavorite()
  {
    if (this.graphic == null)
      return;
    // Without a login the login screen opens and nothing is sent.
    if (LoginManager.getInstance().isLogin())
    {
      int state = this.view.updateCollectIcon(this.graphic.getFavorite() == 0);
      AnimUtil.play(this.view.iconCollectIv);
      HomeService.favorite(this.graphic.getGraphicid(), state).subscribe(new ResponseObserver(this)
      {
        @Override
        public void onSuccess(Object entity)
        {
          onFavorite((String)entity);
        }

        public void onFavorite(String result)
        {
          if (GraphicsDetailActivity.this.graphic.getFavorite() == 0)
          {
            GraphicsDetailActivity.this.graphic.setFavorite(1);
            GraphicsDetailActivity.this.graphic.setFavoritenum(1 + GraphicsDetailActivity.this.graphic.getFavoritenum());
            GraphicsDetailActivity.this.resultIntent.putExtra("fav", 1);
          }
          else
          {
            GraphicsDetailActivity.this.graphic.setFavoritenum(GraphicsDetailActivity.this.graphic.getFavoritenum() - 1);
            GraphicsDetailActivity.this.graphic.setFavorite(0);
            GraphicsDetailActivity.this.resultIntent.putExtra("fav", 0);
          }
          if (GraphicsDetailActivity.this.view != null)
            GraphicsDetailActivity.this.view.updateCollectCount(GraphicsDetailActivity.this.graphic.getFavoritenum());
        }

        @Override
        public void onFailure(int code, String msg)
        {
          if (GraphicsDetailActivity.this.view != null)
            GraphicsDetailActivity.this.view.updateCollectIcon(GraphicsDetailActivity.this.graphic.getFavorite() != 0);
        }
      });
    }
    else
    {
      LoginActivity.start(this);
    }
  }

  /**
   * Same pattern as toggleFavorite, except login is checked before the null check. Example: praise
   * 1 and count 3 become praise 0, count 2 and "pra" 0.
   */
  private void togglePraise()
  {
    if (LoginManager.getInstance().isLogin())
    {
      if (this.graphic == null)
        return;
      int state = this.view.updatePraiseIcon(this.graphic.getPraise() == 0);
      AnimUtil.play(this.view.praiseLogoImg);
      HomeService.praise(this.graphic.getGraphicid(), state).subscribe(new ResponseObserver(this)
      {
        @Override
        public void onSuccess(Object entity)
        {
          onPraise((String)entity);
        }

        public void onPraise(String result)
        {
          if (GraphicsDetailActivity.this.graphic.getPraise() == 0)
          {
            GraphicsDetailActivity.this.graphic.setPraise(1);
            GraphicsDetailActivity.this.graphic.setPraisenum(1 + GraphicsDetailActivity.this.graphic.getPraisenum());
            GraphicsDetailActivity.this.resultIntent.putExtra("pra", 1);
          }
          else
          {
            GraphicsDetailActivity.this.graphic.setPraise(0);
            GraphicsDetailActivity.this.graphic.setPraisenum(GraphicsDetailActivity.this.graphic.getPraisenum() - 1);
            GraphicsDetailActivity.this.resultIntent.putExtra("pra", 0);
          }
          if (GraphicsDetailActivity.this.view != null)
            GraphicsDetailActivity.this.view.updatePraiseCount(GraphicsDetailActivity.this.graphic.getPraisenum());
        }

        @Override
        public void onFailure(int code, String msg)
        {
          if (GraphicsDetailActivity.this.view != null)
            GraphicsDetailActivity.this.view.updatePraiseIcon(GraphicsDetailActivity.this.graphic.getPraise() != 0);
        }
      });
    }
    else
    {
      LoginActivity.start(this);
    }
  }

  private void openTalkDetail()
  {
    if (this.graphic == null)
      return;
    // Fetches the hot talk of the graphic's subject with loading shown, then opens its detail
    // screen for result with request code 600; onActivityResult here only defers to super.
    DetailApi.getTalk(this.graphic.getSubjectid() + "").doOnSubscribe(new Consumer<Disposable>()
    {
      @Override
      public void accept(Disposable d)
      {
        GraphicsDetailActivity.this.showLoading(null);
      }
    }).subscribe(new ResponseObserver(this)
    {
      @Override
      public void onSuccess(Object entity)
      {
        onTalk((HotTalk)entity);
      }

      public void onTalk(HotTalk talk)
      {
        GraphicsDetailActivity.this.hideLoading();
        Intent intent = new Intent(GraphicsDetailActivity.this.activity, GHTalkDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hottalk", talk);
        GraphicsDetailActivity.this.activity.startActivityForResult(intent, 600);
      }

      @Override
      public void onFailure(int code, String msg)
      {
        GraphicsDetailActivity.this.hideLoading();
      }
    });
  }

  /**
   * The page is raised before the request and stays raised on failure, which disables further
   * loading in the view; results are appended, not replaced.
   */
  public void loadMoreComments()
  {
    this.commentPage += 1;
    CommentPushApi.getComments(this.commentPage, Integer.parseInt(this.graphicId)).subscribe(new ResponseObserver(this)
    {
      @Override
      public void onSuccess(Object entity)
      {
        onMoreComments((List)entity);
      }

      public void onMoreComments(List<CommentAloneItem> comments)
      {
        GraphicsDetailActivity.this.view.appendComments(comments);
      }

      @Override
      public void onFailure(int code, String msg)
      {
        GraphicsDetailActivity.this.view.disableLoadMore();
      }
    });
  }

  public void postComment(Map params)
  {
    // The parameter map is sent as JSON made by Gson.
    String json = new Gson().toJson(params);
    Log.d("push_json", "" + json);
    CommentPushApi.pushComment(json).subscribe(new ResultObserver<Object>(this)
    {
      @Override
      public void onError(int code, String msg)
      {
        Log.e("ooo_1", msg + " " + code);
        // With no error message the failure tip shows; otherwise the message itself is shown.
        if (TextUtil.isEmpty(msg))
          TipToast.show(2);
        else
          TipToast.show(msg);
        if (GraphicsDetailActivity.this.view != null)
          GraphicsDetailActivity.this.view.resetCommentInput();
      }

      @Override
      public void onResult(int code, String msg, Object data)
      {
        boolean posted = true;
        // Codes 0 and 998 count as posted; code 2 shows the server's message and any other code
        // the failure tip, both counting as not posted. For example code 2 gives
        // onCommentPosted(false).
        switch (code)
        {
        case 0:
          TipToast.show(1);
          break;
        case 2:
          TipToast.show(msg);
          break;
        case 998:
          TipToast.show("回复评论成功", 3);
          break;
        default:
          TipToast.show(2);
          break;
        }
        if (GraphicsDetailActivity.this.view != null)
        {
          if ((code != 0) && (code != 998))
            posted = false;
          GraphicsDetailActivity.this.view.onCommentPosted(posted);
        }
      }
    });
  }

  /**
   * Returns an empty map while graphic is null. In reply mode comment must be non-null and
   * supplies parentid and replyuid; otherwise parentid is 0 and replyuid is the graphic's author.
   */
  public Map buildCommentParams(String content, CommentAloneItem comment)
  {
    if (this.graphic == null)
      return new HashMap();
    HashMap params = new HashMap();
    if (this.view.replyMode)
    {
      params.put("parentid", comment.getCommentid());
      params.put("replyuid", comment.getUserid());
    }
    else
    {
      params.put("parentid", 0);
      params.put("replyuid", this.graphic.getUserid());
    }
    params.put("graphicid", this.graphicId);
    params.put("content", content);
    params.put("nickname", LoginManager.getInstance().getNickname());
    params.put("userid", LoginManager.getInstance().getUserId());
    return params;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    // The result is set before finish so the caller receives resultIntent.
    setResult(1, this.resultIntent);
    if (this.graphicLoaded)
      DetailApi.syncGraphic(this.graphic);
    finish();
    super.onBackPressed();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View v, int position)
  {
    // Only the image view of a content item reacts, and position is checked against the graphic's
    // contents so a stale index is ignored.
    if ((v.getId() == R.id.img_content_view) && (this.graphic != null) && (this.graphic.getContents() != null) && (this.graphic.getContents().size() > position))
      openWork(this.graphic.getContents().get(position));
  }

  private void openWork(Graphic.ContentsBean content)
  {
    if (this.activity != null)
    {
      // Works of type 1 open in another graphic detail screen, type 0 with a non-zero id opens the
      // work detail, and any other item is ignored. Example: type 1 with worksid 7 calls launch
      // with "7".
      if (content.getWorkstype() == 1)
        launch(this.activity, content.getWorksid() + "", false);
      else if ((content.getWorkstype() == 0) && (content.getWorksid() != 0))
        UserNavigator.openWorkDetail(this.activity, content.getWorksid() + "", false);
    }
  }

  @Override
  public void onShare()
  {
    // Request code 153; the outcome arrives in onPermissionGranted or onPermissionDenied.
    requestAppPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 153);
  }

  @Override
  public void onPermissionGranted(int requestCode)
  {
    super.onPermissionGranted(requestCode);
    // Assumes shareHelper was created by share(). Sharing starts only when the external storage
    // is mounted.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
      this.shareHelper.doShare();
    else
      this.shareHelper.showNoSdcardTip();
  }

  @Override
  public void onPermissionDenied(int requestCode)
  {
    super.onPermissionDenied(requestCode);
  }

  @Override
  public void onRefresh()
  {
    // Pull-to-refresh reloads only the first comment page.
    loadComments(Integer.parseInt(this.graphicId));
  }

  @Override
  public void onFocusGained(int keyboardHeight)
  {
    // This runs only when the input has focus. The detail shadow stops taking clicks, the sheet
    // stops scrolling and the comment shadow becomes visible.
    if (this.view.commentInputFocused)
    {
      this.view.mDetailShadowView.setClickable(false);
      this.view.bottomSheetBehavior.setScrollEnabled(false);
      this.view.mCommentShadowView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reverses onCommentOpened and clears the reply state.
   */
  @Override
  public void onFocusLost()
  {
    this.view.mDetailShadowView.setClickable(true);
    this.view.bottomSheetBehavior.setScrollEnabled(true);
    this.view.mCommentShadowView.setVisibility(View.GONE);
    this.view.clearReplyState();
  }
}
