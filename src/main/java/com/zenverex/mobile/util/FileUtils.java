package com.zenverex.mobile.util;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers working on whole files and directories (text is UTF-8), and stream helpers working
 * on bytes.
 */
public final class FileUtils {

	private static final String TAG = "FileUtils";

	private static final int BUFFER_SIZE = 8192;

	private FileUtils() {
	}

	public static byte[] readFile(File file) throws IOException {
		// readFully closes the stream, including when reading fails.
		return readFully(new FileInputStream(file));
	}

	/**
	 * Replaces the file's content with data, creating missing parent directories; a failure is
	 * logged, not thrown.
	 */
	public static void writeFile(byte[] data, File file) {
		FileOutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				// mkdirs' result is ignored; if it fails, opening the file below throws and the
				// failure is logged.
				parent.mkdirs();
			}
			// An existing file is truncated here.
			out = new FileOutputStream(file);
			write(data, out);
		} catch (IOException e) {
			Log.e(TAG, "can't write " + file, e);
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Reads the stream to its end as text in the given charset, then closes it.
	 */
	public static String readStream(InputStream in, String charset) throws IOException {
		// The stream is already closed before decoding, so an unknown charset still leaves it
		// closed.
		return new String(readFully(in), charset);
	}

	/**
	 * Reads the stream to its end, then closes it.
	 */
	public static byte[] readFully(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} finally {
			// The caller's stream is closed even when copy throws.
			closeQuietly(in);
		}
	}

	public static void write(byte[] data, OutputStream out) throws IOException {
		out.write(data);
		// Flushes but doesn't close; the caller owns out.
		out.flush();
	}

	/**
	 * Copies everything left in in to out; neither stream is closed. Returns the byte count.
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		return copy(in, out, null);
	}

	/**
	 * Like copy(in, out), and after every chunk sends handler (if any) a message with what 1 and
	 * obj the Long count of bytes written so far.
	 */
	public static long copy(InputStream in, OutputStream out, Handler handler) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long written = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			written += n;
			if (handler != null) {
				// One message per chunk of up to 8192 bytes, so a large stream sends many. Each
				// message's obj is the running total.
				handler.obtainMessage(1, Long.valueOf(written)).sendToTarget();
			}
		}
		out.flush();
		return written;
	}

	/**
	 * Closes closeable if it isn't null, ignoring any failure.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Deletes dir with everything in it; returns whether dir is gone.
	 */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					// Contents go first, because a directory can only be deleted when empty.
					// Failures on single entries are ignored, and the final check below reports
					// the outcome.
					deleteDir(child);
				} else {
					child.delete();
				}
			}
		}
		// A directory that was already absent counts as deleted.
		return dir.delete() || !dir.exists();
	}

	/**
	 * The file's text, or null when there is no such file yet.
	 */
	public static String readString(File file) throws IOException {
		// A directory also gives null.
		if (!file.isFile()) {
			return null;
		}
		return readStream(new FileInputStream(file), "UTF-8");
	}

	/**
	 * Replaces the file's content with text.
	 */
	public static void writeString(File file, String text) throws IOException {
		// Creates or truncates the file; unlike writeFile, the parent must already exist and
		// failures are thrown.
		FileOutputStream out = new FileOutputStream(file);
		try {
			write(text.getBytes("UTF-8"), out);
		} finally {
			closeQuietly(out);
		}
	}
}
