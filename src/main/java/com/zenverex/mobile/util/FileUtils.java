package com.zenverex.mobile.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers working on whole files and directories; text is UTF-8.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Deletes dir with everything in it; returns whether dir is gone.
	 */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDir(child);
				} else {
					child.delete();
				}
			}
		}
		return dir.delete() || !dir.exists();
	}

	/**
	 * The file's text, or null when there is no such file yet.
	 */
	public static String readString(File file) throws IOException {
		if (!file.isFile()) {
			return null;
		}
		return FileUtils2.readStream(new FileInputStream(file), "UTF-8");
	}

	/**
	 * Replaces the file's content with text.
	 */
	public static void writeString(File file, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			FileUtils2.write(text.getBytes("UTF-8"), out);
		} finally {
			FileUtils2.closeQuietly(out);
		}
	}
}
