// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Turns app objects into stored values and back, and orders stored values as queries do. */
final class Values {
    private Values() {}

    /** Reads a map, or an object through its getters, into stored fields. */
    static Map<String, Object> fromObject(Object object) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
                // Keys pass through String.valueOf; the real SDK rejects maps with non-string
                // keys.
                fields.put(String.valueOf(e.getKey()), store(e.getValue()));
            }
            return fields;
        }
        for (Method getter : object.getClass().getMethods()) {
            String name = propertyName(getter);
            if (name == null) continue;
            try {
                Object value = getter.invoke(object);
                if (value == null && serverTimestamp(object.getClass(), getter, name)) {
                    // Uses the device clock at serialization, not the server's commit time as real
                    // Firestore does.
                    value = Timestamp.now();
                }
                fields.put(name, store(value));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + name, e);
            }
        }
        return fields;
    }

    static Object store(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Map) return fromObject(value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(store(item));
            return list;
        }
        // Other objects, nested app objects included, stay as they are; the real mapper turns
        // nested beans into maps.
        return value;
    }

    /** Builds an object of the class through its no-argument constructor and its setters. */
    static <T> T toObject(Map<String, Object> fields, Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Method setter : type.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) continue;
                String name = decapitalize(setter.getName().substring(3));
                if (fields.containsKey(name)) {
                    setter.invoke(object, convert(fields.get(name), setter.getParameterTypes()[0]));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            // Out-of-range longs and fractional doubles are narrowed silently here; the real
            // mapper throws instead.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == String.class) return n.toString();
        }
        if (value instanceof Timestamp && type == Date.class) return ((Timestamp) value).toDate();
        return value;
    }

    private static String propertyName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) return decapitalize(n.substring(3));
        if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1))) return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static boolean serverTimestamp(Class<?> type, Method getter, String name) {
        if (getter.isAnnotationPresent(ServerTimestamp.class)) return true;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                return f.isAnnotationPresent(ServerTimestamp.class);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return false;
    }

    /** Firestore's order across types: null, booleans, numbers, timestamps, strings, the rest. */
    static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) return byRank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        // Double.compare puts NaN after all numbers; Firestore sorts NaN before them.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Maps, lists and other kinds all compare equal here; Firestore orders them too.
        return 0;
    }

    static boolean sameType(Object a, Object b) {
        return a != null && b != null && rank(a) == rank(b);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
