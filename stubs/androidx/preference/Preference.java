// Stand-in for AndroidX's Preference: the served archive needs resources this build can't merge.
package androidx.preference;

import android.content.Context;

public class Preference {
    private final Context a;

    public Preference(Context context) {
        a = context;
    }

    public Context getContext() {
        return a;
    }

    public interface SummaryProvider<T extends Preference> {
        CharSequence provideSummary(T preference);
    }
}
