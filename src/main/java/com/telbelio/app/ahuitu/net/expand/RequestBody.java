package com.telbelio.app.ahuitu.net.expand;

/**
 * 与 ResultMapper 相同：把 ResponseResult 应答转成 data 字符串，code 不为 0 时抛出 ClientException
 */
public class RequestBody extends ResultMapper {
}
