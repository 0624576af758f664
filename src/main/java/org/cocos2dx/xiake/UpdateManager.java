/*
 * Checks for a newer version off the main thread. If there is one, it shows a non-cancelable
 * progress dialog while a second thread downloads the patch. Each step hands the next back to the
 * main thread through mHandler, so the object must be built on a thread with a Looper. A finished
 * download saves the online version and starts SynthesisApk, and a failed one only closes the
 * dialog.
 */
package org.cocos2dx.xiake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.drarinor.uc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	/**
	 * Static, so every UpdateManager and each of its steps read versions from this one parser.
	 */
	public static ParseXmlUtils m_parseXml = new ParseXmlUtils();

	private Context mContext;

	private Dialog downloadDialog;
	private ProgressBar mProgress;

	private Handler mHandler = new Handler();

	// 构造方法
	public UpdateManager(Context context) {
		mContext = context;
	}

	// 检查更新（线程中取本地与线上版本）
	public void checkUpdate() {
		new Thread(new Runnable() {
			public void run() {
				m_parseXml.getLocalVersion();
				if (m_parseXml.hasNewVersion()) {
					mHandler.post(mShowDownloadDialog);
				}
			}
		}).start();
	}

	// 下载对话框
	private Runnable mShowDownloadDialog = new Runnable() {
		public void run() {
			View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
			mProgress = v.findViewById(R.id.progress);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("版本更新");
			builder.setMessage("更新包大小：" + m_parseXml.getPatchSize());
			builder.setView(v);
			builder.setCancelable(false);
			downloadDialog = builder.create();
			downloadDialog.show();
			// Started only after the dialog is shown, because the download writes to mProgress,
			// which is set just above.
			new Thread(mDownPatchRunnable).start();
		}
	};

	// 线程（下载增量包）
	private Runnable mDownPatchRunnable = new Runnable() {
		public void run() {
			String patchName = Constants.APK_BASE_NAME + m_parseXml.getOnlineApkVersion() + ".patch";
			boolean ok = false;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(Constants.PATCH_URL + patchName).openConnection();
				int length = conn.getContentLength();
				new File(Constants.NEW_APK_ROOT_PATH).mkdirs();
				try (InputStream is = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(Constants.NEW_APK_ROOT_PATH + patchName)) {
					byte[] buf = new byte[1024];
					int count = 0;
					int numread;
					while ((numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						// 100L makes the product a long so large patches don't overflow; for
						// example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
						mProgress.setProgress((int) (count * 100L / length));
					}
				}
				// Reached only after both streams are closed, so success means the patch file is
				// fully written.
				ok = true;
			} catch (Exception e) {
				Log.e("UpdateManager", "download error", e);
			}
			// Either outcome runs on the main thread, which owns the dialog.
			mHandler.post(ok ? mSynthesis : mDismiss);
		}
	};

	private Runnable mDismiss = new Runnable() {
		public void run() {
			downloadDialog.dismiss();
		}
	};

	// 下载完成：保存版本并合成新apk
	private Runnable mSynthesis = new Runnable() {
		public void run() {
			downloadDialog.dismiss();
			try {
				// A failed save is only logged, and the APK is still synthesized.
				m_parseXml.saveXmlToLocal(m_parseXml.getOnlineApkVersion());
			} catch (Exception e) {
				Log.e("UpdateManager", "saveXmlToLocal error", e);
			}
			new SynthesisApk(mContext).Synthesis();
		}
	};
}
