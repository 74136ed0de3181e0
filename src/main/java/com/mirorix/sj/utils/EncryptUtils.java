/*
 * Hashes byte arrays with MessageDigest and returns the digest as lowercase hex. It returns null
 * for null or empty input, or when getInstance or hashing throws.
 */
package com.mirorix.sj.utils;

import java.security.MessageDigest;

public class EncryptUtils {


    public static String md5(byte[] data) {
        return digest(data, "md5");
    }

    public static String sha(byte[] data) {
        return digest(data, "sha");
    }

    private static String hex(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, so substring(1,3) keeps exactly two; for
            // example, byte 0x0A gives 10a and then 0a.
            sb.append(
                    Integer.toHexString((arr[i] & 0xFF) | 0x100).substring(1,
                            3));
        }
        return sb.toString();
    }

    private static String digest(byte[] data, String algorithm) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Blank algorithm names fall back to MD5.
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(data);
            byte[] bytes = md.digest();

            result = hex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
