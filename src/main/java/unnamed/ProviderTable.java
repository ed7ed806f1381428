/*
 * A fixed table of two providers: a primary followed by a secondary.
 */
package unnamed;

public final class ProviderTable {
    public static final ByteArrayBase[] providers = new ByteArrayBase[]{
            new PrimaryProvider(ByteArrayBase.toBytes("")), new SecondaryProvider(ByteArrayBase.toBytes(""))};
}
