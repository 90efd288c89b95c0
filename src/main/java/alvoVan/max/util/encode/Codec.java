package alvoVan.max.util.encode;

public final class Codec
{
    // Escapes every character that is not a letter or digit as %XX, or %uXXXX above 0xFF.
    public static String percentEncode(String string)
    {
        StringBuffer sb = new StringBuffer();
        // Capacity covers the worst case of six output characters per input character, the
        // "%uXXXX" form.
        sb.ensureCapacity(string.length()*6);
        for(int i = 0;i<string.length();i++)
        {
            char c = string.charAt(i);
            // These checks are Unicode-aware, so letters outside ASCII up to 0xFF, such as é, are
            // copied unescaped.
            if(c<256
               &&(Character.isDigit(c)
               ||Character.isLowerCase(c)
               ||Character.isUpperCase(c)))
            {
                sb.append(c);
            }
            else
            {
                if(c<256)
                {
                    sb.append("%");
                    if(c<16)
                    {
                        sb.append("0");
                    }
                    // Hex digits are lowercase and padded to two digits, so a space becomes "%20"
                    // and a newline "%0a".
                    sb.append(Integer.toString(c,16));
                }
                else
                {
                    // This form is padded to four digits, so 0x4E2D gives "%u4e2d" and 0x100 gives "%u0100".
                    sb.append("%u");
                    if(c<0x1000)
                    {
                        sb.append("0");
                    }
                    sb.append(Integer.toString(c,16));
                }
            }
        }
        return sb.toString();
    }
    // Puts a NUL character before each character, then writes the result as hex.
    public static String toHexChars(String string)
    {
        StringBuffer sb = new StringBuffer();
        sb.ensureCapacity(string.length()*2);
        for(int i = 0;i<string.length();i++)
        {
            // Each input character becomes two characters, so "A" becomes NUL followed by 'A'.
            sb.append(String.valueOf('\0')+string.charAt(i));
        }
        string = sb.toString();
        StringBuffer hexsb = new StringBuffer();
        for(int i = 0;i<string.length();i++)
        {
            char c = string.charAt(i);
            hexsb.append(c>=15?"0"+Integer.toHexString(c):Integer.toHexString(c));
        }
        return hexsb.toString();
    }
    // A request parameter is encode(encrypt(text)): first escaped, then written as hex.
    public static String encrypt(String string)
    {
        return string == null ? "" : percentEncode(string);
    }
    public static String encode(String string)
    {
        return string == null ? "" : toHexChars(string);
    }
    // Undoes encode(encrypt(text)); a value not in that form is returned as it came.
    public static String decode(String string)
    {
        if (string == null)
        {
            return "";
        }
        if (!string.matches("(00[0-9a-f]{2})+"))
        {
            return string;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < string.length(); i += 4)
        {
            escaped.append((char) Integer.parseInt(string.substring(i + 2, i + 4), 16));
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < escaped.length(); i++)
        {
            char c = escaped.charAt(i);
            int end = i + 1;
            if (c == '%' && end < escaped.length() && escaped.charAt(end) == 'u')
            {
                end++;
            }
            int start = end;
            // %hh has two digits; %u has up to four, unpadded
            while (c == '%' && end < escaped.length() && end < start + (start == i + 1 ? 2 : 4)
                   && Character.digit(escaped.charAt(end), 16) >= 0)
            {
                end++;
            }
            if (end > start)
            {
                sb.append((char) Integer.parseInt(escaped.substring(start, end), 16));
                i = end - 1;
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
