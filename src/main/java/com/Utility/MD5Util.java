/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters. Null input,
 * or a missing MD5 algorithm, returns "".
 */
package com.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static final String md5(final String toEncrypt) {
        if (toEncrypt != null) {
            try {
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the digest depends on that
                // encoding.
                digest.update(toEncrypt.getBytes());
                final byte[] bytes = digest.digest();
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // Masking makes the byte unsigned: -1 becomes 255, written "ff". A value of 10
                    // gives "a", which is padded to "0a".
                    String hex = Integer.toHexString(0xFF & bytes[i]);
                    while (hex.length() < 2) hex = "0" + hex;
                    sb.append(hex);
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
