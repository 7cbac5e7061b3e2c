package com.validation;

import android.util.Patterns;

/**
 * Input checks for the login, contact and profile forms.
 */
public class ValidationUtils {

    /**
     * An ITS number is exactly 8 digits.
     */
    public static boolean isValidITSnumber(String itsNumber) {
        return itsNumber.matches("\\d{8}");
    }

    /**
     * @return true when str is not null and has at least minLength characters once trimmed
     */
    public static boolean isValidString(String str, int minLength) {
        return str != null && str.trim().length() >= minLength;
    }

    public static boolean isValidMobile(String mobile) {
        return Patterns.PHONE.matcher(mobile).matches();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
