/*
 * Key-value lookup built from rows of pairs and kept in two parallel Vectors, where index i of
 * keys belongs to index i of values.
 */
package unnamed;

import java.util.Vector;

public final class StringTable
{
    public Vector keys;
    public Vector values;

    public StringTable(String as[][])
    {
        keys = new Vector();
        values = new Vector();
        for(int i = 0; i < as.length; i++)
        {
            keys.addElement(as[i][0]);
            values.addElement(as[i][1]);
        }

    }

    public final String lookup(String s)
    {
        // A missing key returns "". With duplicate keys the first row wins, because indexOf finds
        // the first match.
        if(keys.contains(s))
            return (String)values.elementAt(keys.indexOf(s));
        else
            return "";
    }
}
