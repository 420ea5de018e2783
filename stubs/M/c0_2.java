// Stand-in for an idle state, which takes any new one (R8-renamed).
package M;

public class c0_2 extends k0_2 {
    public c0_2(int progress) {
        super(progress);
    }
}
