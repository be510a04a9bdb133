/*
 * Sends one GET or POST to the servlet URLs from NetworkConfig on a background thread and returns
 * the trimmed response to a listener on the UI thread. get builds the final URL from a full URL, a
 * query string or a map. post can first upload a file and then send the returned file name along
 * with the form fields. Each instance wraps one AsyncTask, so it serves exactly one request.
 */
package com.cm.network;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cm.utils.BaseUtil;
import com.cm.utils.FileUtils;
import com.cm.utils.HttpUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求帮助类
 * 
 *
 */
public class AsyncRequestUtils {

	public interface AsyncListener {
		void onResult(String result);
	}

	/**
	 * This is read when the instance is built, so NetworkConfig.setConfig must run before
	 * newInstance.
	 */
	private String mRequestServletUrl = NetworkConfig.getRequestServletUrl();

	private final String mUploadServletUrl = NetworkConfig
			.getUploadServletUrl();

	private String mFilePath = null;

	private AsyncListener mListener;
	/** 后台操作 */
	private final LoadAsyncTask mLoadAsyncTask;

	private Map<String, Object> mMapParam;
	private static AsyncRequestUtils mInstance;

	/**
	 * Each call makes a new instance, which is needed because the task inside runs only once.
	 */
	public static synchronized AsyncRequestUtils newInstance() {
		mInstance = new AsyncRequestUtils();
		return mInstance;
	}

	private AsyncRequestUtils() {
		mLoadAsyncTask = new LoadAsyncTask();
	}

	public void get(String urlOrParams, AsyncListener listener) {

		this.mListener = listener;

		if (!TextUtils.isEmpty(urlOrParams)
				&& (urlOrParams.startsWith("http://") || urlOrParams.startsWith("https://"))) {
			// A full URL replaces the base, and anything else is appended as a query, e.g. "a=1"
			// gives base + "?a=1".
			mRequestServletUrl = urlOrParams;
		} else {
			mRequestServletUrl += "?" + urlOrParams;
		}

		mLoadAsyncTask.execute("GET");
	}

	public void get(Map<String, Object> map, AsyncListener listener) {

		this.mListener = listener;

		this.mMapParam = map;

		// Keys are joined in the map's iteration order, e.g. {a=1, b=2} gives base + "?a=1&b=2";
		// values are URL-encoded.
		if (map != null) {

			int index = 0;
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				if (index == 0) {
					mRequestServletUrl += "?";
				} else {
					mRequestServletUrl += "&";
				}
				String key = iterator.next();
				mRequestServletUrl += key + "=" + Uri.encode(String.valueOf(map.get(key)));
				index++;
			}

		}

		mLoadAsyncTask.execute("GET");
	}

	public void post(String absolutePath, Map<String, Object> map,
			AsyncListener listener) {
		this.mFilePath = absolutePath;
		this.mMapParam = map;
		this.mListener = listener;
		mLoadAsyncTask.execute("POST");
	}

	public void post(Map<String, Object> map, AsyncListener listener) {
		post(null, map, listener);
	}

	/**
	 * 数据处理线程
	 * 
	 *
	 */
	private class LoadAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			if (params[0].equals("GET")) {
				return HttpUtil.getInstance().HttpRequest(mRequestServletUrl);
			} else if (params[0].equals("POST")) {

				// Without a file path the map is posted as is.
				if (TextUtils.isEmpty(mFilePath)) {
					return HttpUtil.getInstance().HttpPost(mRequestServletUrl,
							mMapParam);
				} else {
					if (FileUtils.checkFileExist(mFilePath)) {
						String fileName = HttpUtil.getInstance().uploadFile(
								mUploadServletUrl, mFilePath);
						// The server's name for the uploaded file is added under "filename", and
						// an empty name stops the request with null.
						if (!TextUtils.isEmpty(fileName)) {
							mMapParam.put("filename", fileName);
							return HttpUtil.getInstance().HttpPost(
									mRequestServletUrl, mMapParam);
						}
						BaseUtil.LogE("上传文件失败,请求中止");
					} else {
						BaseUtil.LogE("待上传的文件不存在,文件路径:" + mFilePath);
					}
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null result from any failure path reaches the listener as an empty string, never
			// as null.
			if (result == null) {
				result = "";
			}
			result = result.trim();

			if (mListener != null) {
				mListener.onResult(result);
			}

		}
	}

}
