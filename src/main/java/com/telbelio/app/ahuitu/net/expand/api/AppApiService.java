/*
 * Retrofit declaration of the newer screens' endpoints on a single host. Each method names a path,
 * passes the user or item id in the path, and passes the check value, page and last-seen id as
 * query parameters. JSON bodies are sent as prebuilt strings. Methods that return String are used
 * through the text service, where a non-zero code surfaces as an error. Methods that return
 * ResponseResult are used through the form service and unwrapped by ApiClient.data or one of the
 * observers. Several paths appear twice under different method names, and both names send the same
 * request.
 */
package com.telbelio.app.ahuitu.net.expand.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 第三代界面（ApiClient 及各功能的 Api 类）的请求。返回 String 的是整条应答 {code, msg, data} 的文本
 * （TextConverterFactory：code 不为 0 时出错），返回 ResponseResult 的由调用处取 data。
 */
public interface AppApiService {

    /** 关注(action 1)/取消关注(action 2)，body 由 FollowBodyBuilder 生成 */
    @POST("api2/follow/{id}")
    Observable<String> follow(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /**
     * Same path, body and query as follow above; ApiClient.followUser calls this name, so the two
     * can be used interchangeably.
     */
    @POST("api2/follow/{id}")
    Observable<String> followUser(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 用户信息，type 3 为关注/粉丝数 */
    @GET("api2/userinfo/{id}")
    Observable<String> fetchUserInfo(@Path("id") String userId, @Query("utype") int type, @Query("chk") String chk);

    /** 个人简介 */
    @POST("api2/resume/{id}")
    Observable<String> saveResume(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /**
     * Same request as saveResume above: the same path, the same body string and the same check
     * query, under a second method name.
     */
    @POST("api2/resume/{id}")
    Observable<String> updateResume(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 头像，与 TelbelioApiService.uploadAvatar 同一个请求 */
    @Multipart
    @POST("api2/upavatar/{id}")
    Observable<String> uploadHead(@Path("id") String userId, @Query("chk") String chk,
                                  @Part("name") String name, @Part MultipartBody.Part image);

    /** 背景图，与 TelbelioApiService.uploadBackImage 同一个请求 */
    @Multipart
    @POST("api/upbackimg/{id}")
    Observable<ResponseResult> uploadBackground(@Path("id") String userId, @Part MultipartBody.Part image);

    /** 通知列表：type 1 推荐，2 点赞 */
    @GET("api2/notice/{id}")
    Observable<String> requestNotice(@Path("id") String userId, @Query("type") int type, @Query("chk") String chk);

    /** 推送注册信息，body 为 JPushBody 的 JSON */
    @POST("api2/jpush/{id}")
    Observable<ResponseResult> sendJPush(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    // ---------- 图文、图片详情（DetailApi、HomeService、CommentPushApi） ----------

    /** 图文，uid 为当前用户（决定 praise、favorite 的值） */
    @GET("api2/graphic/{id}")
    Observable<ResponseResult> getGraphic(@Path("id") String graphicId, @Query("uid") String userId);

    /** 图文的内容（ContentsBean 的数组） */
    @GET("api2/graphiccontents/{id}")
    Observable<ResponseResult> getGraphicContents(@Path("id") String graphicId);

    /** 图片详情，uid 为当前用户 */
    @GET("api2/picdetail/{id}")
    Observable<ResponseResult> getImageDetail(@Path("id") String picId, @Query("uid") String userId);

    /** 话题 */
    @GET("api2/hottalk/{id}")
    Observable<ResponseResult> getTalk(@Path("id") String talkId);

    /** 图片的评论，每页一组 */
    @GET("api2/piccomment/{id}")
    Observable<ResponseResult> getPicComments(@Path("id") int picId, @Query("page") int page);

    /** 评论图片，body 为 {picid, parentid, replyuid, content, nickname, userid} */
    @POST("api2/piccomment")
    Observable<ResponseResult> postPicComment(@Body String body, @Query("chk") String chk);

    /** 图文的评论，每页一组 */
    @GET("api2/graphiccomment/{id}")
    Observable<ResponseResult> getGraphicComments(@Path("id") int graphicId, @Query("page") int page);

    /** 评论图文，body 为 {graphicid, parentid, replyuid, content, nickname, userid} */
    @POST("api2/graphiccomment")
    Observable<ResponseResult> postGraphicComment(@Body String body, @Query("chk") String chk);

    /** 评论文章，body 为 {articleid, parentid, replyuid, content, nickname, userid} */
    @POST("api2/addcomment")
    Observable<ResponseResult> postArticleComment(@Body String body, @Query("chk") String chk);

    /** 点赞(state 1)/取消(state 0)图片，body 为 {picid, state} */
    @POST("api2/picpraise/{id}")
    Observable<ResponseResult> praisePic(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 点赞(state 1)/取消(state 0)图文，body 为 {graphicid, state} */
    @POST("api2/graphicpraise/{id}")
    Observable<ResponseResult> praiseGraphic(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 收藏(state 1)/取消(state 0)图文，body 为 {graphicid, state} */
    @POST("api2/graphicfavorite/{id}")
    Observable<ResponseResult> favoriteGraphic(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 举报，body 由 DetailApi.buildReportParams 生成 */
    @POST("api2/report/{id}")
    Observable<ResponseResult> report(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    // ---------- 首页、发现、话题 ----------

    /** 推荐关注的用户 */
    @GET("api2/recusers/{id}")
    Observable<ResponseResult> getRecommendUsers(@Path("id") String userId, @Query("chk") String chk);

    /** 图文动态，按页 */
    @GET("api2/graphics")
    Observable<ResponseResult> getGraphics(@Query("page") int page, @Query("size") int size, @Query("uid") String userId);

    /** 专题列表 */
    @GET("api2/topics")
    Observable<ResponseResult> getTopicSets();

    /** 专题 */
    @GET("api2/topic/{id}")
    Observable<ResponseResult> getTopicDetail(@Path("id") String topicId);

    /** 专题的作品，按页 */
    @GET("api2/topicworks/{id}")
    Observable<ResponseResult> getTopicWorks(@Path("id") int topicId, @Query("page") int page);

    // ---------- 通知、私信、评论 ----------

    /** 通知列表：type 1 推荐，2 点赞；lastid 之后的 */
    @GET("api2/notice/{id}")
    Observable<ResponseResult> getNotices(@Path("id") String userId, @Query("type") int type,
                                          @Query("lastid") String lastId, @Query("chk") String chk);

    /** 与 with 的私信，lastid 之后的 */
    @GET("api2/chat/{id}")
    Observable<ResponseResult> getChatLetters(@Path("id") String userId, @Query("with") int withUserId,
                                              @Query("lastid") int lastId, @Query("chk") String chk);

    /** 发私信，body 为 PersonalLetter 的 JSON；应答 data 为存下的私信 */
    @POST("api2/chat/{id}")
    Observable<ResponseResult> sendChatLetter(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 全部私信标为已读 */
    @POST("api2/chatread/{id}")
    Observable<ResponseResult> markChatRead(@Path("id") String userId, @Query("chk") String chk);

    /** 评论我的（全部评论），按页 */
    @GET("api2/mycomments/{id}")
    Observable<ResponseResult> getMyComments(@Path("id") String userId, @Query("page") int page, @Query("chk") String chk);

    /** 新的图文评论数 */
    @GET("api2/graphiccommentcount/{id}")
    Observable<ResponseResult> getGraphicCommentCount(@Path("id") String userId, @Query("chk") String chk);

    // ---------- 账户 ----------

    /** 优惠券，lastid 之后的 */
    @GET("api2/coupons/{id}")
    Observable<ResponseResult> getCoupons(@Path("id") String userId, @Query("lastid") int lastId, @Query("chk") String chk);

    /** 收支记录，time 之后的 */
    @GET("api2/budgets/{id}")
    Observable<ResponseResult> getBudgets(@Path("id") String userId, @Query("time") String time, @Query("chk") String chk);

    // ---------- 我的作品（图文） ----------

    /** 我发布的图文，按页（每页 20） */
    @GET("api2/mygraphics/{id}")
    Observable<ResponseResult> getMyGraphics(@Path("id") String userId, @Query("page") int page, @Query("chk") String chk);

    /** 发布图文，body 由 GraphEditHelper.buildPublishBody 生成；得到 {graphicid, releasetime} */
    @POST("api2/graphicpublish/{id}")
    Observable<ResponseResult> publishGraphic(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 修改（重新提交）图文，body 另有 graphicid */
    @POST("api2/graphicedit/{id}")
    Observable<ResponseResult> updateGraphic(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 删除图文，body 为 {graphicid} */
    @POST("api2/graphicdelete/{id}")
    Observable<ResponseResult> deleteGraphic(@Path("id") String userId, @Body String body, @Query("chk") String chk);
    // ---------- 收藏 ----------

    /** 收藏的图文 */
    @GET("api2/favgraphics/{id}")
    Observable<ResponseResult> getFavoriteGraphics(@Path("id") String userId, @Query("chk") String chk);
    // ---------- 关注、粉丝 ----------

    /** see 的粉丝(type 2)/关注(type 1)，lastid 之后的；uid 为当前用户（决定 follow），未登录时不带 */
    @GET("api2/fans/{id}")
    Observable<ResponseResult> getFans(@Path("id") String seeId, @Query("type") int type,
                                       @Query("lastid") String lastId, @Query("uid") String userId);

    /** 个人主页的资料，uid 为当前用户（决定 follow） */
    @GET("api2/perinfo/{id}")
    Observable<ResponseResult> getPerInfo(@Path("id") String userId, @Query("uid") String viewerId);

    /** 用户发布的图文，按页 */
    @GET("api2/pergraphic/{id}")
    Observable<ResponseResult> getPerGraphics(@Path("id") String userId, @Query("page") int page, @Query("uid") String viewerId);

    /** 用户发布的图片，按页 */
    @GET("api2/perpic/{id}")
    Observable<ResponseResult> getPerPictures(@Path("id") String userId, @Query("page") int page);

    /** 关注的人发布的图片(type 1)与图文(type 3)，新的在前，按页 */
    @GET("api2/followfeed/{id}")
    Observable<ResponseResult> getFollowFeeds(@Path("id") String userId, @Query("page") int page, @Query("chk") String chk);
}
