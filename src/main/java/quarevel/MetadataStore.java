/*
 * Sink that loaders fill with one parsed metadata entry at a time.
 */
package quarevel;

interface MetadataStore {
    void add(b7.d_2 metadata);
}
