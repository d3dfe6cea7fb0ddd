/*
 * Deprecated callback interface whose single method, execute, takes no arguments and returns
 * nothing.
 */
package com.telbelio.app.ahuitu.service.callback;

/**
 * 服务回调接口
 */
@Deprecated
public interface ServiceCallback {
    void execute();
}
