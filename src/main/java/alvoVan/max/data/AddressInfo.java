/*
 * Holds a serializable address with a name plus province, city and district parts, and joins the
 * three parts into one string.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class AddressInfo
    implements Serializable
{

    public AddressInfo()
    {
    }

    public final String getFullAddress()
    {
        // Concatenates province, city and district with no separator, so "A", "B" and "C" give
        // "ABC"; a null part appears as the text "null".
        return (new StringBuilder(String.valueOf(province))).append(city).append(district).toString();
    }

    public final void setName(String mName)
    {
        name = mName;
    }

    public final String getName()
    {
        return name;
    }

    public final void setProvince(String mProvince)
    {
        province = mProvince;
    }

    public final void setCity(String mCity)
    {
        city = mCity;
    }

    public final void setDistrict(String mDistrict)
    {
        district = mDistrict;
    }

    private String name;
    private String province;
    private String city;
    private String district;
}
