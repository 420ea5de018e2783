package identifier;

import android.content.Context;
import java.lang.reflect.Method;

/** The system's OAID provider, found once by reflection; null where the system has none. */
public final class IdentifierHolder {
    public static Class<?> providerClass;
    public static Object providerInstance;
    public static Method oaidMethod;

    static {
        // Any failure leaves all three fields null together, so testing one of them is enough.
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.getDeclaredConstructor().newInstance();
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            providerClass = null;
            providerInstance = null;
            oaidMethod = null;
        }
    }
}
