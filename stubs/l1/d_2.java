// Stand-in for Flutter's image decoding options (R8-renamed); only the type is used.
package l1;

public class d_2 {
}
