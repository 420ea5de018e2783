// Stand-in for a progress state (R8-renamed): a is its progress.
package M;

public class k0_2 {
    public final int a;

    public k0_2(int progress) {
        a = progress;
    }
}
