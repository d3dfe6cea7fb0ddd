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

    @POST("api2/follow/{id}")
    Observable<String> followUser(@Path("id") String userId, @Body String body, @Query("chk") String chk);

    /** 用户信息，type 3 为关注/粉丝数 */
    @GET("api2/userinfo/{id}")
    Observable<String> fetchUserInfo(@Path("id") String userId, @Query("utype") int type, @Query("chk") String chk);

    /** 个人简介 */
    @POST("api2/resume/{id}")
    Observable<String> saveResume(@Path("id") String userId, @Body String body, @Query("chk") String chk);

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
}
