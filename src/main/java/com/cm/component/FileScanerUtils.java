/*
 * Walks a directory tree and sorts file paths into six lists by extension. startScan empties the
 * lists, then scanFile recurses through every subdirectory on the calling thread. The getters
 * return the same list objects, so a later scan clears what earlier callers hold.
 */
package com.cm.component;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描文件帮助类
 * 
 *
 */
public class FileScanerUtils {

	/**
	 * One shared instance keeps its results until the next startScan.
	 */
	private static FileScanerUtils mFileScanerUtils;

	/** 文本文件类型 */
	private final List<String> txtList = new ArrayList<String>();
	/** 音频文件类型 */
	private final List<String> musicList = new ArrayList<String>();
	/** 视频文件类型 */
	private final List<String> videoList = new ArrayList<String>();
	/** 图片类型 */
	private final List<String> photoList = new ArrayList<String>();
	/** 安装包类型 */
	private final List<String> apkList = new ArrayList<String>();
	/** 存档类型 */
	private final List<String> zipList = new ArrayList<String>();

	public static FileScanerUtils getInstance() {
		if (mFileScanerUtils == null) {
			mFileScanerUtils = new FileScanerUtils();
		}
		return mFileScanerUtils;
	}

	private FileScanerUtils() {

	}

	public void startScan(String dir) {

		clear();

		// A null or empty dir falls back to the external storage root.
		if (TextUtils.isEmpty(dir)) {
			dir = Environment.getExternalStorageDirectory().getPath();
		}

		File[] file = new File(dir).listFiles();

		scanFile(file);

	}

	private void scanFile(File[] file) {

		// listFiles returns null for a directory that is missing or unreadable, and the null check
		// makes such a directory add nothing.
		for (int i = 0; file != null && i < file.length; i++) {
			if (file[i].isFile() && !TextUtils.isEmpty(file[i].getName())) {
				// Matching is case-sensitive and checks only the suffix, so "a.jpg" goes to photos
				// while "B.JPG" and "c.tar.gz" are skipped.
				if (file[i].getName().endsWith(".txt")) {
					txtList.add(file[i].getPath());
				} else if (file[i].getName().endsWith(".mp3")) {
					musicList.add(file[i].getPath());
				} else if (file[i].getName().endsWith(".mp4")) {
					videoList.add(file[i].getPath());
				} else if (file[i].getName().endsWith(".png")
						|| file[i].getName().endsWith(".jpg")) {
					photoList.add(file[i].getPath());
				} else if (file[i].getName().endsWith(".apk")) {
					apkList.add(file[i].getPath());
				} else if (file[i].getName().endsWith(".zip")
						|| file[i].getName().endsWith(".rar")) {
					zipList.add(file[i].getPath());
				}
			} else if (file[i].isDirectory()) {
				File[] newFileList = new File(file[i].getAbsolutePath())
						.listFiles();
				scanFile(newFileList);
			}
		}

	}

	private void clear() {
		txtList.clear();
		musicList.clear();
		videoList.clear();
		photoList.clear();
		apkList.clear();
		zipList.clear();
	}

	public List<String> getScanResultTxt() {
		return txtList;
	}

	public List<String> getScanResultMusic() {
		return musicList;
	}

	public List<String> getScanResultVideo() {
		return videoList;
	}

	public List<String> getScanResultAPK() {
		return apkList;
	}

	public List<String> getScanResultPhoto() {
		return photoList;
	}

	public List<String> getScanResultZip() {
		return zipList;
	}

}
