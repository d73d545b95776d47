/*
 * Contract for finding a b7.d_2 metadata entry by numeric calling code.
 */
package quarevel;

public interface CallingCodeLookup {
    b7.d_2 findByCallingCode(int callingCode);
}
