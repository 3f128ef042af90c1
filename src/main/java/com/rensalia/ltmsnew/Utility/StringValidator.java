/*
 * Static checks that a string has exactly a given length, one also requiring it to start with "0";
 * a null string throws.
 */
package com.rensalia.ltmsnew.Utility;

public class StringValidator {
    public static boolean hasZeroPrefixAndLength(String string, int lenght) {
        return string.startsWith("0") && string.length()==lenght;
    }

    public static boolean hasLength(String string, int lenght) {
        return string.length()>=lenght && string.length()<=lenght;
    }
}
