/*
 * Stand-in for Fresco's com.facebook.common.internal.Supplier.
 */
package com.facebook.common.internal;

public interface Supplier<T> {

    T get();
}
