/*
 * Creates a thread-safe Glide object pool that holds up to size instances and builds new ones with
 * the given factory.
 */
package app.net;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;

public abstract class CallFactory {

    public static <T extends Poolable> Pools.Pool<T> newCall(int size, FactoryPools.Factory<T> factory) {
        return FactoryPools.threadSafe(size, factory);
    }
}
