package com.alterel.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls methods by name, for the platform battery statistics whose methods differ between
 * Android versions: a method this version lacks, or one that throws, gives null (or 0).
 */
public class ReflectionHelper {

    /** Methods found so far, by class, name and argument count. */
    private static final Map<String, Method> methods = new HashMap<String, Method>();

    /** Forgets the methods found so far. */
    public static void init() {
        synchronized (methods) {
            methods.clear();
        }
    }

    public static Object invokeGetter(Object target, String name) {
        return invoke(target, name);
    }

    /** A number result as a long; 0 when the call gives no number. */
    public static long invokeLong(Object target, String name, Object... args) {
        Object result = invoke(target, name, args);
        return result instanceof Number ? ((Number) result).longValue() : 0;
    }

    static Object invoke(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        Method method = find(target.getClass(), name, args.length);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method find(Class<?> type, String name, int argCount) {
        String key = type.getName() + "#" + name + "/" + argCount;
        synchronized (methods) {
            if (methods.containsKey(key)) {
                return methods.get(key);
            }
            Method found = null;
            for (Class<?> c = type; c != null && found == null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterTypes().length == argCount) {
                        m.setAccessible(true);
                        found = m;
                        break;
                    }
                }
            }
            methods.put(key, found);
            return found;
        }
    }
}
