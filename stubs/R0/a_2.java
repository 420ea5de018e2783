// Stand-in for the analytics SDK's id cache (R8-renamed): h its context, i the cached id.
package R0;

public final class a_2 {
    public static final a_2 a = new a_2();
    public Object h;
    public Object i;
}
