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
            // These checks are Unicode-aware, so letters outside ASCII, such as é, are copied
            // unescaped.
            if(Character.isDigit(c)
               ||Character.isLowerCase(c)
               ||Character.isUpperCase(c))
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
                    // This form has no padding, so 0x4E2D gives "%u4e2d" and 0x100 gives "%u100".
                    sb.append("%u");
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
}
