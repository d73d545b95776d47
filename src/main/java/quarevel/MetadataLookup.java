/*
 * Joins region lookup and calling-code lookup into one contract, which QuareVelLookup implements.
 */
package quarevel;

public interface MetadataLookup extends RegionLookup, CallingCodeLookup {
}
