/*
 * Reusable float points served from a shared pool of 32, seeded from a zero template. Callers get
 * points through the obtain methods and hand them back with recycleInstance. The replenish
 * percentage is set to 0.5.
 */
package unnamed;

public class FloatPoint extends ObjectPool.Poolable {

    public static ObjectPool<FloatPoint> POOL;

    static {
        POOL = ObjectPool.create(32, new FloatPoint(0, 0));
        POOL.setReplenishPercentage(0.5f);
    }

    public float x, y;

    public FloatPoint() {
    }

    /**
     * 得到一个点
     */
    public static FloatPoint obtainEmpty() {
        return POOL.get();
    }

    /**
     * 得到一个指定x,y的点
     */
    public static FloatPoint obtainWith(float x, float y) {
        FloatPoint result = POOL.get();
        // Pooled points keep old coordinates, so both are overwritten before the point is
        // returned.
        result.x = x;
        result.y = y;
        return result;
    }

    /**
     * 得到一个指定点的复制点
     */
    public static FloatPoint obtainCopy(FloatPoint fp) {
        FloatPoint result = POOL.get();
        result.x = fp.x;
        result.y = fp.y;
        return result;
    }

    /**
     * After recycling, the caller must not keep using the instance, because a later obtain may
     * hand it out again.
     */
    public static void recycleInstance(FloatPoint instance) {
        POOL.recycle(instance);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        // Supplies a fresh zeroed point of this class when the pool asks for one.
        return new FloatPoint(0, 0);
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
