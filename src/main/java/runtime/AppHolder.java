package runtime;

import android.content.Context;

/** Holds the context given by whoever starts the SDK. */
public final class AppHolder {
    public static final AppHolder instance = new AppHolder();
    /**
     * Volatile, so a context set on one thread is seen by the others; null until set.
     */
    public volatile Context context;
}
