package alvoVan.max.request;

/**
 * Brings a phone number to its bare digits, without the country code 86.
 */
public final class PhoneFormatter {
	public static String format(String phone) {
		if (phone == null) {
			return null;
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < phone.length(); i++) {
			char c = phone.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		String number = digits.toString();
		// Only a 13-digit number loses its leading 86: "+86 123-4567-8901" becomes "12345678901";
		// empty input gives "".
		if (number.length() == 13 && number.startsWith("86")) {
			number = number.substring(2);
		}
		return number;
	}
}
