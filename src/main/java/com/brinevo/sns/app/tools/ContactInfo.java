/*
 * Holds one address-book contact: its name and all its phone numbers.
 */
package com.brinevo.sns.app.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人: 姓名及其手机号码
 */
public final class ContactInfo {
	public String name;
	/**
	 * A raw List. ContactUtil appends each number as a String, in cursor order.
	 */
	public List mobiles = new ArrayList();
}
