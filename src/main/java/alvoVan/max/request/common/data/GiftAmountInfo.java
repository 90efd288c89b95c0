package alvoVan.max.request.common.data;

import java.io.Serializable;

/**
 * The cash, coins and beans given for signing up, filling in the profile, binding a phone and
 * binding a mailbox, as SystemParamsRequest reads them.
 */
public class GiftAmountInfo implements Serializable {
	/**
	 * Amounts stay strings as read; nothing here parses them to numbers or checks them.
	 */
	public String signupCash;
	public String signupCoin;
	public String signupBean;
	public String fullfillCash;
	public String fullfillCoin;
	public String fullfillBean;
	public String phoneCash;
	public String phoneCoin;
	public String phoneBean;
	public String mailCash;
	public String mailCoin;
	public String mailBean;
}
