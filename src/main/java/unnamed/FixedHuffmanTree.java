/*
 * Builds the 288 code lengths of DEFLATE's fixed literal/length table and hands them to the base
 * class once, as a shared static instance.
 */
package unnamed;

public class FixedHuffmanTree extends BucketConfigBase {

    public static final FixedHuffmanTree FIXED_TREE;

    public static int[] buildFixedLengths() {
        int[] lengths = new int[288];
        // A single i runs through all four loops, giving 144 eights, 112 nines, 24 sevens and then
        // 8 eights.
        int i = 0;
        for (; i < 144; i++)
            lengths[i] = 8;

        for (; i < 256; i++)
            lengths[i] = 9;

        for (; i < 280; i++)
            lengths[i] = 7;

        for (; i < 288; i++) {
            lengths[i] = 8;
        }

        return lengths;
    }

    public FixedHuffmanTree() {
        super(buildFixedLengths());
    }

    static {
        FIXED_TREE = new FixedHuffmanTree();
    }

    public static FixedHuffmanTree getFixedTree() {
        return FIXED_TREE;
    }
}
