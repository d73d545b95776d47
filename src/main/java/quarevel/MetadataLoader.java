/*
 * Loads metadata files on demand into one shared store. a(filename) reads and parses the file the
 * first time that name is requested, adds each parsed entry to the store, and returns the same
 * store on every call.
 */
package quarevel;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MetadataLoader<T extends MetadataStore> implements f7.f_2<T> {

    private final b7.b_2 source;
    private final e7.b_2 parser;
    private final T store;
    private final Map<String, String> loadedFiles;

    MetadataLoader(b7.b_2 source, e7.b_2 parser, T store) {
        this.source = source;
        this.parser = parser;
        this.store = store;
        this.loadedFiles = new ConcurrentHashMap<>();
    }

    // Checked again under the lock so each file is parsed at most once.
    private synchronized void loadFile(String filename) {
        if (!loadedFiles.containsKey(filename)) {
            Iterator<b7.d_2> targetMetadata = readFile(filename).iterator();

            while (targetMetadata.hasNext()) {
                store.add(targetMetadata.next());
            }

            // The file is marked only after every entry has been added, so if reading or adding
            // throws, the name stays unmarked and the next request tries the file again.
            loadedFiles.put(filename, filename);
        }
    }

    private Collection<b7.d_2> readFile(String filename) {
        try {
            InputStream in = source.a(filename);
            return parser.d(in);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Only IllegalArgumentException and IllegalStateException are wrapped with the file
            // name; other exceptions pass through unchanged.
            throw new IllegalStateException("Failed to read file " + filename, e);
        }
    }

    @Override
    public T a(String filename) {
        if (!loadedFiles.containsKey(filename)) {
            loadFile(filename);
        }
        return store;
    }
}
