package alvoVan.max.project.im.service.aidl;

import alvoVan.max.project.im.service.Message;

/**
 * Receives the messages of the chats it is set on.
 */
public abstract class MessageListener {
	/**
	 * Only called for chats that are enabled.
	 */
	public abstract void onMessageReceived(Chat chat, Message message);

	public abstract void onChatUpdated(Chat chat);
}
