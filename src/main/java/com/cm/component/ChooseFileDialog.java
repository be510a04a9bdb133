/*
 * Opens the system content picker for audio, video or any file, then turns the returned Uri into a
 * path for the caller's listener. The activity must forward its onActivityResult here. The
 * listener stored by show is kept in this single shared instance until the next show.
 */
package com.cm.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.cm.utils.ImageUtils;

public class ChooseFileDialog {

	public static enum FileType {
		music, video
	}

	private final static int FILE_SELECT_CODE = 8991;

	public interface OnChooseFileResultListener {
		void onResult(String path);
	}

	private OnChooseFileResultListener mListener;

	private static ChooseFileDialog mInstance;

	public static ChooseFileDialog getInstance() {
		if (mInstance == null) {
			mInstance = new ChooseFileDialog();
		}
		return mInstance;
	}

	public void show(Activity activity, FileType type,
			OnChooseFileResultListener listener) {
		this.mListener = listener;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		if (type == FileType.music) {
			intent.setType("audio/*");
		} else if (type == FileType.video) {
			intent.setType("video/*");
		} else {
			intent.setType("*/*");
		}
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		// If no app can handle the intent the exception is dropped, so the listener is never
		// called.
		try {
			activity.startActivityForResult(
					Intent.createChooser(intent, "选择"), FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or a result with another request code is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == FILE_SELECT_CODE) {
			if (data != null && data.getData() != null && mListener != null) {
				// A content Uri passes the file path that its provider holds; others their path.
				Uri uri = data.getData();
				mListener.onResult(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? ImageUtils
						.getAbsoluteImagePath(uri) : uri.getPath());
			}
		}
	}
}
