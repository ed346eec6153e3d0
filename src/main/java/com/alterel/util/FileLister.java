package com.alterel.util;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the names in one folder that a name filter accepts.
 */
public class FileLister {

	/** Null when the folder can't be read. */
	public static StringList listNames(String dir, INameFilter filter) {
		File folder = new File(dir);
		String[] names = folder.list();
		if (names == null) {
			return null;
		}
		ArrayList<String> accepted = new ArrayList<String>();
		for (String name : names) {
			if (filter == null || filter.accept(dir, name, new File(folder, name).isDirectory())) {
				accepted.add(name);
			}
		}
		return new ArrayStringList(accepted.toArray(new String[accepted.size()]));
	}
}
