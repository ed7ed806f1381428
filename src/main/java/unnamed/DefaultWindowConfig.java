/*
 * Supplies a BucketConfigBase whose array has 32 entries, each 5; INSTANCE holds one shared copy
 * built when the class loads.
 */
package unnamed;

public class DefaultWindowConfig extends BucketConfigBase {
    public final static DefaultWindowConfig INSTANCE = new DefaultWindowConfig();

    /**
     * The public constructor still lets callers build more instances, each with a fresh array.
     */
    public DefaultWindowConfig() {
        super(createDefaultArray());
    }

    public static int[] createDefaultArray() {
        int[] elems = new int[32];
        for (int i = 0; i < elems.length; i++) {
            int v = 5;
            elems[i] = v;
        }
        return elems;
    }

    public static DefaultWindowConfig getInstance() {
        return INSTANCE;
    }
}
