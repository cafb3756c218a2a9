package com.selneVia;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps string values in the record store, one store per key holding the value in its first
 * record, so that they survive a restart of the game.
 */
public class Configuration {

	/**
	 * The value stored under key, or null where nothing is stored.
	 */
	public static String Get(String key) {
		RecordStore store = null;
		String value = null;
		try {
			store = RecordStore.openRecordStore(key, false);
			// The store can exist with no record, and then null is returned.
			if (store.getNumRecords() > 0) {
				// Record ids start at 1, so this is the record that Set adds.
				value = new String(store.getRecord(1));
			}
		} catch (RecordStoreNotFoundException e) {
			// Nothing stored yet.
		} catch (Exception e) {
			// Other failures also give null, the same as a missing key.
			e.printStackTrace();
		}
		// close ignores null, so the store is closed on every path.
		close(store);
		return value;
	}

	public static void Set(String key, String value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(key, true);
			// A null value throws here. The error is caught, and the newly created store is left
			// empty.
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0) {
				// Overwrites record 1 so that the store keeps a single value.
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		close(store);
	}

	private static void close(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
