/*
 * Serializable holder of three strings, first, second and third, each null until its setter runs.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class StringTriple
    implements Serializable
{

    public StringTriple()
    {
    }

    public final String getFirst()
    {
        return first;
    }

    public final void setFirst(String s)
    {
        first = s;
    }

    public final String getSecond()
    {
        return second;
    }

    public final void setSecond(String s)
    {
        second = s;
    }

    public final String getThird()
    {
        return third;
    }

    public final void setThird(String s)
    {
        third = s;
    }

    private String first;
    private String second;
    private String third;
}
