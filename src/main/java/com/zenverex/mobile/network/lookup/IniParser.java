/*
 * Reads INI-style text into a map from section name to a Properties of key/value pairs, which
 * getValue and getSection then query. parse must run first; until then, or for a missing section
 * or key, lookups return null. A section name seen twice keeps only the later section's entries.
 */
package com.zenverex.mobile.network.lookup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IniParser {
	private Properties sections = null;

	public IniParser() {
		sections = new Properties();
	}

	public String getValue(String section, String key) {
		Properties p = (Properties) sections.get(section);
		if (p != null)
			return p.getProperty(key);
		return null;
	}

	public Properties getSection(String section) {
		return (Properties) sections.get(section);
	}

	/**
	 * 解析 INI 格式文本，以 ; , # $ 开头的行视为注释
	 */
	public void parse(InputStream is, String charSet){
		
		try {
			if(is == null)
				return;
			// The buffer is sized from available(), so only the bytes the stream reports as ready
			// are read and decoded.
			byte[] buff = new byte[is.available()];
			int total = 0;
			int len = 0;
			// Stops at end of stream or once the buffer is full; a zero-length buffer is not
			// read at all.
			while (total < buff.length && (len = is.read(buff, total, buff.length - total)) != -1) {
				total += len;
				if (total == buff.length) {
					break;
				}
			}
			String text = new String(buff, charSet);
			int idx = 0;
			int end = text.length();
			// Text before the first '[' is skipped.
			idx = text.indexOf("[");
			Properties current = null;
			while (idx < end) {
				int p = text.indexOf("\n", idx);
				if (p == -1)
					p = text.length();
				String line = text.substring(idx, p);
				idx = p + 1;
				// trim also strips a trailing carriage return, so CRLF text parses like LF text.
				line = line.trim().replace("\n", "").trim();
				if (line.length() < 1)
					continue;
				char c = line.charAt(0);
				switch (c) {
				case '[':
					int endIdx = line.indexOf(']');
					String section = endIdx == -1 ? line.substring(1) : line
							.substring(1, endIdx);
					current = new Properties();
					sections.put(section, current);
					break;
				case ';':
				case ',':
				case '#':
				case '$':
					break;
				default:
					if (current != null) {
						int eq = line.indexOf('=');
						if (eq != -1) {
							// Splits at the first '=', so "a = b=c" gives key "a" and value "b=c";
							// lines without '=' or before any section are dropped.
							String key = line.substring(0, eq).trim();
							String value = line.substring(eq + 1).trim();
							current.put(key, value);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace(); 
		}
	}
}
