// Stand-in for a final state, which stays (R8-renamed).
package M;

public class a0_2 extends k0_2 {
    public a0_2(int progress) {
        super(progress);
    }
}
