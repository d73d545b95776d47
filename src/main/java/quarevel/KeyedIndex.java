/*
 * Thread-safe map from a key to b7.d_2 metadata, where a KeyExtractor pulls the key out of each
 * entry. The two factories key it by metadata.a() or by metadata.d().
 */
package quarevel;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class KeyedIndex<T> implements MetadataStore {

    private final ConcurrentMap<T, b7.d_2> entries;
    private final KeyExtractor<T> keyExtractor;

    private KeyedIndex(KeyExtractor<T> keyExtractor) {
        this.entries = new ConcurrentHashMap<>();
        this.keyExtractor = keyExtractor;
    }

    static KeyedIndex<Integer> createCallingCodeIndex() {
        return new KeyedIndex<>(new KeyExtractor<Integer>() {
            @Override
            public Integer extract(b7.d_2 metadata) {
                return metadata.a();
            }
        });
    }

    static KeyedIndex<String> createRegionIndex() {
        return new KeyedIndex<>(new KeyExtractor<String>() {
            @Override
            public String extract(b7.d_2 metadata) {
                return metadata.d();
            }
        });
    }

    @Override
    public void add(b7.d_2 metadata) {
        // A later entry with an equal key replaces the earlier one, and a null key throws
        // NullPointerException because ConcurrentHashMap rejects null keys.
        entries.put(keyExtractor.extract(metadata), metadata);
    }

    KeyExtractor<T> getKeyExtractor() {
        return keyExtractor;
    }

    b7.d_2 get(T key) {
        // A null key is answered with null here because ConcurrentHashMap.get would throw on it.
        return key != null ? entries.get(key) : null;
    }

    interface KeyExtractor<T> {
        T extract(b7.d_2 metadata);
    }
}
