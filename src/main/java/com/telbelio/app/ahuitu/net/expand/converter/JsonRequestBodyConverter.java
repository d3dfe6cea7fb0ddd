/*
 * Serializes a request value to JSON with a Gson TypeAdapter and wraps the UTF-8 bytes in a
 * RequestBody with no media type.
 */
package com.telbelio.app.ahuitu.net.expand.converter;

import okhttp3.RequestBody;
import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class JsonRequestBodyConverter <T>  implements Converter<T, RequestBody> {
    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }


    public RequestBody toRequestBody(T value) throws IOException {
        // value must be non-null, since it is logged through toString before writing.
        LogUtil.log("request",value.toString());
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the bytes
        // before this could lose buffered characters.
        jsonWriter.close();
        return RequestBody.create(null, buffer.readByteString());
    }
}
