package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import x2.h_2;

import z2.v_2;

public final class IdentityTransformation<T> implements h_2<T> {
    /**
     * One shared instance serves every T because a returns its input unchanged and keeps no
     * per-type state.
     */
    private static final h_2<?> instance = new IdentityTransformation<>();

    @Override
    public void b(MessageDigest messageDigest) {
    }

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation) instance;
    }

    private IdentityTransformation() {
    }

    @Override
    public v_2<T> a(Context context, v_2<T> v_2Var, int i, int i2) {
        return v_2Var;
    }
}
