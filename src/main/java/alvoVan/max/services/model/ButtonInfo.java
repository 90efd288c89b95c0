/*
 * Serializable holder of three public string fields, set directly.
 */
package alvoVan.max.services.model;

import java.io.Serializable;

public final class ButtonInfo implements Serializable {
	public String id, type, name;
}
