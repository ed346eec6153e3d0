package collection.set;

import java.util.HashSet;

/**
 * A set that remembers each value once; callers lock around it themselves.
 */
public class UniqueSet<E> {
	private final HashSet<E> values = new HashSet<E>();

	public boolean contains(E value) {
		return values.contains(value);
	}

	public boolean add(E value) {
		return values.add(value);
	}
}
