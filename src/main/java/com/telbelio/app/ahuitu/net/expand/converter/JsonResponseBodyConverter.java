/*
 * Reads a response body once as text and checks its code field through BaseBean before anything
 * else. It then deserializes the same text into the target type with the Gson adapter and closes
 * the body when done.
 */
package com.telbelio.app.ahuitu.net.expand.converter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import retrofit2.Converter;

public  class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    public T fromResponseBody(ResponseBody value) throws IOException {

        // The body can be consumed only once, so it is kept as a string and parsed twice below.
        String string = value.string();
        LogUtil.log("convert", string);

        try {
            // Any failure here, including invalid JSON, a null bean from an empty body, and the
            // 400001 case itself, is rethrown as a RuntimeException carrying only the message.
            BaseBean baseBean = gson.fromJson(string, BaseBean.class);
            int code = baseBean.getCode();
            if (code == 400001) {
                throw new RuntimeException("其他帐号登录");
            }

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        MediaType contentType = value.contentType();
        // The text is re-encoded in the body's declared charset, or UTF-8 when none is given,
        // before the adapter reads it.
        Charset charset = contentType != null ? contentType.charset(utf8Charset) : utf8Charset;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(string.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closed even when the adapter throws.
            value.close();
        }
    }
}
