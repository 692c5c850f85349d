// Stand-in for the app store library's task (Play Core, not rebuilt): an already finished task
// that runs success or failure listeners on the given executor.
package u6;

import java.util.concurrent.Executor;

public class e<T> {
    private final T result;
    private final Exception exception;

    public e(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public e<T> c(Executor executor, b<? super T> listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public e<T> b(Executor executor, a listener) {
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
        return this;
    }
}
