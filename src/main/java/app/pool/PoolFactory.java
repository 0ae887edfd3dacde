/*
 * Builds object pools on top of a synchronized androidx pool. When that pool is empty, new
 * instances come from an ObjectFactory, and a Resetter runs on each returned instance. For
 * Poolable objects the pool also sets the released flag on their DefaultPoolState: false on
 * acquire and true on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class PoolFactory {
    /**
     * Every pool shares the single noOpResetter; the unchecked cast holds because that resetter
     * never uses its argument.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, @NonNull ObjectFactory<T> factory) {
        return new TrackingPool<>(new Pools.SynchronizedPool<>(size), factory,
                (Resetter<T>) (Resetter<?>) noOpResetter);
    }

    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {

        }
    };

    public static final class TrackingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final ObjectFactory<T> factory;
        public final Resetter<T> resetter;

        public TrackingPool(@NonNull Pools.Pool<T> pool, @NonNull ObjectFactory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Creation is logged only when that tag is enabled at verbose level.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // getPoolState must return a PoolState.DefaultPoolState, or this cast throws
            // ClassCastException; release has the same rule.
            if (result instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) result).getPoolState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).released = true;
            }
            resetter.reset(instance);
            // Returns false when the backing pool is already full, and the instance is then not
            // kept.
            return pool.release(instance);
        }
    }

    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    public interface Poolable {
        @NonNull
        PoolState getPoolState();
    }

    public interface ObjectFactory<T> {

        T create();
    }
}
