package alvoVan.max.request;

/**
 * One friend of FriendListRequest's reply.
 */
public class FriendEntry {
	/**
	 * Plain public fields with no checks or accessors.
	 */
	public String accountId;
	public String nickname;
	public String phone;
}
