/*
 * Rebuilds a newer APK on the device by applying a binary patch to the installed package, then
 * opens the result for installation. Synthesis shows a non-cancelable dialog and starts a worker
 * thread, which runs PatchUtils.patch and posts the return code to mHandler. The handler installs
 * only on 0 and dismisses the dialog in every case. File names come from the online version held
 * in UpdateManager.m_parseXml, so that version must be fetched before Synthesis runs.
 */
package org.cocos2dx.xiake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cundong.utils.PatchUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SynthesisApk {

	private Context mContext;

	private Dialog patchDialog;
	private Thread patchThread;

	// 构造方法
	public SynthesisApk(Context context) {
		mContext = context;
	}

	/**
	 * Builds and shows a dialog, so it must be called on the UI thread.
	 */
	public void Synthesis() {
		// 构造合成对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("资源加载中，此过程不消耗流量，请耐心等待...");
		// 设置是否可以取消
		builder.setCancelable(false);
		patchDialog = builder.create();
		patchDialog.show();
		// 执行线程
		patchThread = new Thread(mPatchApkRunnable);
		patchThread.start();
	}

	// 线程（实现增量更新）
	public Runnable mPatchApkRunnable = new Runnable() {

		public void run() {

			try {
				// Example: online version 1.5 gives cxy1.5.apk and cxy1.5.patch under the cxydf
				// folder.
				String newFile = Constants.NEW_APK_ROOT_PATH
						+ Constants.APK_BASE_NAME
						+ UpdateManager.m_parseXml.getOnlineApkVersion()
						+ ".apk";

				String patchFile = Constants.NEW_APK_ROOT_PATH
						+ Constants.APK_BASE_NAME
						+ UpdateManager.m_parseXml.getOnlineApkVersion()
						+ ".patch";

				File file_apk = new File(mContext
						.getApplicationContext()
						.getPackageResourcePath());

				String apkfile = mContext
						.getApplicationContext()
						.getPackageResourcePath();
				Log.e("apkfile", apkfile);

				if (file_apk.exists())
				{
					Log.e("newFile", newFile);
					Log.e("patchFile", patchFile);
					// 开始合成
					int ret = PatchUtils.patch(apkfile, newFile, patchFile);

					Log.e("ret", Integer.toString(ret));
					// 发送合成结果消息
					mHandler.sendEmptyMessage(ret);
				}
				else
				{
					// -1 covers a missing installed APK and any exception, so the handler only
					// dismisses the dialog.
					mHandler.sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(-1);
			}
		}
	};

	/**
	 * Copies in 1 KB chunks and returns false when the source is missing or any I/O step throws.
	 */
	public boolean copyFile(String oldPath, String newPath) {
		boolean isok = true;
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists())
			{
				InputStream inStream = new FileInputStream(oldPath);
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				fs.close();
				inStream.close();
			} else {
				isok = false;
			}
		} catch (Exception e) {
			isok = false;
		}
		return isok;
	}

	// 安装（打开）合成新apk
	private void installApk() {
		String newApkFilePath = Constants.NEW_APK_ROOT_PATH
				+ Constants.APK_BASE_NAME
				+ UpdateManager.m_parseXml.getOnlineApkVersion() + ".apk";
		File apkfile = new File(newApkFilePath);

		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}

	/**
	 * Created with the constructing thread's Looper, so the object must be built on the UI thread
	 * for installApk and dismiss to run there.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					installApk();
					break;
			}
			patchDialog.dismiss();
		}
	};

}
