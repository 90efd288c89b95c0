/*
 * Holds a name, a value and an int code set once by the constructor; only the name and value can
 * be read back.
 */
package alvoVan.keyvalue;

final class NameValuePair {

    private String name;
    private String value;
    private int code;

    NameValuePair(String name, String value, int code) {
        this.name = name;
        this.value = value;
        this.code = code;
    }

    final String getValue() {
        return value;
    }

    final String getName() {
        return name;
    }
}
