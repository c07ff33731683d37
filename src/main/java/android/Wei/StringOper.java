/*
 * Parses numbers leniently, with 0 for anything unparsable, and compares strings in a way that
 * accepts null.
 */
package android.Wei;

//字符串的常用操作
public class StringOper {
    /**
     * The number in the text, or 0 when it holds none. Callers treat 0 as "nothing usable".
     */
    public static int ToInt(String s){
        // Truncates toward zero: "7.9" gives 7, "-2.5" gives -2, and null or non-numeric text
        // gives 0.
        return (int) ToDouble(s);
    }

    public static double ToDouble(String s){
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean equals(String a, String b){
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
