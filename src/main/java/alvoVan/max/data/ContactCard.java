/*
 * Holds a contact's name, phone and email, and formats them as a two-line summary.
 */
package alvoVan.max.data;

public final class ContactCard
{

    public ContactCard()
    {
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String mName)
    {
        name = mName;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setPhone(String mPhone)
    {
        phone = mPhone;
    }

    public final String getEmail()
    {
        return email;
    }

    public final void setEmail(String mEmail)
    {
        email = mEmail;
    }

    public final String getSummary()
    {
        // Name goes on the first line, then phone and email separated by two tabs; a null field
        // prints as "null".
        return (new StringBuilder(String.valueOf(name))).append("\n").append(phone).append("\t\t").append(email).toString();
    }

    private String name;
    private String phone;
    private String email;
}
