/*
 * Retrofit converter factory that handles only two cases. A ResponseResult response is built field
 * by field from the JSON with org.json, and a String request body is written as UTF-8 text. For
 * any other type it returns null, so Retrofit asks the next registered factory.
 */
package com.telbelio.app.ahuitu.net.expand.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.net.expand.exception.NetIoException;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseResultConverterFactory extends Converter.Factory {
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    public static ResponseResultConverterFactory createDefault() {
        return create(new Gson());
    }

    public static ResponseResultConverterFactory create(Gson gson) {
        return new ResponseResultConverterFactory(gson);
    }

    private final Gson gson;

    private ResponseResultConverterFactory(Gson gson) {
        // A null Gson is refused at construction.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact ResponseResult type is handled; a subclass or generic wrapper gets null.
        return ResponseResult.class.equals(type) ? new Converter<ResponseBody, ResponseResult>() {
            @Override
            public ResponseResult convert(ResponseBody value) throws IOException {

                return parseResult(value);
            }

            public ResponseResult parseResult(ResponseBody value)throws IOException{
                // The body is read fully as text, so it cannot be read again after this call.
                String result = value.string();
                LogUtil.log("response_url_result",result);

                try {
                    JSONObject json = new JSONObject(result);
                    ResponseResult resultObj = new ResponseResult();
                    // Missing fields fall back to org.json defaults: code 0, and empty strings for
                    // msg and data. Example: {"code":1} gives code 1, msg "" and data "". A nested
                    // data object is kept as its JSON text.
                    resultObj.setCode(json.optInt("code"));
                    resultObj.setMsg(json.optString("msg"));
                    resultObj.setData(json.optString("data"));
                    return resultObj;
                } catch (JSONException e) {
                   // Text that is not a JSON object is reported as NetIoException, and the
                   // original exception is dropped.
                   throw new NetIoException("json not format");
                }

            }

        } : null;
    }


    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // String bodies are written raw as UTF-8 without JSON quoting and with no media type.
        return String.class.equals(type) ? new Converter<String, RequestBody>() {
            @Override public RequestBody convert(String value) throws IOException {
                Buffer buffer = new Buffer();
                Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
                writer.write(value);
                // Closing the writer flushes its characters into the buffer before the bytes are
                // read.
                writer.close();
                return RequestBody.create(null, buffer.readByteString());
            }
        } : null;
    }
}
