package quarevel;

public final class RegionMetadataSource implements RegionLookup {

    private final f7.l_2 lookup;
    private final f7.f_2<KeyedIndex<String>> provider;

    public RegionMetadataSource(f7.l_2 lookup, f7.f_2<KeyedIndex<String>> provider) {
        this.lookup = lookup;
        this.provider = provider;
    }

    public RegionMetadataSource(f7.l_2 lookup, b7.b_2 source, e7.b_2 parser) {
        this(lookup, new MetadataLoader<>(source, parser, KeyedIndex.createRegionIndex()));
    }

    @Override
    public b7.d_2 findByRegion(String regionCode) {
        // Unlike QuareVelLookup, the code is not checked before its file is loaded and
        // searched.
        return provider.a(lookup.a(regionCode)).get(regionCode);
    }
}
