package com.telbelio.app.ahuitu.net.expand;

/**
 * 与 BaseObserver 相同：code 为 0 交给 onData，否则交给 onFailure
 */
public abstract class ApiObserver<T> extends BaseObserver<T> {
}
