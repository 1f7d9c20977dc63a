/*
 * Stand-in for Google Play services' Task (obfuscated name e.b.a.b.k.f), complete when made: it
 * holds a result or an exception. a(type) is getResult(type): the result, or the held exception
 * thrown when it is of that type (any other exception is thrown wrapped in an
 * IllegalStateException).
 */
package e.b.a.b.k;

public class f<T> {

    private final T result;
    private final Exception exception;

    public f(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        throw new IllegalStateException(exception);
    }
}
