/*
 * Keeps one open RecordStore handle that the game shares. The constructor opens it, the game reads
 * it once at startup, and Fish replaces it through close, delete, reopen and save when a new high
 * score is reached. Every method except hasRecords catches its failures and prints them to the
 * error stream instead of throwing.
 */
package unnamed;

import meltanex.Flappy;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Wraps the record store "db_meltanex". The high score is kept there as a decimal string record.
 */
public final class ScoreStore {
  private RecordStore store = null;

  public ScoreStore(Flappy game) {
    openStore();
  }

  public final boolean hasRecords() throws RecordStoreNotOpenException {
    return store.getNumRecords() != 0;
  }

  /**
   * Opening with create set to true makes a new empty store when none exists, which is how the
   * store comes back after deleteStore.
   */
  public final void openStore() {
    try {
      store = RecordStore.openRecordStore("db_meltanex", true);
    } catch (Exception error) {
      logError(error.toString());
    }
  }

  public final void closeStore() {
    try {
      store.closeRecordStore();
    } catch (Exception error) {
      logError(error.toString());
    }
  }

  public final void deleteStore() {
    // listRecordStores returns null when the MIDlet suite has no record stores, so deletion is
    // tried only when some store exists. Deleting fails while the store is still open.
    if (RecordStore.listRecordStores() != null) {
      try {
        RecordStore.deleteRecordStore("db_meltanex");
      } catch (Exception error) {
        logError(error.toString());
      }
    }
  }

  public final void saveScore(String value) {
    byte[] data = value.getBytes();
    try {
      store.addRecord(data, 0, data.length);
    } catch (Exception error) {
      logError(error.toString());
    }
  }

  public final String readScore() {
    // Starts with a 5-byte buffer and grows it for larger records. Every record id from 1 up is
    // read into the same buffer, so the last one read wins. If a read fails, the bytes read so far
    // are returned, and length stays 0 when nothing was read.
    byte[] data = new byte[5];
    int length = 0;
    try {
      for (int index = 1; index <= store.getNumRecords(); ++index) {
        if (store.getRecordSize(index) > data.length) {
          data = new byte[store.getRecordSize(index)];
        }
        length = store.getRecord(index, data, 0);
      }
    } catch (Exception error) {
      logError(error.toString());
    }
    return new String(data, 0, length);
  }

  private static void logError(String message) {
    System.err.println(new StringBuffer("Msg: ").append(message).toString());
  }
}
