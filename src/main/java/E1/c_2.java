/*
 * A continuation step that completes with the value it is resumed with, rethrowing a carried
 * failure first.
 */
package E1;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Passes its argument through ResultKt.throwOnFailure and returns it unchanged.
 */
public final class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public c_2(Continuation<Object> completion, CoroutineContext executionContext) {
        // The context given here, not the completion's, is what getContext reports for this step.
        super(completion, executionContext);
    }
}
