/*
 * Holds an f7.l_2 and a provider of a calling-code KeyedIndex. The three-argument constructor
 * builds that provider as a MetadataLoader that fills a fresh calling-code index.
 */
package quarevel;

public final class CallingCodeMetadataSource implements f7.c_2 {

    private final f7.l_2 lookup;
    private final f7.f_2<KeyedIndex<Integer>> provider;

    public CallingCodeMetadataSource(f7.l_2 lookup, f7.f_2<KeyedIndex<Integer>> provider) {
        this.lookup = lookup;
        this.provider = provider;
    }

    public CallingCodeMetadataSource(f7.l_2 lookup, b7.b_2 source, e7.b_2 parser) {
        this(lookup, new MetadataLoader<>(source, parser, KeyedIndex.createCallingCodeIndex()));
    }
}
