/*
 * Rebuilds a file from an old copy and a binary patch by handing the three paths to jbsdiff's
 * FileUI.
 */
package com.velralio.android.hybird.patch;

import java.io.File;

import io.sigpipe.jbsdiff.ui.FileUI;

public class PatchUtils {

	/**
	 * Writes newPath from oldPath and a bsdiff (BSDIFF40) patch.
	 */
	public static void patch(String oldPath, String newPath, String patchPath) throws Exception {
		FileUI.patch(new File(oldPath), new File(newPath), new File(patchPath));
	}
}
