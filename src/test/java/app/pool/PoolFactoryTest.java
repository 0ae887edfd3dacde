/*
 * Checks a pool made by PoolFactory.createPool: it builds items through its factory when empty and
 * flags each item's PoolState on release and on acquire. The one test takes a capacity-1 pool
 * through two acquires, two releases and a reuse, and counts the factory calls along the way.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {
    static final class Item implements PoolFactory.Poolable {
        final PoolState.DefaultPoolState state = new PoolState.DefaultPoolState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void createsWhenEmptyAndMarksReleasedAndAcquired() {
        // A one-element array lets the factory lambda count its calls, since a plain local would
        // have to be effectively final.
        int[] created = {0};
        Pools.Pool<Item> pool = PoolFactory.createPool(1, () -> {
            created[0]++;
            return new Item();
        });
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertEquals(2, created[0]);
        assertNotSame(a, b);
        assertTrue(pool.release(a));
        assertTrue(a.state.released);
        // the pool is full: b is refused but still marked released
        assertFalse(pool.release(b));
        assertTrue(b.state.released);
        // The pooled item comes back with its flag cleared, and the count stays at 2, so no new
        // item was built.
        assertSame(a, pool.acquire());
        assertFalse(a.state.released);
        assertEquals(2, created[0]);
    }
}
