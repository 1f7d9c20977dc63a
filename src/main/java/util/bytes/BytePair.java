/*
 * Holds two byte-array references as final fields; the arrays are stored exactly as passed in.
 */
package util.bytes;

public final class BytePair {

    public final byte[] first;
    public final byte[] second;

    public BytePair(final byte[] first, final byte[] second) {
        this.first = first;
        this.second = second;
    }

}
