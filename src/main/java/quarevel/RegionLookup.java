/*
 * Contract for finding a b7.d_2 metadata entry by region code string.
 */
package quarevel;

public interface RegionLookup {
    b7.d_2 findByRegion(String regionCode);
}
