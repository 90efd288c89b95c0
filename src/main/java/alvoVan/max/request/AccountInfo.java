/*
 * Plain holder for a label, value and extra string.
 */
package alvoVan.max.request;

public final class AccountInfo {
	private int count = 0;
	public String label;
	public String value;
	public String extra;
}
