// Stand-in for AndroidX's ContentInfoCompat.Compat (R8-renamed).
package c0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface N {
    ClipData b();

    int m();

    ContentInfo o();

    int s();
}
