/*
 * A coroutine exception handler that prints the stack trace of each exception it receives and does
 * nothing else; the caller supplies the context key.
 */
package app.connect;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ExceptionLogger(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable exception) {
        exception.printStackTrace();
    }
}
