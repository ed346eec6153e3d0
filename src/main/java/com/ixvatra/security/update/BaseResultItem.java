package com.ixvatra.security.update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ini file the update server answers with (version.ini, info.ini): "[section]" lines and
 * "key=value" lines below them, in file order; lines starting with ';' or '#' are comments.
 */
public class BaseResultItem {

	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public boolean load(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return load(out.toByteArray());
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** False when the text holds no section. */
	public boolean load(byte[] data) {
		sections.clear();
		Map<String, String> current = null;
		for (String raw : new String(data, java.nio.charset.Charset.forName("UTF-8")).split("\r?\n")) {
			String line = raw.trim();
			if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				current = new LinkedHashMap<String, String>();
				sections.put(line.substring(1, line.length() - 1).trim(), current);
			} else if (current != null && line.indexOf('=') > 0) {
				int eq = line.indexOf('=');
				current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return !sections.isEmpty();
	}

	/** The value, or null when the section or key is missing. */
	public String getValue(String section, String key) {
		Map<String, String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}

	public boolean hasSection(String section) {
		return sections.containsKey(section);
	}

	/** The keys of the section in file order; empty when it is missing. */
	public Collection<String> getSectionKeys(String section) {
		Map<String, String> values = sections.get(section);
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values.keySet());
	}

	/** Same sections, keys and values. */
	public boolean isSameAs(BaseResultItem other) {
		return other != null && sections.equals(other.sections);
	}
}
