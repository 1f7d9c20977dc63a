/*
 * Stand-in for Play Core's Task. A task here is created already complete: successful with a
 * result, or failed with an exception. Each listener added runs later, never inside the add call:
 * a completion listener is posted to the main looper (TaskExecutors.MAIN_THREAD), a failure or
 * success listener to the executor given, and only when the outcome matches.
 */
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public class Task<T> {

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public void addOnCompleteListener(OnCompleteListener<T> listener) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this));
    }

    public void addOnFailureListener(Executor executor, OnFailureListener listener) {
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
    }

    public void addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
