/*
 * Plain holder for one public key string and one value string.
 */
package alvoVan.max.data;

public final class KeyValue
{

    public KeyValue()
    {
    }

    public String key;
    public String value;
}
