// Stand-in for AndroidX's Preference.SummaryProvider (R8-renamed).
package Z;

import androidx.preference.Preference;

public interface a_2 {
    CharSequence c(Preference preference);
}
