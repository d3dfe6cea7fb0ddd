/*
 * Maps a ResponseResult to its data as a string, throwing ClientException for a null bean or a
 * nonzero code so that the stream ends with an error.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.net.expand.exception.ClientException;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import io.reactivex.functions.Function;

public class ResultMapper implements Function<ResponseResult, String> {

    @Override
    public String apply(ResponseResult bean) throws Exception {
        if (bean == null) {
            throw new ClientException("not a right bean");
        }
        LogUtil.verbose("result_content", "result = " + bean.toString());
        if (bean.getCode() != 0) {
            throw new ClientException(bean.getMsg());
        }
        // String concatenation turns null data into the text "null".
        return bean.getData() + "";
    }

}
