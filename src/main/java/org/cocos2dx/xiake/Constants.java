/*
 * Collects fixed file names, storage paths and the update server URL used by the update and patch
 * code. The paths under external storage are computed once, when the class loads.
 */
package org.cocos2dx.xiake;

import android.os.Environment;

import java.io.File;

public class Constants {

	public static final String PATH = Environment.getExternalStorageDirectory()
	
			+ File.separator;

	public static final String APK_BASE_NAME = "cxy";

	public static final String LOCAL_VERSION_TXT_NAME = "version.txt";

	/**
	 * The leading slash is needed because callers append this directly to a directory path without
	 * a separator.
	 */
	public static final String LOCAL_XML_PATH = "/" + LOCAL_VERSION_TXT_NAME;

	public static final String UPDATE_XML_NAME = "version.xml";

	/**
	 * The JVM system property patch.url, when set, replaces the default base; it must end with a
	 * slash because version.xml is appended directly.
	 */
	public static final String PATCH_URL = System.getProperty("patch.url", "http://203.0.113.10/android/version/");

	public static final String UPDATE_XML_URL = PATCH_URL + UPDATE_XML_NAME;

	public static final String OLD_APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/chaoxiyou/chaoxiyou_1.0.0.apk";

	public static final String NEW_APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/chaoxiyou/xiake2.0.apk";

	public static final String NEW_APK_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/cxydf/";

	public static final String PATCH_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/cxydf/cxy.patch";

	public static final String TEST_PACKAGENAME = "com.org.xiake";

}
