/*
 * Checks two continuation step objects. A plain value given to invokeSuspend must come straight
 * back, and a failure built with ResultKt.createFailure must be thrown as its own exception.
 */
package E1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ContinuationTest {
    @Test
    public void stepsHandBackValuesAndThrowFailures() {
        // Both objects are built with a null completion, so only their direct answers are checked.
        b_2 step = new b_2(null);
        c_2 withContext = new c_2(null, EmptyCoroutineContext.INSTANCE);
        // The step built without a context must still report the empty coroutine context.
        assertSame(EmptyCoroutineContext.INSTANCE, step.getContext());
        assertEquals("value", step.invokeSuspend("value"));
        assertEquals(1, withContext.invokeSuspend(1));
        Object failure = ResultKt.createFailure(new IllegalStateException("failed"));
        assertThrows(IllegalStateException.class, () -> step.invokeSuspend(failure));
        assertThrows(IllegalStateException.class, () -> withContext.invokeSuspend(failure));
    }
}
