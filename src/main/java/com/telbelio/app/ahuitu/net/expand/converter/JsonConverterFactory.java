/*
 * Retrofit converter factory that builds Gson-backed converters. Responses go through
 * JsonResponseBodyConverter with an adapter looked up for the declared type. Request bodies are
 * either sent as raw strings or serialized to JSON by JsonRequestBodyConverter.
 */
package com.telbelio.app.ahuitu.net.expand.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Construction goes only through create or createDefault; a null Gson is refused here
        // rather than failing later inside a converter.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson){
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        LogUtil.log("responseBodyConverter", type.getClass().getName());
        // Every response type is claimed, so converter factories registered after this one are
        // never asked for response bodies.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        Converter<?, RequestBody> converter ;
        // A String parameter is sent as-is, without JSON quoting and with no media type; any other
        // type is written as JSON by the adapter.
        if (String.class.equals(type)) {
            LogUtil.log("requestBodyConverter","1");
            converter = new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(null, value);
                }
            };
         }else {
            LogUtil.log("requestBodyConverter","2");
            converter = new JsonRequestBodyConverter<>(gson, adapter);
        }

        return converter;
    }
}
