/*
 * Repeatedly checks a condition, and between checks advances Robolectric's main looper by 100 ms
 * and sleeps 20 ms of real time so other threads can post their results. It throws AssertionError
 * once 15 s of wall-clock time pass.
 */
package com.telbelio.app.ahuitu;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper (and waits for background work) until a condition holds. */
public final class Loop {
    private Loop() {
    }

    public static void until(BooleanSupplier done) {
        // The deadline is wall-clock time, not looper time, so a condition that never becomes true
        // fails after about 15 real seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
