/*
 * Coroutine exception handler that prints each uncaught throwable's stack trace and rethrows
 * nothing; the caller supplies the context key it registers under.
 */
package app.ads2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LogExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public LogExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        throwable.printStackTrace();
    }
}
