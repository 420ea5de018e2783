/*
 * A restricted continuation that always reports the empty coroutine context; resuming it rethrows
 * a failed result and otherwise completes with the resumed value itself.
 */
package E1;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Returns its argument after passing it to ResultKt.throwOnFailure, reporting the empty context.
 */
public final class b_2 extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure throws the exception carried by a failed Result, so only successful
        // values reach the return below.
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public b_2(Continuation<Object> completion) {
        super(completion);
    }
}
