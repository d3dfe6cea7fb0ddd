/*
 * Walks up a class's superclass chain to the first parameterized superclass and returns its first
 * type argument as a Class; getGenericType is an alias.
 */
package com.telbelio.app.ahuitu.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取子类在泛型父类上给出的第一个类型参数, 如 Foo extends Base&lt;BarView&gt; 得到 BarView.class.
 */
public class TypeUtil {

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            if (cls == null) {
                // Reaching the top of the chain with no parameterized superclass gives null.
                return null;
            }
            type = cls.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType) {
            // A parameterized argument is reduced to its raw class: Base<List<String>> gives
            // List.class.
            arg = ((ParameterizedType) arg).getRawType();
        }
        return (Class<T>) arg;
    }

    public static <T> Class<T> getGenericType(Class<?> cls) {
        return getGenericClass(cls);
    }
}
