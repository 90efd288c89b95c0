/*
 * Backs up, counts or restores the phone's contacts on the server, choosing the action from
 * requestType. For a backup, buildQuery reads all local contacts into the post body and reports
 * progress per contact. parseResponse reads the server count and any contact elements, and for a
 * restore then writes the contacts whose names are missing locally. PROGRESS messages go to the
 * same handler during both loops, and getCount and getRestored expose the results.
 */
package alvoVan.max.task;

import android.content.ContentProviderOperation;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Xml;

import com.brinevo.sns.app.tools.ContactInfo;
import com.brinevo.sns.app.tools.ContactUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BaseRequest;

/**
 * 通讯录备份: cd 2304, pc=act:count|backup|restore; backup 另带 ct=每行 "姓名:号码,号码".
 * 返回 &lt;backup count=N/&gt; (服务器上备份的人数), restore 另有 &lt;contact name phones/&gt;,
 * 恢复时把本机没有的联系人写入通讯录. 进行中发 PROGRESS (arg1 已完成, arg2 总数)
 */
public final class ContactsSync extends BaseRequest {
	/**
	 * The three action values go into requestType; PROGRESS is only the what of progress messages.
	 */
	public static final int COUNT = 0x2340;
	public static final int BACKUP = 0x2341;
	public static final int RESTORE = 0x2342;
	public static final int PROGRESS = 0x2343;

	private int count;
	private int restored;
	private final List contacts = new ArrayList();

	/** 只查服务器上已备份的人数 */
	public ContactsSync(Handler handler) {
		this(handler, COUNT);
	}

	public ContactsSync(Handler handler, int action) {
		this.handler = handler;
		this.commandCode = "2304";
		this.sourceId = 21;
		this.requestType = action;
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
		this.isPost = true;
	}

	private String action() {
		// Any requestType other than BACKUP or RESTORE, including PROGRESS, asks for the count.
		return requestType == BACKUP ? "backup" : requestType == RESTORE ? "restore" : "count";
	}

	@Override
	protected void buildQuery() {
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId;
		StringBuilder body = new StringBuilder("pc=").append(encodeParam("act:" + action()));
		if (requestType == BACKUP) {
			List local = ContactUtil.getContacts();
			StringBuilder lines = new StringBuilder();
			for (int i = 0; i < local.size(); i++) {
				ContactInfo contact = (ContactInfo) local.get(i);
				// Each contact becomes one line. For example, a contact named Li with numbers 123
				// and 456 gives "Li:123,456" and a newline, and a contact without numbers gives
				// "Li:" alone.
				lines.append(contact.name).append(':');
				for (int j = 0; j < contact.mobiles.size(); j++) {
					lines.append(j == 0 ? "" : ",").append(contact.mobiles.get(j));
				}
				lines.append('\n');
				// Sent from buildQuery itself, on the thread that builds the request, with arg1
				// running from 1 to the local total.
				handler.sendMessage(handler.obtainMessage(PROGRESS, i + 1, local.size()));
			}
			body.append("&ct=").append(encodeParam(lines.toString()));
		}
		this.postBody = body.toString();
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				if ("backup".equals(parser.getName())) {
					// A missing or non-numeric count throws, and the catch below turns that into
					// resultCode -102.
					count = Integer.parseInt(parser.getAttributeValue("", "count"));
				} else if ("contact".equals(parser.getName())) {
					ContactInfo contact = new ContactInfo();
					contact.name = parser.getAttributeValue("", "name");
					String phones = parser.getAttributeValue("", "phones");
					// Without a phones attribute the contact is kept with no numbers.
					String[] numbers = phones == null ? new String[0] : phones.split(",");
					for (int i = 0; i < numbers.length; i++) {
						contact.mobiles.add(numbers[i]);
					}
					contacts.add(contact);
				}
			}
		} catch (Exception e) {
			resultCode = -102;
			e.printStackTrace();
		}
		// Restore runs only after the whole reply is parsed, and only for a RESTORE request that
		// isSuccess accepts.
		if (requestType == RESTORE && isSuccess()) {
			restore();
		}
	}

	/** 本机已有同名联系人的跳过 */
	private void restore() {
		// Matching is by name alone. names is not updated after an insert, so two server contacts
		// with the same new name are both written.
		Set names = new HashSet();
		List local = ContactUtil.getContacts();
		for (int i = 0; i < local.size(); i++) {
			names.add(((ContactInfo) local.get(i)).name);
		}
		for (int i = 0; i < contacts.size(); i++) {
			ContactInfo contact = (ContactInfo) contacts.get(i);
			if (!names.contains(contact.name)) {
				ArrayList ops = new ArrayList();
				// A raw contact with null account type and name, which the data rows below point
				// to.
				ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name).build());
				for (int j = 0; j < contact.mobiles.size(); j++) {
					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.mobiles.get(j))
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
							.build());
				}
				try {
					// Each contact is its own batch, so a failure skips only that contact and
					// leaves it out of restored.
					MaxApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
					restored++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Progress counts every server contact, skipped or written, up to the server list
			// size.
			handler.sendMessage(handler.obtainMessage(PROGRESS, i + 1, contacts.size()));
		}
	}

	/** 服务器上备份的人数 */
	public int getCount() {
		return count;
	}

	/** 恢复时新写入本机的人数 */
	public int getRestored() {
		return restored;
	}

	public void run() {
		execute();
	}
}
