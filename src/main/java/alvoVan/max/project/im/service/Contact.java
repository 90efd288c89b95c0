package alvoVan.max.project.im.service;

import android.net.Uri;

import org.jivesoftware.smack.util.StringUtils;

/**
 * A chat partner: a roster entry, or only a jid when the partner is not in the roster.
 */
public class Contact {
	private final String account;
	private String name;

	/**
	 * Any resource is dropped: "a@b/phone" and "a@b" give the same account.
	 */
	public Contact(String jid) {
		this.account = StringUtils.parseBareAddress(jid);
	}

	Contact(String jid, String name) {
		this(jid);
		this.name = name;
	}

	/** The bare jid. */
	public String getAccount() {
		return account;
	}

	/** The name the roster gives the contact, or null. */
	public String getName() {
		return name;
	}

	/**
	 * Account a@b gives the URI xmpp:a@b.
	 */
	public Uri getJidUri() {
		return Uri.parse("xmpp:" + account);
	}
}
