/*
 * Lets the user pick an image from the gallery or take a photo, then reports its file path. show
 * offers the two choices and launches the matching activity. The caller's activity must pass its
 * results to onActivityResult, which resolves the path and calls the listener. The path is kept in
 * the shared instance, so getChooseImagePath and hasChooseImage reflect the last choice.
 */
package com.cm.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cm.utils.FileUtils;
import com.cm.utils.ImageUtils;
import com.cm.utils.TimeUtils;

import java.io.File;

public class ChooseImageDialog {

	private static ChooseImageDialog mInstance;

	/**
	 * These codes let onActivityResult tell the two sources apart, so callers must not reuse them
	 * for other requests.
	 */
	public final static int REQUEST_CODE_GALLERY = 100001;
	public final static int REQUEST_CODE_CAMERA = 100002;

	private String path;

	public static ChooseImageDialog getInstance() {
		if (mInstance == null) {
			mInstance = new ChooseImageDialog();
		}
		return mInstance;
	}

	public void show(final Activity activity, OnResultListener listener) {

		this.mListener = listener;

		Dialog alertDialog = new AlertDialog.Builder(activity)
				.setTitle("选择方式")
				.setItems(new String[] { "通过文件选择", "通过拍照选择" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									Intent intent = new Intent(Intent.ACTION_PICK,
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									activity.startActivityForResult(intent,
											REQUEST_CODE_GALLERY);
								}
								if (which == 1) {
									String sdPath = FileUtils
											.getSDCardRootPath();

									// The root path is joined by plain concatenation, so a root of
									// "/sdcard/" gives "/sdcard/Pictures/IMG_<time>.jpg".
									String savePath = sdPath + "Pictures/";
									String saveFileName = "IMG_"
											+ TimeUtils
													.getCurrentDateTakePicture()
											+ ".jpg";
									// The path is stored before the camera starts because the
									// camera branch of onActivityResult reports this stored value
									// and never reads the returned Intent.
									path = savePath + saveFileName;

									Intent intent = new Intent(
											"android.media.action.IMAGE_CAPTURE");
									File f = new File(savePath, saveFileName);
									Uri u = Uri.fromFile(f);
									intent.putExtra(
											MediaStore.Images.ImageColumns.ORIENTATION,
											0);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
									activity.startActivityForResult(intent,
											REQUEST_CODE_CAMERA);
								}
							}
						}).setNegativeButton("取消", null).create();

		alertDialog.show();

	}

	private OnResultListener mListener;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_GALLERY && data != null) {
			// A gallery result replaces the stored path with the file path found for the picked
			// content Uri.
			path = ImageUtils.getAbsoluteImagePath(data.getData());
			if (mListener != null) {
				mListener.onResult(requestCode, path);
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_CAMERA) {
			if (mListener != null) {
				mListener.onResult(requestCode, path);
			}
		}
	}

	public interface OnResultListener {

		void onResult(int requestCode, String path);
	}

	public String getChooseImagePath() {
		return path;
	}

	public boolean hasChooseImage() {
		// This is true only when a path is set and that file exists, so a camera path whose photo
		// was never saved returns false.
		return !TextUtils.isEmpty(path) && FileUtils.checkFileExist(path);
	}
}
