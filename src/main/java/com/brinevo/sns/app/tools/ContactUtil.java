/*
 * Reads the phone numbers from the device contacts provider and groups them by contact.
 */
package com.brinevo.sns.app.tools;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import alvoVan.max.project.im.MaxApplication;

/**
 * 读取手机通讯录
 */
public final class ContactUtil {

	/**
	 * 有电话号码的联系人, 每人一项 (同一联系人的号码合在一起); 读不到时为空表
	 */
	public static List getContacts() {
		// Keyed by contact id. Insertion order keeps contacts in the order their first number
		// appears.
		LinkedHashMap<String, ContactInfo> contacts = new LinkedHashMap<String, ContactInfo>();
		ContentResolver resolver = MaxApplication.getInstance().getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			// Each Phone row holds one number, so rows for ids 5, 5, 7 give two contacts, the
			// first with two numbers.
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				ContactInfo contact = contacts.get(id);
				if (contact == null) {
					contact = new ContactInfo();
					// The name is taken from the contact's first row only.
					contact.name = cursor.getString(1);
					contacts.put(id, contact);
				}
				contact.mobiles.add(cursor.getString(2));
			}
		} catch (SecurityException e) {
			// A SecurityException is only printed. The result then holds whatever rows were read
			// before it, often none.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Copies the grouped contacts into a new list, in first-seen order.
		return new ArrayList(contacts.values());
	}
}
