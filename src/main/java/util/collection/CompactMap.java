package util.collection;

import android.support.v4.util.ArrayMap;

/**
 * A map for a handful of entries, kept in arrays rather than a hash table.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {

	public CompactMap(int capacity) {
		super(capacity);
	}
}
