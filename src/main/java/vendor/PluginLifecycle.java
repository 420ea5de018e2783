package vendor;

import android.content.Context;

public interface PluginLifecycle {
    String getOaid(Context context);
}
