package com.telbelio.app.ahuitu.util.rxbus;

import a.a.x;

import com.c.c.c_2;
import com.c.c.d;

/**
 * Bus
 */
public class SimpleBus {
    private final d<Object> subject;

    private SimpleBus() {
        this.subject = c_2.a().g();
    }

    private static class SimpleBusHolder {
        private static final SimpleBus INSTANCE = new SimpleBus();
    }

    public static SimpleBus getInstance() {
        return SimpleBusHolder.INSTANCE;
    }

    public void post(Object object) {
        subject.a(object);
    }

    public <T> x<T> toObservable(Class<T> eventClass) {
        return subject.b(eventClass);
    }

    /**
     * 获取被观察者
     *
     * @return 被观察者
     */
    public x<Object> asObservable() {
        return subject;
    }

    /**
     * 判断是否有订阅
     *
     * @return true or false
     */
    public boolean hasObservers() {
        return subject.b();
    }


}
