/*
 * A fixed-size grid of bytes stored as cells[y][x], with setters that narrow ints or booleans to
 * bytes and a text dump that prints each cell as two characters.
 */
package util.bytes;

public final class ByteGrid {

    public final byte[][] cells;
    public final int width, height;


    public ByteGrid(final int w, final int h) {
        // The array is allocated rows first, h rows of w bytes, so every accessor indexes [y][x]
        // and needs x below width and y below height.
        this.cells = new byte[h][w];
        this.width = w;
        this.height = h;
    }

    public byte get(final int x, final int y) {
        return cells[y][x];
    }

    public void set(final int x, final int y, final int value) {
        // The int is narrowed to a byte, which keeps its low eight bits, so 257 is stored as 1.
        cells[y][x] = (byte) value;
    }

    public void setFlag(final int x, final int y, final boolean isValuePresent) {
        cells[y][x] = (byte) (isValuePresent ? 1 : 0);
    }

    @Override
    public String toString() {
        // The capacity is only a hint; the real length is 2*width*height plus one newline per row.
        final StringBuilder sb = new StringBuilder(2 * width * height + 2);

        for (int y = 0; y < height; y++) {
            final byte[] row = cells[y];

            for (int x = 0; x < width; x++) {
                final byte cellValue = row[x];
                // Only 0 and 1 print as digits, and any other value prints as two spaces, so a 2x1
                // grid holding 1 and 5 renders as " 1  " followed by a newline.
                if (cellValue == 0) sb.append(" 0");
                else if (cellValue == 1) sb.append(" 1");
                else sb.append("  ");
            }

            sb.append('\n');
        }

        return sb.toString();
    }

}
