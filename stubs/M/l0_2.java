// Stand-in for the initial state (R8-renamed): b is its one instance.
package M;

public final class l0_2 extends k0_2 {
    public static final l0_2 b = new l0_2();

    private l0_2() {
        super(0);
    }
}
