// Stand-in for Kotlin's Result intrinsics (R8-renamed).
package Q0;

public final class a_2 {
    public static void p(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
