/*
 * Stand-in for Google Play services' Task, complete when made: it holds a result or an exception.
 * getResult(type) gives the result, or throws the held exception when it is of that type (any
 * other exception is thrown wrapped in an IllegalStateException).
 */
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        throw new IllegalStateException(exception);
    }
}
