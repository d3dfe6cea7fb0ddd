/*
 * Declares a Retrofit interface whose annotated methods describe HTTP calls to the app's back end.
 * Retrofit builds the implementation at runtime, and each method returns an RxJava Observable that
 * emits the decoded response. Path placeholders, query values, bodies and multipart parts all come
 * from the method's arguments, so callers supply every identifier and the chk value themselves.
 * Most calls put an id in the path and add a chk query, while listings such as news,
 * recommendations and hot deals take only a page or nothing. Several endpoints are declared twice,
 * with different argument sets or result types.
 */
package com.telbelio.app.ahuitu.net.expand.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.model.bean.PicNetInfo;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.model.bean.ShowPicture;
import com.telbelio.app.ahuitu.model.bean.ThridLoginState;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TelbelioApiService {
    /**
     * Interface fields are implicitly public static final. The interface names no host of its own,
     * so the paths below resolve against whichever base URL the Retrofit instance is built with.
     */
    String baseUrl = "http://apk.service.example:9071";
    /**
     * Unlike the plain-HTTP host above, this one uses HTTPS on the default port and ends with a
     * slash.
     */
    String secureBaseUrl = "https://app.service.example/";

    @GET("/api2/ver")
    Observable<ResponseResult> getApiVersion();

    @GET
    Observable<BaseBean<String>> fetchBaseBean(@Url String url);

    /**
     * The id is substituted into the path, and Retrofit throws if it is null. The page number is
     * sent as a query value.
     */
    @GET("/api2/uploadedpic/{id}")
    Observable<ResponseResult>
    listUploadedPics(@Path("id") String id, @Query("page") int page,
                     @Query("chk") String chk);

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the content type; sendInsideLetter posts
     * to the same path with a String body instead.
     */
    @POST("/api2/insideletter/{id}")
    Observable<BaseBean<String>>
    sendLetter(@Path("id") String id, @Body RequestBody body, @Query("chk") String chk);

    @Multipart
    @POST("/api/upbackimg/{id}")
    Observable<ResponseResult> uploadBackImage(@Path("id") String id, @Part okhttp3.MultipartBody.Part archive
    );

    /**
     * The Cache-Control request header asks for a response no older than two seconds, which only
     * has an effect when the OkHttp client has a cache installed.
     */
    @GET("/api2/favorite/{id}") @Headers("Cache-Control: public, max-age=2") Observable<ResponseResult> getFavorite(
            @Path("id") String id, @Query("chk") String chk);

    /**
     * With no leading slash, Retrofit appends this path to the base URL's path, while a leading
     * slash replaces that path. With the two bare-host base URLs declared above, both forms reach
     * the same address.
     */
    @Multipart
    @POST("api2/idcard/{id}")
    Observable<ResponseResult>
    uploadIdCard(@Path("id") String id, @Query("chk") String chk, @Part okhttp3.MultipartBody.Part idCardImages);

    /**
     * Same path as editPicByUser, but sent as a POST with a String body, and the reply comes back
     * as a String rather than a parsed result.
     */
    @POST("/api2/editpic/{piccode}")
    Observable<String> editPic(@Path("piccode") String picCode, @Query("chk") String chk,
                      @Body String body);

    /**
     * The name argument becomes a form part called name through the configured converter, sent
     * alongside the image part, which names itself.
     */
    @Multipart
    @POST("api2/upavatar/{id}")
    Observable<BaseBean<String>> uploadAvatar(@Path("id") String id, @Query("chk") String chk,
                                     @Part("name") String name, @Part okhttp3.MultipartBody.Part image);

    @GET("/api2/register")
    Observable<ResponseResult>
    register(@Query("username") String userName, @Query("mobile") String mobile,
             @Query("pwd") String pwd, @Query("code") String code);

    /**
     * Each PartMap entry becomes a part named by its key, and Retrofit throws if a key or value is
     * null. Shares its endpoint with addFeedBack, which omits the fbid query.
     */
    @Multipart @POST("api2/addfb/{id}")
    Observable<ResponseResult> addFeedBackWithImages(
            @Path("id") String userId,
            @Query("fbid") String feedBackId, @Query("chk") String chk,
            @Part("data") String content,
            @PartMap() Map<String, RequestBody> map);

    @Multipart @POST("api2/addfb/{id}")
    Observable<ResponseResult> addFeedBack(@Path("id") String userId,@Query("chk") String chk,
                                  @Part("data") String content, @PartMap() Map<String, RequestBody> map);

    /**
     * Every QueryMap entry becomes a query parameter, so the caller picks the names at runtime;
     * delta travels as its own form part next to the mapped parts.
     */
    @Multipart @POST("api2/faceverify/{id}")
    Observable<ResponseResult> verifyFace(@Path("id") String userId,
                                 @QueryMap() Map<String, String> params,
                                 @Part("delta") String delta,
                                 @PartMap() Map<String, RequestBody> map);
    /**
     * Every login field goes into the query string, in the order the map iterates its entries.
     */
    @GET("/api2/userlogin")
    Observable<ResponseResult> login(@QueryMap Map<String, String> params);

    @GET("/api2/badword")
    Observable<ResponseResult> getBadWords();

    @GET("/api2/getkeyother")
    Observable<ResponseResult> getKeyOther(@Query("q") String q);

    @GET("/api2/reviewpic/{id}")
    Observable<ResponseResult>
    listReviewPics(@Path("id") String id, @Query("page") int page, @Query("chk") String chk);

    @GET("/api2/allnotpubpic/{id}")
    Observable<ResponseResult>
    listUnpublishedPics(@Path("id") String id, @Query("chk") String chk);

    @GET("/api2/userinfo/{id}")
    Observable<ResponseResult>
    getUserInfo(@Path("id") String id, @Query("chk") String chk,
                @Query("utype")
                        String utype);

    @POST("/api2/delfavorite/{id}")
    Observable<String> deleteFavorite(
            @Path("id") String id, @Body String body,
            @Query("fid") String fid, @Query("chk") String chk);

    /**
     * The fixed t=2 query is part of the path template; getPicNetInfo hits the same endpoint with
     * t=1 and expects a PicNetInfo payload instead of a String.
     */
    @GET("api2/staticinfo?t=2")
    Observable<BaseBean<String>> getStaticInfo();

    @GET("/api2/usernamecheck")
    Observable<ResponseResult> checkUsername(@Query("name") String name);

    @GET("/api2/rejectpic/{id}")
    Observable<ResponseResult>
    listRejectedPics(@Path("id") String id,
                     @Query("page") int page,
                     @Query("chk") String chk);

    @GET("/api2/balance/{id}")
    Observable<ResponseResult> getBalance(
            @Path("id") String id, @Query("chk") String chk);

    @GET("/api2/tradingrecord/{id}")
    Observable<ResponseResult>
    getTradingRecord(@Path("id") String id,
                     @Query("tid") String tid,
                     @Query("chk") String chk);

    @GET("/api2/mobilesms/{id}")
    Observable<ResponseResult>
    sendSmsCode(@Path("id") String id, @Query("mobile") String mobile,
                @Query("smsid") String smsid, @Query("chk") String chk);

    @GET("api2/staticinfo?t=1")
    Observable<BaseBean<PicNetInfo>> getPicNetInfo();

    @GET("/api2/mobilenumcheck/{phone}")
    Observable<ResponseResult>
    checkMobileNumber(@Path("phone") String mobile);

    @GET("/api2/acctinfo/{id}") Observable<ResponseResult> getAccountInfo(@Path
                                                                         ("id") String id, @Query("chk") String chk);

    /**
     * Same path as listUnpublishedPics, with an added pid query.
     */
    @GET("/api2/allnotpubpic/{id}") Observable<ResponseResult> getPicNotPublished(
            @Path("id") String id, @Query("pid") String pid, @Query("chk") String chk);

    @GET Observable<String> fetchText(@Url String url);

    /**
     * The path placeholder mobia is filled from the argument named mobilia.
     */
    @GET("/api2/mobilestatus/{mobia}")
    Observable<ResponseResult> getMobileStatus(
            @Path("mobia") String mobilia, @Query("chk") String chk);

    /**
     * The aid query takes its value from the argument named tid.
     */
    @GET("/api2/acctrecord/{id}") Observable<ResponseResult> getAccountRecord(
            @Path("id") String id, @Query("aid") String tid, @Query("chk") String chk);

    /**
     * Same endpoint as getRecommends, but decoded into ShowPicture items instead of Recommend
     * items.
     */
    @GET("api2/recommend/{page}") Observable<BaseBean<List<ShowPicture>>> getRecommendPics(
            @Path("page") String page);

    @POST("/api2/updateuseraccountinfo") Observable<ResponseResult> updateAccountInfo(
            @Body String body, @Query("chk") String chk);

    /**
     * The chk query is filled from the argument named tid.
     */
    @GET("/api2/msgreminds/{id}") Observable<BaseBean<List<Letter>>> getLetterReminds(
            @Path("id") String id, @Query("msgid") String msgId, @Query("chk") String tid);

    /**
     * Unlike most listings, the result is decoded straight into News, without the BaseBean
     * wrapper.
     */
    @GET("api2/newslist/{page}") Observable<News> getNewsList(@Path("page") String page);

    @POST("/api2/userwithdraw") Observable<ResponseResult> withdraw(
            @Body String body, @Query("chk") String chk);

    @GET("/api2/msgremindf/{id}") Observable<BaseBean<List<SendLetter>>> getSentLetterReminds(
            @Path("id") String id, @Query("msgid") String msgId, @Query("chk") String chk);

    @GET("api2/getnewestsale/{page}") Observable<BaseBean<List<SaleBean>>> getNewestSales(
            @Path("page") String page);

    @GET("api2/thirdlogin/{id}") Observable<BaseBean<ThridLoginState>> getThirdLoginState(
            @Path("id") String id, @Query("chk") String chk);

    /**
     * The rid query is filled from the argument named msgId.
     */
    @GET("/api2/msgremind/{id}") Observable<BaseBean<List<MessageBean>>> getMessageReminds(
            @Path("id") String id, @Query("rid") String msgId, @Query("chk") String chk);

    @Streaming @GET Observable<ResponseBody> downloadStream(@Url String url);

    @POST("/api2/getmobilecostsms") Observable<ResponseResult> getMobileCostSms(
            @Body String body, @Query("chk") String chk);

    /**
     * POSTs to the same path that getLetterReminds reads with GET.
     */
    @POST("/api2/msgreminds/{id}") Observable<BaseBean<String>> postLetterReminds(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @GET("api2/checkpswischanged/{id}") Observable<ResponseResult> checkPasswordChanged(
            @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/msgremind/{id}") Observable<BaseBean<String>> postMessageReminds(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/updateuserpassword") Observable<ResponseResult> updatePassword(
            @Query("chk") String chk, @Body String body);

    @GET("/api2/releasepic/{id}") Observable<ResponseResult> releasePic(@Path("id") String id,
                                                               @Query("pid") String pid, @Query("chk") String chk);

    @GET("api2/commentpage") @Headers("Cache-Control: public, max-age=2") Observable<BaseBean<List<NewsComment>>> getCommentPage(
            @Query("pageidx") String pageIdx, @Query("articleid") String articleId);

    @GET("/api2/editpic/{piccode}") Observable<ResponseResult> editPicByUser(
            @Path("piccode") String code, @Query("uid") String uid, @Query("chk") String chk);

    @POST("api2/addcomment") Observable<BaseBean<String>> addComment(
            @Body String body, @Query("chk") String chk);

    @POST("/api2/delpic/{id}") Observable<String> deletePic(@Path("id") String id,
                                                   @Body String body,
                                                   @Query("chk") String chk);

    @GET("api2/getunreadcomment/{id}") Observable<BaseBean<Count>> getUnreadCommentCount(
            @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/favorite/{id}") Observable<ResponseResult> postFavorite(@Path("id") String id,
                                                                @Body String body,
                                                                @Query("chk") String chk);

    /**
     * Fixed to page 1; getCommentsPaged reaches the same endpoint with the page passed as a path
     * argument.
     */
    @GET("api2/geticomment/1") Observable<BaseBean<List<NewsComment>>> getMyComments(
            @Query("userid") String userId, @Query("chk") String chk);

    @POST("/api2/setmobileandpwd/{id}") Observable<ResponseResult> setMobileAndPassword(
            @Path("id") String id, @Body String body, @Query("chk") String chk);

    @GET("api2/getreplyme/1") Observable<BaseBean<List<NewsComment>>> getRepliesToMe(
            @Query("userid") String userId, @Query("chk") String chk);

    @POST("api2/bindthird/{id}") Observable<BaseBean<String>> bindThirdAccount(
            @Path("id") String userId, @Query("chk") String chk, @Body String body);

    @GET("api2/havenewfb/{id}") Observable<BaseBean<Count>> getNewFeedBackCount(
            @Path("id") String id, @Query("chk") String chk);

    @POST("api2/unbindthird/{id}") Observable<BaseBean<String>> unbindThirdAccount(
            @Path("id") String userId, @Query("chk") String chk, @Body String body);

    /**
     * Accepts a cached copy up to one second old, given an OkHttp cache.
     */
    @GET(
            "api2/allfb/{id}") @Headers("Cache-Control: public, max-age=1") Observable<BaseBean<List<FeedBackAllBean>>> getAllFeedBacks(
            @Path("id") String id, @Query("chk") String chk);

    /**
     * Builds the same request as setMobileAndPassword. Retrofit binds arguments by annotation, not
     * position, so only the parameter order differs.
     */
    @POST("/api2/setmobileandpwd/{id}") Observable<ResponseResult> setMobileAndPasswordBody(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/insideletter/{id}") Observable<BaseBean<String>> sendInsideLetter(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/setpwd/{id}") Observable<String> setPassword(@Body String body,
                                                     @Path("id") String id,
                                                     @Query("chk") String chk);

    @GET("api2/geticomment/{page}") Observable<BaseBean<List<NewsComment>>> getCommentsPaged(
            @Path("page") String page, @Query("userid") String userId, @Query("chk") String chk);

    @GET("api2/getreplyme/{page}") Observable<BaseBean<List<NewsComment>>> getRepliesPaged(
            @Path("page") String page, @Query("userid") String userId, @Query("chk") String chk);

    @POST("api2/setuserinfo/{id}") Observable<String> setUserInfo(
            @Path("id") String id, @Body String body, @Query("chk") String chk);

    @GET("api2/singlefb/{id}") Observable<BaseBean<List<FeedBackDetailBean>>> getFeedBackDetail(
            @Path("id") String id, @Query("fbid") String fbid, @Query("chk") String chk);

    @POST("api2/batcheditpic/{id}") Observable<ResponseResult> batchEditPics(
            @Path("id") String id, @Query("chk") String chk, @Body String body);

    @POST("api2/batchdelpic/{id}") Observable<String> batchDeletePics(
            @Path("id") String id, @Body String body, @Query("chk") String chk);

    @GET("api2/hotdeal") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.HotDeal>>> getHotDeals();

    @GET("api2/recommend/{page}") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.Recommend>>> getRecommends(
            @Path("page") String page);

    @GET("api2/projectworks/{id}") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.ProDetailWorks>>> getProjectWorks(
            @Path("id") String id, @Query("page") String page);

    @GET("api2/hottalk") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.HotTalk>>> getHotTalks();

    @GET("api2/graphiclist") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.Graphic>>> getGraphics(
            @Query("lastid") String lastId, @Query("uid") String uid);

    @GET("api2/talkgraphic/{id}") Observable<BaseBean<List<com.telbelio.app.ahuitu.model.bean.Graphic>>> getTalkGraphics(
            @Path("id") String talkId, @Query("sort") String sort, @Query("lastid") String lastId,
            @Query("uid") String uid);

    @POST("api2/praisegraphic/{id}") Observable<BaseBean<String>> praiseGraphic(
            @Path("id") String graphicId, @Query("state") String state, @Query("chk") String chk);

    @POST("api2/favgraphic/{id}") Observable<BaseBean<String>> favoriteGraphic(
            @Path("id") String graphicId, @Query("state") String state, @Query("chk") String chk);
    @GET("api2/hotwords") Observable<BaseBean<String>> getHotWords();
}
