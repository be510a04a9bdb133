/*
 * Holds the address settings and builds the root, request and upload URLs from them once, when
 * setConfig is called. Until a config with a non-empty host is set, the getters return null.
 */
package com.cm.network;

import android.text.TextUtils;

/**
 * 网络配置
 * 
 *
 */
public class NetworkConfig {

	private static AbstractNetworkUrl mNetworkUrl;
	/** 根链接 */
	private static String rootUrl;
	/** 数据请求地址 */
	private static String requestUrl;
	/** 文件上传地址 */
	private static String uploadUrl;

	public static void setConfig(AbstractNetworkUrl networkUrl) {
		mNetworkUrl = networkUrl;
		initUrl();
	}

	public static AbstractNetworkUrl getConfig() {
		return mNetworkUrl;
	}

	public static String getRootUrl() {
		checkInit();
		return rootUrl;
	}

	public static String getRequestServletUrl() {
		checkInit();
		return requestUrl;
	}

	public static String getUploadServletUrl() {
		checkInit();
		return uploadUrl;
	}

	private static void checkInit() {
		if (mNetworkUrl != null
				&& !TextUtils.isEmpty(mNetworkUrl.getIPHost())) {
			return;
		}
	}

	private static void initUrl() {

		if (mNetworkUrl != null
				&& !TextUtils.isEmpty(mNetworkUrl.getIPHost())) {
			rootUrl = (mNetworkUrl.getIPHost().startsWith("https://") ? "" : "http://")
					+ mNetworkUrl.getIPHost().replace("http://", "") + "/"
					+ mNetworkUrl.getWebServiceName() + "/";

			// A null servlet name selects the default servlet path under rootUrl.
			if (mNetworkUrl.getServiceServletName() == null) {
				requestUrl = rootUrl + "servlet/ServletService";
			} else {
				requestUrl = rootUrl + "servlet/"
						+ mNetworkUrl.getServiceServletName();
			}

			if (mNetworkUrl.getUploadServletName() == null) {
				uploadUrl = rootUrl + "servlet/UploadServlet";
			} else {
				uploadUrl = rootUrl + "servlet/"
						+ mNetworkUrl.getUploadServletName();
			}

		}

	}

}
