package com.alterel.sdk.cmtalker.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.AbstractList;
import java.util.Locale;

/**
 * Makes CmObjects and CmObjectLists. A CmObject is a proxy over a JSON object: setX(value) stores
 * value under the key "x", getX() reads it, cast views the same JSON object as another
 * sub-interface. A CmObject or CmObjectList value is stored as its JSON.
 */
public final class CmObject$Factory {

    private CmObject$Factory() {
    }

    public static CmObject create() {
        return proxy(CmObject.class, new JSONObject());
    }

    public static <T> CmObjectList<T> createList(Class<T> itemType) {
        return new JsonList<T>(new JSONArray());
    }

    static <T extends CmObject> T proxy(Class<T> type, JSONObject json) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                new JsonHandler(json)));
    }

    /** "setS" and "getS" both give "s"; "setAppKey" gives "app_key". */
    static String keyOf(String methodName) {
        String name = methodName.substring(3);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                key.append('_');
            }
            key.append(Character.toLowerCase(c));
        }
        return key.toString().toLowerCase(Locale.US);
    }

    static Object toJson(Object value) {
        if (value instanceof CmObject) {
            return ((CmObject) value).getInnerJSONObject();
        }
        if (value instanceof CmObjectList) {
            return ((CmObjectList<?>) value).getInnerJSONArray();
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static final class JsonHandler implements InvocationHandler {
        private final JSONObject json;

        JsonHandler(JSONObject json) {
            this.json = json;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            int argc = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return name.equals("hashCode") ? System.identityHashCode(proxy) : json.toString();
            }
            if (name.equals("cast") && argc == 1) {
                return proxy((Class<? extends CmObject>) args[0], json);
            }
            if (name.equals("getInnerJSONObject")) {
                return json;
            }
            if (name.startsWith("set") && name.length() > 3 && argc == 1) {
                json.put(keyOf(name), toJson(args[0]));
                return null;
            }
            if (name.startsWith("get") && name.length() > 3 && argc == 0) {
                Object value = json.opt(keyOf(name));
                return value == JSONObject.NULL ? null : value;
            }
            throw new UnsupportedOperationException(name);
        }
    }

    private static final class JsonList<T> extends AbstractList<T> implements CmObjectList<T> {
        private final JSONArray array;

        JsonList(JSONArray array) {
            this.array = array;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get(int index) {
            return (T) array.opt(index);
        }

        @Override
        public int size() {
            return array.length();
        }

        @Override
        public void add(int index, T item) {
            if (index != array.length()) {
                throw new UnsupportedOperationException("only adding at the end");
            }
            array.put(toJson(item));
        }

        @Override
        public T set(int index, T item) {
            T old = get(index);
            try {
                array.put(index, toJson(item));
            } catch (JSONException e) {
                throw new IndexOutOfBoundsException(e.getMessage());
            }
            return old;
        }

        @Override
        public JSONArray getInnerJSONArray() {
            return array;
        }
    }
}
