/*
 * Decides whether a newer build exists by comparing a local version number with the first version
 * entry of an XML manifest fetched over HTTP. The local number is read from a text file in the
 * app's external files directory, the same file saveXmlToLocal writes. Results live in static
 * fields shared by every instance, so a setter on one instance changes what all of them return.
 * getLocalVersion must run before hasNewVersion, which reads the stored local version rather than
 * the file; otherwise the default 1.0 is used.
 */
package org.cocos2dx.xiake;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXmlUtils {

	public static String m_strPatchSize = "";

	public static InputStream m_inputStream = null;

	public static String m_onlineVersion = "1.0";

	public static String m_localApkVersion = "1.0";

	public void setPatchSize(String size) {
		m_strPatchSize = size;
	}

	public String getPatchSize() {
		return m_strPatchSize;
	}

	public ParseXmlUtils() {
		super();
	}

	public void setLocalApkVersion(String ver) {
		m_localApkVersion = ver;
	}

	public String getLocalApkVersion() {
		return m_localApkVersion;
	}

	public void setOnlineApkVersion(String ver) {
		m_onlineVersion = ver;
	}

	public String getOnlineApkVersion() {
		return m_onlineVersion;
	}

	/**
	 * Overwrites version.txt each time; the text should be a bare number such as 1.2, because
	 * getLocalVersion parses the whole file as a float.
	 */
	public void saveXmlToLocal(String xml) throws Exception {

		FileOutputStream outstream = new FileOutputStream(new File(xiake.main.getExternalFilesDir(null),
				Constants.LOCAL_VERSION_TXT_NAME));
		OutputStreamWriter writer = new OutputStreamWriter(outstream);
		writer.write(xml);
		writer.flush();
		writer.close();
		Log.e("saveXmlToLocal", "saveXmlToLocal is true");
	}
	
	/**
	 * Also stores the stream in the static field, which getOnlineVersion closes after parsing. On
	 * any failure the exception is printed and the field's previous value is returned, which is
	 * null on first use.
	 */
	public InputStream getXmlInputStream() {
		URL url;
		try {
			url = new URL(Constants.UPDATE_XML_URL);
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			m_inputStream = http.getInputStream();
			Log.e("Environment.getExternalStorageDirectory()",
					Environment.getExternalStorageDirectory() + File.separator);
			Log.e("getExternalFilesDir", xiake.main.getFilesDir().toString());
			Log.e("getExternalCacheDir", xiake.main.getExternalCacheDir().toString());
			Log.e("getExternalCacheDir", xiake.main.getExternalFilesDir(null).toString());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}

		return m_inputStream;

	}

	/**
	 * Returns 1.0 when the file is missing. Lines are joined without separators, so lines "1." and
	 * "5" read as 1.5. Non-numeric content makes parseFloat throw NumberFormatException, which
	 * propagates to the caller.
	 */
	public float getLocalVersion() {
		float localVersion = 1.0f;

		Log.e("LOCAL_XML_PATH = ", xiake.main.getExternalFilesDir(null)
				+ Constants.LOCAL_XML_PATH);
		File xmlFile = new File(xiake.main.getExternalFilesDir(null)
				+ Constants.LOCAL_XML_PATH);

		if (xmlFile.exists()) {
			try {
				InputStream inputStream = new FileInputStream(xmlFile);
				String strVersion = inputStreamToString(inputStream);
				localVersion = Float.parseFloat(strVersion);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		setLocalApkVersion(Float.toString(localVersion));
		Log.e("localVersion:", Float.toString(localVersion));

		return localVersion;
	}

	public float getOnlineVersion() {
		float onlineVersion = 1.0f;
		PullVersionParser versionParser = new PullVersionParser();

		try {

			// Any exception from fetching, parsing or closing lands in the catch below and leaves
			// onlineVersion at 1.0.
			List<Version> listVersion = versionParser.parse(getXmlInputStream());
			m_inputStream.close();
			int i = 0;
			// only the first listed version counts
			for (Version ver : listVersion) {
				if (i == 0) {
					onlineVersion = ver.getVersion();
					m_onlineVersion = Float.toString(onlineVersion);
					setPatchSize(ver.getPatchSize());
					Log.e("VERSION", Float.toString(onlineVersion));
				}
				i++;
			}

		} catch (Exception e) {
			Log.e("getOnlineVersion", "versionParser error");
		}
		Log.e("onlineVersion:", Float.toString(onlineVersion));
		// This is stored even after a failed fetch, so the online version then reads 1.0.
		setOnlineApkVersion(Float.toString(onlineVersion));

		return onlineVersion;
	}


	/**
	 * Example: local 1.0 and server 1.5 gives true, while equal numbers give false. Because the
	 * comparison is between floats, 1.10 and 1.1 count as the same version.
	 */
	public boolean hasNewVersion() {
		if (getOnlineVersion() > Float.parseFloat(m_localApkVersion)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the text of the last version element, an empty string if there is none, or "1.0" on
	 * a parse or I/O error. Input is read as UTF-8 whatever encode holds.
	 */
	public String getData(InputStream in, String encode) {
		String number = "";
		XmlPullParser xmlPullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		try {
			xmlPullParser.setInput(in, "utf-8"); // 设置输入流 并指明编码方式

			int eventType = xmlPullParser.getEventType();

			while ( eventType != XmlPullParser.END_DOCUMENT ) {

				switch (eventType) {

				case XmlPullParser.START_TAG :

					if ("version".equals( xmlPullParser.getName())) {

						number = xmlPullParser.nextText();
					}
					break;

				default :
					break;
				}
				eventType = xmlPullParser.next();
			}

			Log.e("PullParseService", "Parse End");
			return number;

		}

		catch (XmlPullParserException e) {

			e.printStackTrace();

			System.out.println(e);

		} catch (IOException e) {
			e.printStackTrace();

			System.out.println(e);

		}
		return "1.0";
	}

	/**
	 * Line breaks are dropped. Closing the reader also closes the given stream, and on a read
	 * error the text read so far is returned.
	 */
	String inputStreamToString(InputStream is) {

		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ( (line = in.readLine()) != null ) {
				buffer.append(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
}
