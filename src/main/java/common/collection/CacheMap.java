package common.collection;

import java.util.HashMap;

/**
 * The hash map the caches and registries keep their entries in, keyed by package, process or id.
 */
public class CacheMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;
}
