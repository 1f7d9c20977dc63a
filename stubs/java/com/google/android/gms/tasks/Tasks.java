/*
 * Stand-in for Google Play services' Tasks, only what GoogleLogin calls: forResult(result) a task
 * completed with that result, forException(exception) a task failed with that exception.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
