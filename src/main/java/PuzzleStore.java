import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Class giving access to the data saved to load record store.
 * The idea behind this class is that it stores one record.
 * When this class is created is loaded data from record store.
 * You can call save method to save data to record store.
 */
public final class PuzzleStore {

    /** Length of timestamp string representation. */
    private static final int timestampLength
            = Long.toString(Long.MAX_VALUE).length();

    /** Length of record data. */
    private static final int recordLength = 2 + timestampLength
                                    + 6 * 6 + 6 * 6 + 6 * 6;

    /** The opened record store. */
    private RecordStore recordStore;
    /** The size of the puzzle that the stored data represents. */
    private byte size = 1;
    /** The picture index stored in this object. */
    private byte pictureIndex = 0;
    /** A copy of the board from the state saved in this object. */
    private byte[][] board = null;
    /** A copy of the column of each tile at the time of
     * saving. */
    private byte[] tileCols = null;
    /** A copy of the row of each tile
     * at the time of saving. */
    private byte[] tileRows = null;
    /** The time that elapsed in the state saved. */
    private long elapsedTime = 0L;
    /** A flag set on successful data loading from record store. */
    private boolean loaded = false;
    /** A flag set if tile moves are animated. */
    private boolean animationEnabled = true;

    /**
     * The constructor also load record from record store.
     * If record was successfully loaded loaded flag is set.
     */
    public PuzzleStore() {
        try {
            // The store is created if it does not exist; an empty store leaves loaded false with
            // size 1 and picture 0.
            recordStore = RecordStore.openRecordStore("puzzle", true);
            if (recordStore.getNumRecords() == 0) {
                return;
            }

            // Only record ID 1 is ever read or written.
            int recordSize = recordStore.getRecordSize(1);
            byte[] record = new byte[recordSize];
            try {
                recordStore.getRecord(1, record, 0);
            } catch (ArrayIndexOutOfBoundsException e) {
                
                return;
            }

            // The record is 129 bytes: [0] picture index, [1] size, [2..37] the 6x6 board by rows,
            // [38..73] tile columns, [74..109] tile rows, and [110..128] the elapsed time as
            // 19 zero-padded digits. Any other length counts as no saved data.
            if (recordSize != recordLength) {
                return;
            }

            pictureIndex = record[0];
            size = record[1];

            // A size of 10 or more marks animation off, e.g. 12 means size 2, not animated.
            if (size >= 10) {
                size -= 10;
            }

            animationEnabled = record[1] < 10;

            byte[][] board6x6 = new byte[6][6];

            for (int i = 0; i < 6; i++) {
                System.arraycopy(record, 2 + i * 6, board6x6[i], 0, 6);
            }

            // The stored 6x6 board is cut down to the top-left side by side square for this size.
            board = resizeBoard(board6x6, PuzzleCanvas.gridSizes[size]);

            tileCols = new byte[36];
            // Both layouts are always read in full; only the first side*side bytes were written by
            // save.
            System.arraycopy(record, 38, tileCols, 0, tileCols.length);
            tileRows = new byte[36];
            System.arraycopy(record, 74, tileRows, 0, tileRows.length);

            try {
                // Unparsable time text resets the time to zero rather than failing the load.
                elapsedTime = Long.parseLong(new String(record,
                                110, timestampLength));
            } catch (NumberFormatException e) {
                elapsedTime = 0L;
            }
        } catch (RecordStoreNotFoundException e) {
            return;
        } catch (RecordStoreFullException e) {
            return;
        } catch (RecordStoreException e) {
            return;
        }

        // Reached only when every step succeeded; any early return leaves loaded false.
        loaded = true;
    }

    /**
     * @return the size stored.
     */
    public final byte getSize() {
        return size;
    }

    /**
     * @return the picture index stored.
     */
    public final byte getPictureIndex() {
        return pictureIndex;
    }

    public final boolean isAnimationEnabled(){
        return animationEnabled;
    }

    /**
     * @return the tile columns stored.
     */
    public final byte[] getTileCols() {
        return tileCols;
    }

    /**
     * @return the tile rows stored.
     */
    public final byte[] getTileRows() {
        return tileRows;
    }

    /**
     * @return the board stored.
     */
    public final byte[][] getBoard() {
        return board;
    }

    /**
     * @return the time elapsed stored.
     */
    public final long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * @return the info if record from which this object loaded stored data
     * was not empty.
     */
    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Saves data to record store.
     *
     * @param pictureIndex the picture of the puzzle.
     * @param size the given puzzle size.
     * @param animationEnabled whether tile moves are animated.
     * @param board the puzzle board to be saved.
     * @param tileCols the column of each tile.
     * @param tileRows the row of each tile.
     * @param elapsedTime the time to be saved.
     */
    public final void save(final byte pictureIndex, final byte size,
                            final boolean animationEnabled, byte[][] board,
                            final byte[] tileCols,
                            final byte[] tileRows,
                            final long elapsedTime) {
        byte[] data = new byte[recordLength];
        byte[][] boardToStore = null;

        // Boards narrower than 6 are padded into a zero-filled 6x6 so the record length never
        // changes.
        if (board[0].length == 6) {
            boardToStore = board;
        } else {
            boardToStore = new byte[6][6];

            // copy puzzle data
            for (int i = 0; i < board[0].length; i++) {
                System.arraycopy(board[i], 0, boardToStore[i], 0,
                            board[0].length);
            }

            // clear remainder of the board
            for (int i = board[0].length; i < boardToStore[0].length; i++) {
                for (int j = 0; j < boardToStore[0].length; j++) {
                    boardToStore[i][j] = 0;
                }
            }

            for (int i = board[0].length; i < boardToStore[0].length; i++) {
                for (int j = 0; j < boardToStore[0].length; j++) {
                    boardToStore[j][i] = 0;
                }
            }
        }

        data[0] = pictureIndex;

        // with animation off the size is stored shifted by 10
        data[1] = animationEnabled ? size : (byte)(10 + size);

        for (int i = 0; i < 6; i++) {
            System.arraycopy(boardToStore[i], 0, data, 2 + i * 6, 6);
        }

        // Only side*side layout bytes are copied, capped at 36; the layouts must hold at least
        // that many.
        System.arraycopy(tileCols, 0, data, 38,
            Math.min(6 * 6, PuzzleCanvas.gridSizes[size]
                    * PuzzleCanvas.gridSizes[size]));

        System.arraycopy(tileRows, 0, data, 38 + 6 * 6,
            Math.min(6 * 6, PuzzleCanvas.gridSizes[size]
                    * PuzzleCanvas.gridSizes[size]));

        String elapsedTimeString = Long.toString(elapsedTime);
        // The time is left-padded to 19 digits, e.g. 65000 becomes "0000000000000065000", so the
        // constructor can read a fixed-width field.
        int zeros = timestampLength - elapsedTimeString.length();
        for (int i = 0; i < zeros; i++) {
            elapsedTimeString = "0" + elapsedTimeString;
        }
        System.arraycopy(elapsedTimeString.getBytes(), 0, data,
                            38 + 2 * 6 * 6, timestampLength);

        // With no store opened by the constructor there is nothing to write to.
        if (recordStore == null) {
            return;
        }
        try {

            // The first record added to a new store gets ID 1, the ID the constructor reads.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreException e) {

        }
    }

    /**
     * For side 6 the given array itself is returned, not a copy; smaller sides get their top-left
     * corner copied.
     */
    private static byte[][] resizeBoard(final byte[][] board, byte size) {
        byte[][] boardResized = new byte[size][size];
        
        if(size == 6){
            return board;
        }

        for (int i = 0; i < size; i++) {
            System.arraycopy(board[i], 0, boardResized[i], 0, size);
        }

        return boardResized;
    }

}
