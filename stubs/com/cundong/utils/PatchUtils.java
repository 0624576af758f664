/*
 * Stand-in for the ApkPatchLibrary's PatchUtils: applies a bsdiff (BSDIFF40) patch in Java
 * through io.sigpipe:jbsdiff instead of the native library.
 */
package com.cundong.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PatchUtils {

	/** Writes oldApkPath patched by patchPath to newApkPath; 0 on success. */
	public static int patch(String oldApkPath, String newApkPath, String patchPath) {
		try (OutputStream out = new FileOutputStream(newApkPath)) {
			Patch.patch(Files.readAllBytes(Paths.get(oldApkPath)), Files.readAllBytes(Paths.get(patchPath)), out);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
