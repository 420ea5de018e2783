// Stand-in for AppCompat's Toolbar: its menu view's presenter, menu host and menu callback.
package androidx.appcompat.widget;

/**
 * Unlike AppCompat's Toolbar, this is not a View.
 */
public class Toolbar {
    public final MenuView f = new MenuView();
    public final MenuHost L = new MenuHost();
    public m.l_2 T;

    /** Whether the overflow menu is showing. */
    public boolean o() {
        return f.y != null && f.y.f();
    }

    public static class MenuView {
        public n.j y;
    }

    public static class MenuHost {
        public Runnable invalidateMenu;

        /** Re-prepares the menu. */
        public void c() {
            if (invalidateMenu != null) invalidateMenu.run();
        }
    }
}
