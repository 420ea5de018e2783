// Stand-in for Flutter's mouse cursor channel (R8-renamed): g is the cursor handler.
package B0;

public class e_2 {
    public r1.k_2 g;
}
