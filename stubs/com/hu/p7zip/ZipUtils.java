package com.hu.p7zip;

import java.io.File;

/**
 * Stand-in for the p7zip native library: it runs the same 7z command line through the machine's
 * 7z (Debian's p7zip-full) and returns its exit code, or -1 when it cannot run.
 */
public class ZipUtils {
	public static int executeCommand(String command) {
		try {
			return new ProcessBuilder("sh", "-c", command).redirectErrorStream(true)
					.redirectOutput(new File("/dev/null")).start().waitFor();
		} catch (Exception e) {
			return -1;
		}
	}
}
