/*
 * Null-tolerant equality and hashing helpers that use java.util.Objects on API 19 and later and an
 * equivalent hand-written path on older Android versions.
 */
package app.util;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectUtils {
    public static boolean equals(Object a, Object b) {
        return Build.VERSION.SDK_INT >= 19 ? Objects.equals(a, b) : a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... objArr) {
        return Build.VERSION.SDK_INT >= 19 ? Objects.hash(objArr) : Arrays.hashCode(objArr);
    }

    public static <T> T requireNonNull(T t, String str) {
        Objects.requireNonNull(t, str);
        return t;
    }
}
