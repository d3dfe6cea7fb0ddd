/*
 * Holds state for one article's comments (URL, news id, an add flag and a lazily created vector of
 * comment items) and returns observables for fetching a page of comments and posting a comment.
 * Both requests go through the shared API client with the app's scheduler transformer applied.
 * Each comment item is an inner class tied to the enclosing model's context, which it uses to
 * build avatar URLs when it parses JSON and to decide whether it can serialize itself.
 */
package com.telbelio.app.ahuitu.ui.comment;

import io.reactivex.Observable;

import android.content.Context;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.BaseModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel extends BaseModel {

  private static final String PAGE_SIZE_KEY = "pageSize";
  private static final String TOTAL_COUNT_KEY = "totalCount";
  private static final String PAGE_IDX_KEY = "pageIdx";
  private static final String INFO_KEY = "info";
  private String url;
  private int newsId;
  /**
   * Starts true; besides setAdd, the only writer is clearComments, which sets it back to true when
   * it empties an existing list.
   */
  private boolean isAdd = true;
  private Context context;
  private int random;
  private Vector<CommentItemModel> comments;


  public CommentModel(Context context) {

    this.context = context;
    // Math.random() returns a value in [0,1), so this is an integer from 0 to 9; for example, 0.73
    // gives 7. It is read only by toString.
    random = (int) (Math.random() * 10);
  }

  @Override
  public String toString() {
    return "CommentModel{" +
        "mUrl='" + url + '\'' +
        ", mID=" + newsId +
        ", mIsAdd=" + isAdd +

        ", mContext=" + context +

        ", mRandom=" + random +
        ", mCommentModels=" + comments +
        '}';
  }


    /**
     * The str argument is not used; only the id and page strings reach the request.
     */
    public Observable<BaseBean<List<NewsComment>>> fetchComments(String mId, String str, String mPage) {
       return ApiRequests.getAppApiCustom().getCommentPage(mId,mPage).compose(RxTransformers.applySchedulers());

    }

    /**
     * Logs the comment text under the "push" tag, then builds the request with the global user
     * agent value.
     */
    public Observable<BaseBean<String>> pushComment(String comment) {
        LogUtil.log("push",comment);
        return ApiRequests.getAppApiCustom().addComment(comment, GlobalParam.getUserAgent()).compose(RxTransformers.applySchedulers());
    }

    public boolean isAdd() {
    return isAdd;
  }

  public void setAdd(boolean add) {
    isAdd = add;
  }


  @Override
  public void handleResult(String str) {
    super.handleResult(str);
  }



  // region getters and setters

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Creates the vector on first access, so this never returns null. By contrast, addComment,
   * removeFirstComment and clearComments do nothing while the vector is still null.
   */
  public Vector<CommentItemModel> getComments() {
    if (comments == null) {
      comments = new Vector<>();
    }
    return comments;
  }

  public void setComments(Vector<CommentItemModel> comments) {
    this.comments = comments;
  }

  public void setNewsId(int newsId) {
    this.newsId = newsId;
  }

  public int getNewsId() {
    return newsId;
  }

  public CommentItemModel createItem() {
    return new CommentItemModel();
  }

  /**
   * Resets isAdd only when a list exists; if the list was never created, isAdd keeps its current
   * value.
   */
  public void clearComments() {
    if (comments != null) {
      comments.clear();
      isAdd = true;
    }
  }

  /**
   * Inserts at index 0 so the newest comment comes first. A null comment, or a list not yet
   * created, is ignored without error.
   */
  public void addComment(CommentItemModel comment) {
    if (comments != null && comment != null) {
      comments.insertElementAt(comment, 0);
    }
  }

  /**
   * Requires at least one element, because Vector.remove(0) throws ArrayIndexOutOfBoundsException
   * on an empty vector.
   */
  public void removeFirstComment() {
    if (comments != null) {
      comments.remove(0);
    }
  }


  /**
   * Non-static inner class, so each item is created through an enclosing CommentModel (as
   * createItem does) and reads that model's context.
   */
  public class CommentItemModel extends BaseModel {

    private static final String ID_KEY = "id";
    private static final String USER_ID_KEY = "userid";
    private static final String NICK_NAME_KEY = "nickname";
    private static final String ADD_TIME_KEY = "addtime";
    private static final String CONTENT_KEY = "conntent";
    private static final String ARTICLE_ID_KEY = "articleid";

    private int id;
    private int userId;
    private String nickName;
    private String addTime;
    private String content;
    private String headUrl;
    private String articleId;

    public String getArticleId() {
      return articleId;
    }

    public void setArticleId(String articleId) {
      this.articleId = articleId;
    }

    @Override
    public String toString() {
      return "CommentItemsModel{" +
          "mId=" + id +
          ", mUserId=" + userId +
          ", mNickName='" + nickName + '\'' +
          ", mAddTime='" + addTime + '\'' +
          ", mConntent='" + content + '\'' +
          ", mHeadUrl='" + headUrl + '\'' +
          ", articleid='" + articleId + '\'' +
          '}';
    }

    /**
     * Serializes id, user id, nickname, content and article id into a JSON object with Gson;
     * addTime and headUrl are not included. The result is null whenever the enclosing model has no
     * context.
     */
    @Override
    public String getText() {
      String ret = null;
      if (CommentModel.this.context != null) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ID_KEY, id);
        map.put(USER_ID_KEY, userId);
        map.put(NICK_NAME_KEY, nickName);
        map.put("content", content);
        map.put(ARTICLE_ID_KEY, articleId);
        Gson g = new Gson();
        ret = g.toJson(map);
      }
      return ret;
    }

    /**
     * Fills fields from a JSON string with opt reads, so a missing key becomes 0 or an empty
     * string instead of throwing; unparsable JSON is printed and leaves every field unchanged. The
     * avatar URL is the urlavatar prefix, then the user id, then "?chk=" and the user agent, so
     * user id 42 gives prefix + "42?chk=" + agent. The superclass handler runs in every case,
     * including null input.
     */
    @Override
    public void handleResult(String str) {
      if (str != null) {
        try {
          JSONObject json = new JSONObject(str);
          if (json != null) {
            id = json.optInt(ID_KEY);
            userId = json.optInt(USER_ID_KEY);
            nickName = json.optString(NICK_NAME_KEY);
            addTime = json.optString(ADD_TIME_KEY);
            content = json.optString(CONTENT_KEY);
            if (CommentModel.this.context != null) {
              headUrl = CommentModel.this.context.getString(R.string.urlavatar) + userId + "?chk=" + GlobalParam.getUserAgent();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      super.handleResult(str);
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getUserId() {
      return userId;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getAddTime() {
      return addTime;
    }

    public void setAddTime(String addTime) {
      this.addTime = addTime;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getHeadUrl() {
      return headUrl;
    }

    /**
     * Places the argument between the urlavatar prefix and the "?chk=" user agent suffix, the same
     * URL form handleResult builds from userId. This reads the context directly, so the enclosing
     * model must have one.
     */
    public void setAvatarUserId(String headUrl) {
      this.headUrl = CommentModel.this.context.getString(R.string.urlavatar) + headUrl + "?chk=" + GlobalParam.getUserAgent();
    }
  }

  // endregion getters and setters
}
