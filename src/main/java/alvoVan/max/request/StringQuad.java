/*
 * Plain holder for four public strings, with no behavior of its own.
 */
package alvoVan.max.request;

public final class StringQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
