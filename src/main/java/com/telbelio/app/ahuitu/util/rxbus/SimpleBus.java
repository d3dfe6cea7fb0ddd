/*
 * Second singleton relay bus with the same design as EventBus but its own relay. Objects posted
 * here reach only SimpleBus subscribers.
 */
package com.telbelio.app.ahuitu.util.rxbus;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

/**
 * Bus
 */
public class SimpleBus {
    private final Relay<Object> subject;

    private SimpleBus() {
        this.subject = PublishRelay.create().toSerialized();
    }

    private static class SimpleBusHolder {
        private static final SimpleBus INSTANCE = new SimpleBus();
    }

    public static SimpleBus getInstance() {
        return SimpleBusHolder.INSTANCE;
    }

    public void post(Object object) {
        // Subscribers added after this call never see the object, because a PublishRelay keeps no
        // history.
        subject.accept(object);
    }

    public <T> Observable<T> toObservable(Class<T> eventClass) {
        // Filters by instance type. A posted String reaches both toObservable(String.class) and
        // toObservable(Object.class) subscribers.
        return subject.ofType(eventClass);
    }

    /**
     * 获取被观察者
     *
     * @return 被观察者
     */
    public Observable<Object> asObservable() {
        return subject;
    }

    /**
     * 判断是否有订阅
     *
     * @return true or false
     */
    public boolean hasObservers() {
        return subject.hasObservers();
    }


}
