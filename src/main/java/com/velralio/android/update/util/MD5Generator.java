/*
 * Computes a file's MD5 digest by streaming the file through MessageDigest in 8 KiB chunks, so
 * large files never need to fit in memory.
 */
package com.velralio.android.update.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Generator {

	/**
	 * The file's MD5 as 32 lower-case hex digits.
	 */
	public static String getMD5(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			// Closing in finally releases the file even when a read throws.
			in.close();
		}
		// The signum 1 keeps the number positive, and %032x pads it with leading zeros: a digest
		// that starts with byte 0x0f would otherwise give only 31 digits.
		return String.format("%032x", new BigInteger(1, digest.digest()));
	}
}
