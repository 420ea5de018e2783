package reflection;

import java.lang.reflect.Method;

/**
 * Holds the looked-up method; null until someone sets it.
 */
public final class ReflectionHelper {
    /** ActivityThread.currentApplication, found on first use. */
    public static Method currentApplicationMethod;
}
