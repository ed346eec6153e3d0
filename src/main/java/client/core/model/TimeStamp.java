package client.core.model;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times the steps of a piece of work: each mark records a named step and the milliseconds since
 * the stamp was made; dump lists them.
 */
public class TimeStamp {
	private final String name;
	private final long start = SystemClock.elapsedRealtime();
	private final StringBuilder marks = new StringBuilder();

	public TimeStamp() {
		this("");
	}

	public TimeStamp(String name) {
		this.name = name;
	}

	public void mark(String step) {
		if (marks.length() > 0) {
			marks.append(", ");
		}
		marks.append(step).append('=').append(SystemClock.elapsedRealtime() - start).append("ms");
	}

	/** The marks so far, as "name: step=12ms, step=40ms". */
	public String dump() {
		return name + ": " + marks;
	}

	/** Writes the marks to the debug log under the given tag. */
	public void dump(String tag) {
		Log.d(tag, dump());
	}
}
