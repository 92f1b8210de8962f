package app.resource;

import t3.j_2;

import z2.v_2;

public class SimpleResource<T> implements v_2<T> {
    protected final T data;

    @Override
    public Class<T> c() {
        // This is the runtime class of data, so an instance of a subclass reports the subclass.
        return (Class<T>) data.getClass();
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public void e() {
    }

    public SimpleResource(T data) {
        this.data = j_2.d(data);
    }

    @Override
    public final T get() {
        return data;
    }
}
