package alvoVan.max.project.im.service;

import java.io.Serializable;

/**
 * A chat message as the app sends and receives it: the body is the app's JSON text.
 */
public class Message implements Serializable {
	/**
	 * Java serialization checks this when reading; keep it at 1 while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String to;
	/** The kind the sender gives the message; it is not sent. */
	private int type;
	private String body;

	public Message(String to, int type) {
		this.to = to;
		this.type = type;
	}

	public String getTo() {
		return to;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
