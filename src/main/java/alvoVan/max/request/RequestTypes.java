/*
 * Turns a numeric request type into a readable name for logging. The flat TYPES array is read in
 * pairs into NAMES when the class loads, and nameOf looks a type up there, falling back to the
 * number's decimal text. For example, nameOf(4752) gives "LoginRequest", while ChannelMenuTask's
 * type 0x1020, which is 4128 and has no entry, gives "4128".
 */
package alvoVan.max.request;

import java.util.HashMap;

/**
 * Names of the request types (the what of the messages the requests send), for the log.
 */
public final class RequestTypes {
	/**
	 * Must alternate an Integer key and a String name and have an even length. An odd length or a
	 * swapped pair fails the index or the cast in the static block, and the class then cannot
	 * load. Several types share a name, such as 4992 and 5008.
	 */
	private static final Object[] TYPES = {
		4096, "AccountInfoRequest", 4352, "PermitTimeRequest", 4368, "VerifyRequest",
		4384, "PermitStatusRequest", 4400, "PasswordRequest", 4608, "IpHintRequest",
		4640, "ProfileRequest3", 4720, "AccountRequest2", 4752, "LoginRequest", 4992, "TypedRequest",
		5008, "TypedRequest", 5040, "ProfileRequest", 5168, "RecommendRequest", 5200, "GiftListRequest2",
		5216, "AlbumRequest", 5232, "AlbumRequest", 5376, "AccountRequest", 5392, "AccountRequest",
		5424, "InitRequest", 5440, "LoginTask", 5888, "MsgTemplateRequest", 5904, "GiftCatalogTask",
		5920, "UserListRequest", 5936, "UserListRequest2", 5984, "BalanceRequest",
		6000, "HeadlineListRequest", 6001, "PositionRequest", 6144, "CardFillListRequest",
		6160, "ProfileRequest2", 6176, "PaymentNotifyRequest", 6192, "ExchangeRateRequest",
		6208, "GoldOrderRequest", 6224, "SessionRequest", 6256, "PayPlanDetailRequest/PayPlanRequest",
		6257, "PayPlanStatusRequest", 6272, "MeteorInfoRequest", 6288, "GiftListRequest",
		6304, "PhotoRequest", 6320, "NoticeRequest", 6336, "DeviceActionRequest",
		6352, "RecommendRequest", 6368, "RawRequest", 6400, "TrendListRequest", 6416, "TrendVCardTask",
		6432, "AlbumCommentCountRequest", 6448, "AlbumListRequest", 6464, "CommentRequest",
		6496, "NoticeListRequest", 6512, "ProfileRequest", 6528, "VcardListRequest2",
		6544, "AlbumPostRequest", 6592, "PagedListRequest", 6608, "HeadlineRequest",
		6609, "HeadlineRequest", 6624, "AccountStatusRequest", 6640, "PushSubscribeRequest",
		8224, "VCardListTask", 8464, "NearbyUsersRequest", 8480, "VcardListRequest",
		8496, "AppStatusRequest", 8512, "MessageListRequest", 8528, "PhoneRequestTask",
		8544, "VersionUpdateRequest", 8560, "PortraitRequest", 8576, "VersionCheckRequest",
		8592, "PayItemRequest", 8608, "LevelRequest", 8624, "PayItemQuery", 8640, "BankCardListRequest",
		8656, "PayItemListRequest2", 8672, "AdImageListRequest", 8688, "PcCodeTask",
		8704, "NotifyRequest", 8720, "TradeRequest", 8736, "PayItemListRequest",
		8752, "SystemParamsRequest", 8768, "ReportRequest", 8784, "ReplyRequest",
		8800, "VcardListRequest3"
	};
	private static final HashMap<Integer, String> NAMES = new HashMap<Integer, String>();

	static {
		for (int i = 0; i < TYPES.length; i += 2) {
			// If a key appeared twice, the later pair would replace the earlier name.
			NAMES.put((Integer) TYPES[i], (String) TYPES[i + 1]);
		}
	}

	/** The name of the request that sends a type, or the number itself if none does. */
	public static String nameOf(Integer requestType) {
		String name = NAMES.get(requestType);
		// A null type finds nothing and comes back as the text "null".
		return name != null ? name : String.valueOf(requestType);
	}
}
