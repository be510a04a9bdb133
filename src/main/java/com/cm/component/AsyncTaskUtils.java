/*
 * Runs a caller's work on a background thread and hands its string result back through the same
 * listener on the UI thread, using one private AsyncTask per instance.
 */
package com.cm.component;

import android.os.AsyncTask;

/**
 * 异步调用帮助类
 * 
 *
 */
public class AsyncTaskUtils {

	public interface AsyncTaskListener {

		String doInBackground();

		void onPostExecute(String result);
	}

	private AsyncTaskListener mListener;

	private final LoadAsyncTask mLoadAsyncTask;

	/**
	 * Each call builds a fresh instance because an AsyncTask can execute only once, so a second
	 * start on one instance throws IllegalStateException.
	 */
	public static synchronized AsyncTaskUtils newInstance() {
		return new AsyncTaskUtils();
	}

	private AsyncTaskUtils() {
		mLoadAsyncTask = new LoadAsyncTask();
	}

	/**
	 * 开始
	 */
	public synchronized void start(AsyncTaskListener listener) {
		this.mListener = listener;
		mLoadAsyncTask.execute();
	}

	private class LoadAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		public void onPreExecute() {
		}

		@Override
		public String doInBackground(Void... params) {
			// With no listener the task yields null.
			if (mListener != null) {
				return mListener.doInBackground();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mListener != null) {
				mListener.onPostExecute(result);
			}
		}

	}

}
