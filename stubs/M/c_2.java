// Stand-in for a running state, which takes only a higher one (R8-renamed).
package M;

public class c_2 extends k0_2 {
    public c_2(int progress) {
        super(progress);
    }
}
