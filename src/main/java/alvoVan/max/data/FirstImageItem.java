/*
 * Describes one image to fetch: its URL and a display window in epoch milliseconds, compared with
 * System.currentTimeMillis.
 */
package alvoVan.max.data;

public final class FirstImageItem
{

    public FirstImageItem()
    {
    }

    public String url;
    public long startTime;
    public long endTime;
}
