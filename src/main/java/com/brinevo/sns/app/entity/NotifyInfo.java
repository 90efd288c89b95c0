package com.brinevo.sns.app.entity;

import java.io.Serializable;

/**
 * An Alipay order as the server signs it (PaymentNotifyRequest's &lt;notify&gt; element).
 */
public class NotifyInfo implements Serializable {
	/**
	 * Every field is a string, totalFee included, so values keep their exact received text.
	 */
	public String subject;
	public String body;
	public String totalFee;
	public String sign;
	public String partner;
	public String seller;
	public String outTradeNo;
	public String notifyUrl;
	public String signType;
}
