/*
 * Splits metadata between a region-keyed index and a calling-code-keyed index, choosing by whether
 * c7.a_2.b accepts the entry's region key.
 */
package quarevel;

final class MetadataIndex implements MetadataStore {

    private final KeyedIndex<Integer> callingCodeIndex = KeyedIndex.createCallingCodeIndex();
    private final KeyedIndex<String> regionIndex = KeyedIndex.createRegionIndex();

    @Override
    public void add(b7.d_2 metadata) {
        // Each entry goes to exactly one index, so findByCallingCode never returns an entry that
        // c7.a_2.b accepted.
        if (c7.a_2.b(regionIndex.getKeyExtractor().extract(metadata))) {
            regionIndex.add(metadata);
        } else {
            callingCodeIndex.add(metadata);
        }
    }

    b7.d_2 findByCallingCode(int callingCode) {
        return callingCodeIndex.get(callingCode);
    }

    b7.d_2 findByRegion(String regionCode) {
        return regionIndex.get(regionCode);
    }
}
