package app.net;

import concurrent.SyncPool;

import okhttp3.internal.connection.j_2;

import pooling.ObjectPool;

public abstract class CallFactory {
    public static final j_2 pool = new j_2(10);

    public static ObjectPool newCall(int size, InstanceFactory factory) {
        return new ObjectPool(new SyncPool(size), factory, pool);
    }
}
