/*
 * Process-wide event bus built on one serialized PublishRelay inside a lazily loaded holder class.
 * Posted objects go only to subscribers present at the time of the post. toObservable narrows the
 * stream to one event type.
 */
package com.telbelio.app.ahuitu.util.rxbus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

/**
 * EventBus
 */
public class EventBus {
    public static final int CODE_ONE=0x1;
    public static final int CODE_TWO=0x2;
    public static final int CODE_THREE=0x3;
    public static final int CODE_FOUR=0x4;
    public static final int CODE_FIVE=0x5;
    private final Relay<Object> subject;

    private EventBus() {
        // toSerialized() lets post() be called from several threads without overlapping emissions.
        // A relay never sends completion or error, so subscribers are not ended by the bus.
        this.subject = PublishRelay.create().toSerialized();
    }


    private static class EventBusHolder {
        /**
         * INSTANCE is created the first time getInstance() touches EventBusHolder. The JVM runs
         * class initialization once, so only one instance ever exists.
         */
        private static final EventBus INSTANCE = new EventBus();
    }

    public static EventBus getInstance() {
        return EventBusHolder.INSTANCE;
    }

    /**
     * 推送对象
     * @param object 任何对象
     */
    public void post(Object object) {
        subject.accept(object);
    }

    /**
     * 注册事件
     * @param eventClass 事件类型
     * @param <T> 泛型
     * @return 注册对象
     */
    public <T> Observable<T> toObservable(Class<T> eventClass) {
        // ofType passes only events that are instances of eventClass, subclasses included, and
        // casts them to T.
        return subject.ofType(eventClass);
    }

    /**
     * 获取被观察者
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

    /**
     * 重置
     */
    public void reset() {
        subject.unsubscribeOn(Schedulers.io());
    }

}
