package E1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.ResultKt;
import org.junit.Test;

public class ContinuationTest {
    @Test
    public void stepsHandBackValuesAndThrowFailures() {
        b_2 step = new b_2(null);
        c_2 withContext = new c_2(null, D1.j.f);
        assertSame(D1.j.f, step.getContext());
        assertEquals("value", step.m("value"));
        assertEquals(1, withContext.m(1));
        Object failure = ResultKt.createFailure(new IllegalStateException("failed"));
        assertThrows(IllegalStateException.class, () -> step.m(failure));
        assertThrows(IllegalStateException.class, () -> withContext.m(failure));
    }
}
