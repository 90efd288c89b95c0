/*
 * Serializable holder of six public string fields with no methods, read and written directly by
 * callers.
 */
package alvoVan.max.request;

import java.io.Serializable;

public final class SettingsBean implements Serializable {

   public String key;

   public String label;

   public String detail;

   public String link;

   public String coinAmount;

   public String beanAmount;

}
