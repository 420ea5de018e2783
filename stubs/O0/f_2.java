// Stand-in for the analytics SDK's event flag holder (R8-renamed): a_3 is the SDK's context.
package O0;

import android.content.Context;
import org.json.JSONObject;

public class f_2 extends JSONObject {
    public Context a_3;
}
