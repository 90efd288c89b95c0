/*
 * Serializable pair of two strings with getters and setters; both start as null.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class StringPair
    implements Serializable
{

    public StringPair()
    {
    }

    public final String getFirst()
    {
        return first;
    }

    public final void setFirst(String mFirst)
    {
        first = mFirst;
    }

    public final String getSecond()
    {
        return second;
    }

    public final void setSecond(String mSecond)
    {
        second = mSecond;
    }

    private String first;
    private String second;
}
