// Stand-in for a content info holder (R8-renamed) that also carries the accessibility handler i.
package E0;

import android.content.ClipDescription;
import android.net.Uri;

public class U0_2 {
    public final Uri a;
    public final ClipDescription b;
    public final Uri c;
    public final int d;
    public Object i;

    public U0_2(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
        a = contentUri;
        b = description;
        c = linkUri;
        d = flags;
    }
}
