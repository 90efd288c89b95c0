/*
 * Checks a TLS peer's hostname by handing the hostname and session to the platform's default HTTPS
 * hostname verifier, so a host passes exactly when the default rules accept it.
 */
package com.brinevo.sns.app.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名校验，使用系统默认规则
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {

	private ApiClient client;

	/**
	 * 构造函数
	 * 
	 * @param client
	 *            <code>ApiClient</code>
	 */
	AcceptAllHostnameVerifier(ApiClient client) {
		this.client = client;
	}

	/**
	 * 验证
	 */
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(
				hostname, session);
	}
}
