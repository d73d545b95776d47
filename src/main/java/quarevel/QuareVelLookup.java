/*
 * Answers both lookups from one MetadataIndex. Each query maps its key through f7.l_2 to a file
 * name, asks the provider to load that file if needed, then searches the returned index.
 */
package quarevel;

public final class QuareVelLookup implements MetadataLookup {

    private final f7.l_2 lookup;
    private final f7.f_2<MetadataIndex> provider;

    public QuareVelLookup(f7.l_2 lookup, f7.f_2<MetadataIndex> provider) {
        this.lookup = lookup;
        this.provider = provider;
    }

    @Override
    public b7.d_2 findByCallingCode(int callingCode) {
        // Codes for which c7.a_2.a holds are refused before any file is loaded, just as region
        // codes that c7.a_2.b rejects are refused below.
        if (c7.a_2.a(callingCode)) {
            throw new IllegalArgumentException(callingCode + " calling code belongs to a geo entity");
        }
        return provider.a(lookup.a(callingCode)).findByCallingCode(callingCode);
    }

    @Override
    public b7.d_2 findByRegion(String regionCode) {
        if (!c7.a_2.b(regionCode)) {
            throw new IllegalArgumentException(regionCode + " region code is a non-geo entity");
        }
        return provider.a(lookup.a(regionCode)).findByRegion(regionCode);
    }

    public QuareVelLookup(f7.l_2 lookup, b7.b_2 source, e7.b_2 parser) {
        this(lookup, new MetadataLoader<>(source, parser, new MetadataIndex()));
    }
}
