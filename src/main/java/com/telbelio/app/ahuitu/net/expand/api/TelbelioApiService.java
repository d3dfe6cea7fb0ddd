package com.telbelio.app.ahuitu.net.expand.api;

import a.a.x;

import b.ac;
import b.ae;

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
    String baseUrl = "http://apk.service.example:9071";
    String secureBaseUrl = "https://app.service.example/";

    @GET("/api2/ver")
    x<ResponseResult> getApiVersion();

    @GET
    x<BaseBean<String>> fetchBaseBean(@Url String url);

    @GET("/api2/uploadedpic/{id}")
    x<ResponseResult>
    listUploadedPics(@Path("id") String id, @Query("page") int page,
                     @Query("chk") String chk);

    @POST("/api2/insideletter/{id}")
    x<BaseBean<String>>
    sendLetter(@Path("id") String id, @Body ac body, @Query("chk") String chk);

    @Multipart
    @POST("/api/upbackimg/{id}")
    x<ResponseResult> uploadBackImage(@Path("id") String id, @Part b.x.b_2 archive
    );

    @GET("/api2/favorite/{id}") @Headers("Cache-Control: public, max-age=2") x<ResponseResult> getFavorite(
            @Path("id") String id, @Query("chk") String chk);

    @Multipart
    @POST("api2/idcard/{id}")
    x<ResponseResult>
    uploadIdCard(@Path("id") String id, @Query("chk") String chk, @Part b.x.b_2 idCardImages);

    @POST("/api2/editpic/{piccode}")
    x<String> editPic(@Path("piccode") String picCode, @Query("chk") String chk,
                      @Body String body);

    @Multipart
    @POST("api2/upavatar/{id}")
    x<BaseBean<String>> uploadAvatar(@Path("id") String id, @Query("chk") String chk,
                                     @Part("name") String name, @Part b.x.b_2 image);

    @GET("/api2/register")
    x<ResponseResult>
    register(@Query("username") String userName, @Query("mobile") String mobile,
             @Query("pwd") String pwd, @Query("code") String code);

    @Multipart @POST("api2/addfb/{id}")
    x<ResponseResult> addFeedBackWithImages(
            @Path("id") String userId,
            @Query("fbid") String feedBackId, @Query("chk") String chk,
            @Part("data") String content,
            @PartMap() Map<String, ac> map);

    @Multipart @POST("api2/addfb/{id}")
    x<ResponseResult> addFeedBack(@Path("id") String userId,@Query("chk") String chk,
                                  @Part("data") String content, @PartMap() Map<String, ac> map);

    @Multipart @POST("api2/faceverify/{id}")
    x<ResponseResult> verifyFace(@Path("id") String userId,
                                 @QueryMap() Map<String, String> params,
                                 @Part("delta") String delta,
                                 @PartMap() Map<String, ac> map);
    @GET("/api2/userlogin")
    x<ResponseResult> login(@QueryMap Map<String, String> params);

    @GET("/api2/badword")
    x<ResponseResult> getBadWords();

    @GET("/api2/getkeyother")
    x<ResponseResult> getKeyOther(@Query("q") String q);

    @GET("/api2/reviewpic/{id}")
    x<ResponseResult>
    listReviewPics(@Path("id") String id, @Query("page") int page, @Query("chk") String chk);

    @GET("/api2/allnotpubpic/{id}")
    x<ResponseResult>
    listUnpublishedPics(@Path("id") String id, @Query("chk") String chk);

    @GET("/api2/userinfo/{id}")
    x<ResponseResult>
    getUserInfo(@Path("id") String id, @Query("chk") String chk,
                @Query("utype")
                        String utype);

    @POST("/api2/delfavorite/{id}")
    x<String> deleteFavorite(
            @Path("id") String id, @Body String body,
            @Query("fid") String fid, @Query("chk") String chk);

    @GET("api2/staticinfo?t=2")
    x<BaseBean<String>> getStaticInfo();

    @GET("/api2/usernamecheck")
    x<ResponseResult> checkUsername(@Query("name") String name);

    @GET("/api2/rejectpic/{id}")
    x<ResponseResult>
    listRejectedPics(@Path("id") String id,
                     @Query("page") int page,
                     @Query("chk") String chk);

    @GET("/api2/balance/{id}")
    x<ResponseResult> getBalance(
            @Path("id") String id, @Query("chk") String chk);

    @GET("/api2/tradingrecord/{id}")
    x<ResponseResult>
    getTradingRecord(@Path("id") String id,
                     @Query("tid") String tid,
                     @Query("chk") String chk);

    @GET("/api2/mobilesms/{id}")
    x<ResponseResult>
    sendSmsCode(@Path("id") String id, @Query("mobile") String mobile,
                @Query("smsid") String smsid, @Query("chk") String chk);

    @GET("api2/staticinfo?t=1")
    x<BaseBean<PicNetInfo>> getPicNetInfo();

    @GET("/api2/mobilenumcheck/{phone}")
    x<ResponseResult>
    checkMobileNumber(@Path("phone") String mobile);

    @GET("/api2/acctinfo/{id}") x<ResponseResult> getAccountInfo(@Path
                                                                         ("id") String id, @Query("chk") String chk);

    @GET("/api2/allnotpubpic/{id}") x<ResponseResult> getPicNotPublished(
            @Path("id") String id, @Query("pid") String pid, @Query("chk") String chk);

    @GET x<String> fetchText(@Url String url);

    @GET("/api2/mobilestatus/{mobia}")
    x<ResponseResult> getMobileStatus(
            @Path("mobia") String mobilia, @Query("chk") String chk);

    @GET("/api2/acctrecord/{id}") x<ResponseResult> getAccountRecord(
            @Path("id") String id, @Query("aid") String tid, @Query("chk") String chk);

    @GET("api2/recommend/{page}") x<BaseBean<List<ShowPicture>>> getRecommendPics(
            @Path("page") String page);

    @POST("/api2/updateuseraccountinfo") x<ResponseResult> updateAccountInfo(
            @Body String body, @Query("chk") String chk);

    @GET("/api2/msgreminds/{id}") x<BaseBean<List<Letter>>> getLetterReminds(
            @Path("id") String id, @Query("msgid") String msgId, @Query("chk") String tid);

    @GET("api2/newslist/{page}") x<News> getNewsList(@Path("page") String page);

    @POST("/api2/userwithdraw") x<ResponseResult> withdraw(
            @Body String body, @Query("chk") String chk);

    @GET("/api2/msgremindf/{id}") x<BaseBean<List<SendLetter>>> getSentLetterReminds(
            @Path("id") String id, @Query("msgid") String msgId, @Query("chk") String chk);

    @GET("api2/getnewestsale/{page}") x<BaseBean<List<SaleBean>>> getNewestSales(
            @Path("page") String page);

    @GET("api2/thirdlogin/{id}") x<BaseBean<ThridLoginState>> getThirdLoginState(
            @Path("id") String id, @Query("chk") String chk);

    @GET("/api2/msgremind/{id}") x<BaseBean<List<MessageBean>>> getMessageReminds(
            @Path("id") String id, @Query("rid") String msgId, @Query("chk") String chk);

    @Streaming @GET x<ae> downloadStream(@Url String url);

    @POST("/api2/getmobilecostsms") x<ResponseResult> getMobileCostSms(
            @Body String body, @Query("chk") String chk);

    @POST("/api2/msgreminds/{id}") x<BaseBean<String>> postLetterReminds(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @GET("api2/checkpswischanged/{id}") x<ResponseResult> checkPasswordChanged(
            @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/msgremind/{id}") x<BaseBean<String>> postMessageReminds(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/updateuserpassword") x<ResponseResult> updatePassword(
            @Query("chk") String chk, @Body String body);

    @GET("/api2/releasepic/{id}") x<ResponseResult> releasePic(@Path("id") String id,
                                                               @Query("pid") String pid, @Query("chk") String chk);

    @GET("api2/commentpage") @Headers("Cache-Control: public, max-age=2") x<BaseBean<List<NewsComment>>> getCommentPage(
            @Query("pageidx") String pageIdx, @Query("articleid") String articleId);

    @GET("/api2/editpic/{piccode}") x<ResponseResult> editPicByUser(
            @Path("piccode") String code, @Query("uid") String uid, @Query("chk") String chk);

    @POST("api2/addcomment") x<BaseBean<String>> addComment(
            @Body String body, @Query("chk") String chk);

    @POST("/api2/delpic/{id}") x<String> deletePic(@Path("id") String id,
                                                   @Body String body,
                                                   @Query("chk") String chk);

    @GET("api2/getunreadcomment/{id}") x<BaseBean<Count>> getUnreadCommentCount(
            @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/favorite/{id}") x<ResponseResult> postFavorite(@Path("id") String id,
                                                                @Body String body,
                                                                @Query("chk") String chk);

    @GET("api2/geticomment/1") x<BaseBean<List<NewsComment>>> getMyComments(
            @Query("userid") String userId, @Query("chk") String chk);

    @POST("/api2/setmobileandpwd/{id}") x<ResponseResult> setMobileAndPassword(
            @Path("id") String id, @Body String body, @Query("chk") String chk);

    @GET("api2/getreplyme/1") x<BaseBean<List<NewsComment>>> getRepliesToMe(
            @Query("userid") String userId, @Query("chk") String chk);

    @POST("api2/bindthird/{id}") x<BaseBean<String>> bindThirdAccount(
            @Path("id") String userId, @Query("chk") String chk, @Body String body);

    @GET("api2/havenewfb/{id}") x<BaseBean<Count>> getNewFeedBackCount(
            @Path("id") String id, @Query("chk") String chk);

    @POST("api2/unbindthird/{id}") x<BaseBean<String>> unbindThirdAccount(
            @Path("id") String userId, @Query("chk") String chk, @Body String body);

    @GET(
            "api2/allfb/{id}") @Headers("Cache-Control: public, max-age=1") x<BaseBean<List<FeedBackAllBean>>> getAllFeedBacks(
            @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/setmobileandpwd/{id}") x<ResponseResult> setMobileAndPasswordBody(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/insideletter/{id}") x<BaseBean<String>> sendInsideLetter(
            @Body String body, @Path("id") String id, @Query("chk") String chk);

    @POST("/api2/setpwd/{id}") x<String> setPassword(@Body String body,
                                                     @Path("id") String id,
                                                     @Query("chk") String chk);

    @GET("api2/geticomment/{page}") x<BaseBean<List<NewsComment>>> getCommentsPaged(
            @Path("page") String page, @Query("userid") String userId, @Query("chk") String chk);

    @GET("api2/getreplyme/{page}") x<BaseBean<List<NewsComment>>> getRepliesPaged(
            @Path("page") String page, @Query("userid") String userId, @Query("chk") String chk);

    @POST("api2/setuserinfo/{id}") x<String> setUserInfo(
            @Path("id") String id, @Body String body, @Query("chk") String chk);

    @GET("api2/singlefb/{id}") x<BaseBean<List<FeedBackDetailBean>>> getFeedBackDetail(
            @Path("id") String id, @Query("fbid") String fbid, @Query("chk") String chk);

    @POST("api2/batcheditpic/{id}") x<ResponseResult> batchEditPics(
            @Path("id") String id, @Query("chk") String chk, @Body String body);

    @POST("api2/batchdelpic/{id}") x<String> batchDeletePics(
            @Path("id") String id, @Body String body, @Query("chk") String chk);
}
