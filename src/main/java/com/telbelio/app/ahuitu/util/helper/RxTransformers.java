package com.telbelio.app.ahuitu.util.helper;

import a.a.ab;
import a.a.ac;
import a.a.x;

/**
 * Applies the app's subscribe and observe schedulers to a stream.
 */
public class RxTransformers {
    public static <T> ac<T, T> applySchedulers() {
        return new ac<T, T>() {
            @Override
            public ab<T> a(x<T> upstream) {
                return upstream.c(a.a.l.a_2.b()).a(a.a.a.b.a_2.a());
            }
        };
    }

}
