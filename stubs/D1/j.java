// Stand-in for Kotlin's EmptyCoroutineContext (R8-renamed): f is the empty context.
package D1;

public final class j implements i_2 {
    public static final j f = new j();
}
