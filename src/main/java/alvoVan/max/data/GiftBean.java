package alvoVan.max.data;

import java.io.Serializable;

/**
 * One gift of a &lt;gift&gt; list reply.
 */
public class GiftBean implements Serializable {
	/**
	 * Reply fields start as "", so a field absent from the reply reads empty, not null.
	 */
	public String id = "";
	public String count = "";
	public String url = "";
	public String bigUrl = "";
	public String type = "";
	public String price = "";
	public String giftClass = "";
	public String name = "";
	public String discountPrice = "";
	/** The exchange screen's state of this gift. */
	public Boolean selected;
	/**
	 * No default here: these stay null until set.
	 */
	public String exchangeCount;
	public String exchangeable;
	public String countLabel;
	public String maxCount;
	/** The currency of the price, "0" or another code; not in the reply. */
	public String currencyType;
}
