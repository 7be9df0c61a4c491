/*
 * Compresses and inflates whole byte arrays with zlib, each call using its own Deflater or
 * Inflater, ended in finally to release its native memory.
 */
package com.zenverex.mobile.network.shares.util;

import com.zenverex.mobile.network.shares.log.NetLog;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib compression of packet bodies.
 */
public final class CodecPool {

	private CodecPool() {
	}

	public static byte[] compress(byte[] data) throws ByteStreamException {
		Deflater deflater = new Deflater();
		try {
			deflater.setInput(data);
			deflater.finish();
			// The initial capacity is only a size hint, half the input but at least 64 bytes; the
			// stream grows as needed.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length / 2));
			byte[] buf = new byte[4096];
			while (!deflater.finished()) {
				out.write(buf, 0, deflater.deflate(buf));
			}
			return out.toByteArray();
		} catch (RuntimeException e) {
			throw new ByteStreamException("compress failed", e);
		} finally {
			deflater.end();
		}
	}

	/** Inflates zlib data; on bad data returns an empty array. */
	public static byte[] decompress(byte[] data) {
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length * 4));
			byte[] buf = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Stops when no output came and the inflater needs more input or a preset
				// dictionary, so truncated data returns what was inflated so far instead of
				// looping forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (DataFormatException e) {
			NetLog.logErrorException(e.getMessage(), e);
			return new byte[0];
		} finally {
			inflater.end();
		}
	}
}
