/*
 * Checks that ByteGrid stores values by column and row, wraps a stored 257 to 1, and prints its
 * rows as text.
 */
package util.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {
    @Test
    public void keepsCellsByColumnAndRowAndPrintsThem() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(2, 1, 257);
        grid.set(1, 0, 5);
        grid.setFlag(0, 1, true);
        grid.setFlag(0, 0, false);
        assertEquals(1, grid.get(2, 1));
        // set takes the column first, but cells is indexed row first.
        assertEquals(5, grid.cells[0][1]);
        assertEquals(" 0   0\n 1 0 1\n", grid.toString());
    }
}
