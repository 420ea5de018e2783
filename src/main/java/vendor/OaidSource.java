package vendor;

import android.content.Context;

/** A way to read the device's OAID; OaidManager's type picks which. */
public interface OaidSource {
    String getOaid(Context context);
}
