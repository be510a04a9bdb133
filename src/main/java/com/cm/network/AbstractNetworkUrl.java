/*
 * Supplies the host and service name that NetworkConfig turns into URLs; null servlet names select
 * its defaults.
 */
package com.cm.network;

/**
 * 地址配置接口
 * 
 *
 */
public abstract class AbstractNetworkUrl {

	public abstract String getIPHost();

	public abstract String getWebServiceName();

	public String getServiceServletName() {
		return null;
	}

	public String getUploadServletName() {
		return null;
	}

}
