/*
 * Process-wide singleton that owns one OkHttpClient with a disk cache and builds Retrofit services
 * on it. Every request passes cacheInterceptor, which rewrites Cache-Control depending on network
 * availability, then logInterceptor, which logs the exchange, buffers the body and turns certain
 * business codes in the JSON into exceptions. createService picks a converter by mode constant and
 * wraps the resulting service in a dynamic proxy whose handler is a TokenProxyHandler given this
 * client. As a ProgressListener, onProgress cancels all calls on the shared client and restarts
 * MainActivity with a login flag and a message chosen by code.
 */
package com.telbelio.app.ahuitu.net.expand;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import okio.Buffer;
import okio.BufferedSource;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.net.expand.auth.TokenProxyHandler;
import com.telbelio.app.ahuitu.net.expand.converter.JsonConverterFactory;
import com.telbelio.app.ahuitu.net.expand.converter.ResponseResultConverterFactory;
import com.telbelio.app.ahuitu.net.expand.converter.TextConverterFactory;
import com.telbelio.app.ahuitu.net.expand.exception.DataException;
import com.telbelio.app.ahuitu.net.expand.exception.EmptyResponseException;
import com.telbelio.app.ahuitu.net.expand.exception.ServerException;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端封装
 */
public class RetrofitClient implements ProgressListener {

    public static final String LOG_TAG = "retrofit";
    /**
     * Converter modes accepted by createService; any other value falls back to MODE_STRING in
     * createServiceByMode.
     */
    public static final int MODE_STRING = 0;
    public static final int MODE_GSON = 1;
    public static final int MODE_CUSTOM = 2;
    public static final int MODE_FORM = 3;
    /**
     * Seven days in seconds, 60*60*24*7 = 604800, used as max-stale while the device is offline.
     */
    private static final long CACHE_MAX_STALE_SECONDS = 60L * 60L * 24L * 7L;
    private static final long ZERO_TIMESTAMP = 0L;
    private static final int MILLIS_PER_MINUTE = 60 * 1000;
    /**
     * Created eagerly when the class loads, and its constructor reads GlobalParam.getAppContext(),
     * so the application context must be set before RetrofitClient is first referenced.
     */
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private static long lastRequestTime = 0;
    /**
     * Single OkHttpClient shared by every service built here; onProgress cancels calls on it for
     * all of them.
     */
    private OkHttpClient httpClient;
    /**
     * Used for the connect, read and write timeouts alike.
     */
    private int timeoutSeconds = 30;
    /**
     * Registered both as an application and a network interceptor, so it rewrites the outgoing
     * request before the cache lookup and the network response before OkHttp's cache stores it.
     */
    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request requesst = chain.request();
            String cacheControl = requesst.cacheControl().toString();

            LogUtil.log(LOG_TAG, "---" + cacheControl + "!-" + "\n" + requesst.headers());
            if (NetworkUtil.isNetworkAvailable(GlobalParam.getAppContext())) {
                // A header shorter than ten characters is replaced: an empty value or "no-cache"
                // (8 characters) becomes "public, max-age=0", while "max-age=60" (10 characters)
                // is kept; max-age=0 lets the response be stored but revalidated on the next
                // online request.
                if (cacheControl.length() < 10) {
                    cacheControl = "public, max-age=0";
                }
                return chain.proceed(requesst.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build())
                        .newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
            } else {
                // Offline, only-if-cached forbids network use and max-stale accepts cached copies
                // up to 604800 seconds old; if nothing usable is cached, OkHttp answers with a
                // 504, which logInterceptor turns into a ServerException.
                return chain.proceed(requesst.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_MAX_STALE_SECONDS).build())
                        .newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_MAX_STALE_SECONDS).build();
            }
        }
    };

    /**
     * Added after cacheInterceptor as an application interceptor, so it sees the rewritten request
     * and the final response, including cache hits.
     */
    private Interceptor logInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            LogUtil.d("reslut nowtoken", GlobalParam.getUserAgent());
            Request request = chain.request();
            LogUtil.log("requestUrl", request.body() + " ---" + request.url());
            //读取请求的信息
            StringBuilder builderHeader = new StringBuilder();
            builderHeader.append("请求网址: " + "\n");
            builderHeader.append(request.url() + " \n");
            builderHeader.append(" 请求头部信息：\n");
            builderHeader.append(request.headers());

            StringBuilder builder = new StringBuilder();
            //读取响应的结果
            Request newRequest = request.newBuilder()
                    .build();
            Response response = chain.proceed(newRequest);

            LogUtil.log("response", response.body() + " ---");
            // A 504, which is also what OkHttp returns for an unsatisfiable only-if-cached
            // request, closes the response and fails the call with ServerException("504").
            if (response.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                response.close();
                throw new ServerException("504");
            }

            LogUtil.log(LOG_TAG, builder.append(builderHeader).append("响应头部信息：\n").append(response.headers()).toString());

            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading from a clone of the buffer leaves the original bytes
            // in place, so the converter downstream can still read the body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // UTF-8 is the fallback when the Content-Type carries no charset; an unsupported
            // charset returns the response without body logging or code checks.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    LogUtil.log(LOG_TAG, "");
                    LogUtil.log(LOG_TAG, "Couldn't decode the response body; charset is likely malformed.");
                    return response;
                }
            }
            String stringBody = buffer.clone().readString(charset);
            // contentLength is -1 when the length is unknown, so such bodies are logged too; only
            // an explicit 0 skips logging.
            if (contentLength != 0) {
                LogUtil.e(LOG_TAG, "--------------------------------------------" + "开始打印返回数据" + "----------------------------------------------------");

                LogUtil.e(LOG_TAG, stringBody);
                LogUtil.e(LOG_TAG, "--------------------------------------------" + "结束打印返回数据" + "----------------------------------------------------");
            }

            // 根据返回的code抛出对应的异常
            if (!TextUtils.isEmpty(stringBody)) {
                try {
                    // A JSON body is parsed as BaseBean, and codes 400001 to 400007 become
                    // exceptions that fail the call before the converter runs; other codes, and
                    // bodies Gson rejects as non-JSON, pass through unchanged.
                    BaseBean baseBean = new Gson().fromJson(stringBody, BaseBean.class);
                    if (baseBean != null) {
                        switch (baseBean.getCode()) {
                            case 400001:
                                throw new DataException("oth");
                            case 400002:
                                throw new DataException("unk");
                            case 400003:
                                throw new EmptyResponseException();
                            case 400004:
                            case 400005:
                            case 400006:
                            case 400007:
                                throw new DataException("ill");
                            default:
                                break;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // 不是JSON的返回数据不做处理
                }
            }
            return response;
        }
    };

    /**
     * Private, so the eager INSTANCE is the only client; it builds the cache-enabled OkHttpClient.
     */
    private RetrofitClient() {
        LogUtil.d(LOG_TAG + "_create", "retrofit create once");
        initClient(true);
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 Retrofit 客户端
     */
    private void initClient(boolean cacheEnable) {
        //设置缓存路径
        File httpCacheDirectory = new File(GlobalParam.getAppContext().getCacheDir(), "HttpCache");
        //设置缓存 100M

        okhttp3.Cache cache = new okhttp3.Cache(httpCacheDirectory, 100 * 1024 * 1024);

        //需要使用缓存时才加上缓存拦截器
        if (cacheEnable) {
            // With caching on, cacheInterceptor runs at both layers and ahead of logInterceptor,
            // and connection failures are retried; the disk cache is the HttpCache folder under
            // the app cache dir, capped at 100*1024*1024 = 104857600 bytes.
            httpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .addNetworkInterceptor(cacheInterceptor)
                    .addInterceptor(cacheInterceptor)
                    .addInterceptor(logInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        } else {
            // Here the Cache is still attached but nothing rewrites Cache-Control, so only the
            // server's own headers decide what gets cached.
            httpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(logInterceptor)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Builds the real Retrofit service for the mode, then returns a java.lang.reflect.Proxy
     * implementing clz whose every method call goes to a TokenProxyHandler holding that service
     * and this client; clz must be an interface for Proxy to accept it.
     */
    public <T> T createService(String baseUrl, Class<T> clz, int modeReturn) {
        T api = createServiceByMode(baseUrl, clz, modeReturn);
        return (T) Proxy.newProxyInstance(
                clz.getClassLoader(),
                new Class[]{clz},
                new TokenProxyHandler(api, this)
        );
    }

    /**
     * Mode values outside the four constants fall through the switch to the string-mode service.
     */
    @SuppressWarnings("unchecked")
    private <T> T createServiceByMode(String baseUrl, Class<T> clz, int modeReturn) {
        switch (modeReturn) {
            case MODE_STRING:
                return createDefaultService(baseUrl, clz);
            case MODE_GSON:
                return createGsonService(baseUrl, clz);
            case MODE_CUSTOM:
                return createCustomService(baseUrl, clz);
            case MODE_FORM:
                return createFormatService(baseUrl, clz);
        }
        return createDefaultService(baseUrl, clz);
    }

    /**
     * Each create method builds a new Retrofit on the shared httpClient with the RxJava2 call
     * adapter, and the four differ only in the converter factory.
     */
    public <T> T createDefaultService(String baseUrl, Class<T> clz) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(new TextConverterFactory())
                .build().create(clz);
    }

    public <T> T createGsonService(String baseUrl, Class<T> clz) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clz);
    }

    public <T> T createCustomService(String baseUrl, Class<T> clz) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.createDefault())
                .build().create(clz);
    }

    public <T> T createFormatService(String baseUrl, Class<T> clz) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseResultConverterFactory.createDefault())
                .build().create(clz);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public void onStart() {
    }

    /**
     * Cancels every queued and running call on the shared client, then restarts MainActivity in a
     * fresh task with launcher_login set and the message at index code of the request_error string
     * array; code must be a valid index, or the lookup inside the posted Runnable throws on the
     * main thread.
     */
    @Override
    public void onProgress(final int code) {

        httpClient.dispatcher().cancelAll();
        final String[] messages = GlobalParam.getAppContext().getResources().getStringArray(R.array.request_error);

        // Posting to the main Looper lets this run when called from an OkHttp worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 清空任务栈后打开主页面，并带上登录标记和提示信息
                Intent intent = new Intent(GlobalParam.getAppContext(), MainActivity.class);
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK finishes the activities already in that task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("launcher_login", true);
                intent.putExtra("key_string", messages[code]);
                GlobalParam.getAppContext().startActivity(intent);
            }
        });


    }

}
