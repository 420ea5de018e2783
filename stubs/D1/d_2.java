// Stand-in for Kotlin's Continuation (R8-renamed).
package D1;

public interface d_2 {
    i_2 getContext();
}
