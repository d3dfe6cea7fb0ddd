/*
 * Converts String responses and String request bodies. A response whose JSON code is 0 is returned
 * as the full text, and a code listed in errorCodes is returned as just its msg. Any other code
 * throws NetIoException, and text that is not a JSON object is returned unchanged. Other types get
 * null, so Retrofit tries the next factory.
 */
package com.telbelio.app.ahuitu.net.expand.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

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

public class TextConverterFactory extends Converter.Factory {

    private final static MediaType textHtmlType = MediaType.parse("text/html; charset=utf-8");
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset utf8Charset = Charset.forName("UTF-8");


    /**
     * Codes listed here turn a failure into a normal String result holding the server's msg, so
     * callers must tell it apart from a success body themselves.
     */
    public static final int[] errorCodes = {400001, 400002, 400003, 400004, 400005, 400006, 400007};

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return String.class.equals(type) ? new Converter<ResponseBody, String>() {

            @Override
            public String convert(ResponseBody value) throws IOException {
                return parseResponse(value);
            }

            public String parseResponse(ResponseBody value) throws IOException {
                String result = value.string();
                LogUtil.log("response_url_result", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code defaults to -1, which is not listed, so such an object
                    // throws. Example: {"code":400002,"msg":"x"} returns "x";
                    // {"code":500,"msg":"y"} throws with "y"; {"code":0} returns the whole text.
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        boolean knownError = isKnownErrorCode(code);
                        if (knownError) {
                            result = json.optString("msg");
                        } else {
                            throw new NetIoException(json.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, and the raw text is then returned as the
                    // result.
                    e.printStackTrace();
                }

                return result;
            }

        } : null;
    }

    /**
     * Linear scan over errorCodes; the order of the entries does not matter.
     */
    private boolean isKnownErrorCode(int errorCode) {
        boolean knownError = false;
        for (int i = 0; i < errorCodes.length; i++) {
            if (errorCode == errorCodes[i]) {
                knownError = true;
                break;
            }
        }
        return knownError;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, //注解
                                                          Annotation[] methodAnnotations, //方法
                                                          Retrofit retrofit) {
        // The raw type lets one variable hold either the String converter or null.
        Converter converter;
        LogUtil.log("feedback convert", type.toString());
        LogUtil.log("feedback convert", type.toString());
        // Only String parameters are converted, written as UTF-8 with no media type; null leaves
        // other types to the next factory.
        if (String.class.equals(type)) {
            converter = new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {

                    Buffer buffer = new Buffer();
                    Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
                    writer.write(value);
                    writer.close();
                    return RequestBody.create(null, buffer.readByteString());
                }
            };
        } else {
            converter = null;
        }

        return converter;
    }


}
