// Stand-in for Kotlin's CoroutineContext (R8-renamed).
package D1;

public interface i_2 {
}
