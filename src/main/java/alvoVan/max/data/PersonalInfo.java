/*
 * Carries one user's profile as public String fields that callers fill and read directly. It has
 * no behaviour of its own, and being Serializable it can be written whole with Java serialization.
 */
package alvoVan.max.data;

import java.io.Serializable;

/**
 * A user's profile, as the &lt;personinfo&gt; element of ProfileRequest3's reply gives it.
 */
public class PersonalInfo implements Serializable {
	/**
	 * Each field from here through sales starts as an empty string, so a field that is never
	 * assigned reads as "" rather than null.
	 */
	public String accountId = "";
	public String nickname = "";
	public String role = "";
	public String birthday = "";
	public String marital = "";
	public String city = "";
	public String province = "";
	public String horoscopes = "";
	public String height = "";
	public String hobby = "";
	public String intro = "";
	public String interRole = "";
	public String interBage = "";
	public String interAge = "";
	public String interEvent = "";
	public String status = "";
	public String isFriend = "";
	public String isBlack = "";
	public String distance = "";
	public String employment = "";
	public String fans = "";
	public String friends = "";
	public String whoseEmes = "";
	public String giftPrices = "";
	public String gift = "";
	public String isVip = "";
	public String expireDate = "";
	public String phone = "";
	public String email = "";
	public String presented = "";
	public String isBindingPhone = "";
	public String isBindingEmail = "";
	public String chatCash = "";
	public String customers = "";
	public String sales = "";
	/**
	 * From hasAvatar on, the fields have no initial value and stay null until they are set.
	 */
	public String hasAvatar;
	/** Read by the screens; the reply does not carry them. */
	public String remark;
	public String address;
	public String district;
	public String distanceVisibility;
	public String canViewVisitors;
	public String infoFilled;
	public String verifyStatus;
}
