package com.telbelio.app.ahuitu.util.rxbus;

import a.a.x;
import a.a.l.a_2;

import com.c.c.c_2;
import com.c.c.d;

/**
 * EventBus
 */
public class EventBus {
    public static final int CODE_ONE=0x1;
    public static final int CODE_TWO=0x2;
    public static final int CODE_THREE=0x3;
    public static final int CODE_FOUR=0x4;
    public static final int CODE_FIVE=0x5;
    private final d<Object> subject;

    private EventBus() {
        this.subject = c_2.a().g();
    }


    private static class EventBusHolder {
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
        subject.a(object);
    }

    /**
     * 注册事件
     * @param eventClass 事件类型
     * @param <T> 泛型
     * @return 注册对象
     */
    public <T> x<T> toObservable(Class<T> eventClass) {
        return subject.b(eventClass);
    }

    /**
     * 获取被观察者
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

    /**
     * 重置
     */
    public void reset() {
        subject.f(a_2.b());
    }

}
