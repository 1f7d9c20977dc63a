/*
 * Stand-in for Play Core's Task (obfuscated name e.b.a.c.a.g.r). A task here is created already
 * complete: successful with a result, or failed with an exception. f() is isSuccessful, d() is
 * getResult. Each listener added runs later, never inside the add call: a completion listener
 * is posted to the main looper (e_2.a), a failure or success listener to the executor given, and
 * only when the outcome matches.
 */
package e.b.a.c.a.g;

import java.util.concurrent.Executor;

public class r<T> {

    private final T result;
    private final Exception exception;

    public r(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean f() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public void a(a_2<T> listener) {
        e_2.a.execute(() -> listener.a(this));
    }

    public void a(Executor executor, b_2 listener) {
        if (exception != null) {
            executor.execute(() -> listener.a(exception));
        }
    }

    public void a(Executor executor, c_2 listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
