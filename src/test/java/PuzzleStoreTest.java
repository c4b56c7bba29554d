/*
 * Saves games to the record store and loads them back, checking each field. It also checks that a
 * record of another length is not taken as a saved game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class PuzzleStoreTest {

    @BeforeClass
    public static void startTheEmulator() {
        // The record store calls below need the emulator running.
        Headless.main(new String[0]);
    }

    /** Saves a board of the given side whose cells hold distinct tiles, and loads it back. */
    private static PuzzleStore roundTrip(byte picture, byte size, boolean animated, long elapsed) {
        // Each cell p, at column p % side and row p / side, holds side*side-1-p. On a 3x3 board,
        // cell 0 holds 8 and cell 8 holds 0. The tiles are distinct, so any mixed-up cell fails
        // the array check.
        int side = PuzzleCanvas.gridSizes[size];
        byte[][] board = new byte[side][side];
        byte[] cols = new byte[side * side];
        byte[] rows = new byte[side * side];
        for (int p = 0; p < side * side; p++) {
            board[p % side][p / side] = (byte) (side * side - 1 - p);
            cols[p] = (byte) (p % side);
            rows[p] = (byte) (p / side);
        }
        new PuzzleStore().save(picture, size, animated, board, cols, rows, elapsed);
        PuzzleStore back = new PuzzleStore();
        assertTrue(back.isLoaded());
        assertEquals(picture, back.getPictureIndex());
        assertEquals(size, back.getSize());
        assertArrayEquals(board, back.getBoard());
        return back;
    }

    @Test
    public void theAnimationFlagAndTheElapsedTimeSurviveARoundTrip() {
        // Level 3 is the 6x6 board. The value 123456789012 ms is beyond the int range, so the
        // whole long must survive the round trip.
        PuzzleStore back = roundTrip((byte) 2, (byte) 3, false, 123456789012L);
        assertFalse(back.isAnimationEnabled());
        assertEquals(123456789012L, back.getElapsedTime());

        back = roundTrip((byte) 1, (byte) 0, true, 0L);
        assertTrue(back.isAnimationEnabled());
        assertEquals(0L, back.getElapsedTime());
    }

    @Test
    public void aRecordOfAnotherLengthLoadsAsNotLoaded() throws Exception {
        RecordStore store = RecordStore.openRecordStore("puzzle", true);
        byte[] record = new byte[128];
        // Record IDs start at 1, so an existing store has its first record overwritten.
        if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
        } else {
            store.setRecord(1, record, 0, record.length);
        }
        assertFalse(new PuzzleStore().isLoaded());
    }
}
