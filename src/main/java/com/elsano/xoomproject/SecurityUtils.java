/*
 * Derives a request token from the company and an API call name. It joins them with fixed
 * separators and hashes the result as lowercase hex MD5.
 */
package com.elsano.xoomproject;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    private static String stringToMD5(String string) throws NoSuchAlgorithmException {

        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        // The Charset overload exists from Gingerbread; older versions use the charset-name
        // overload, which declares UnsupportedEncodingException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageDigest.update(string.getBytes(Charset.forName("UTF-8")));
        } else {
            try {
                messageDigest.update(string.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Signum 1 reads the digest as positive, and "%032x" keeps leading zeros, so the output is
        // always 32 characters.
        BigInteger bigInteger = new BigInteger(1, messageDigest.digest());

        return String.format("%032x", bigInteger);
    }

    public static String generateToken(String company, String api_call){

        String token = "";

        try {
            token = company + "-/-" + api_call + "-/-reskyt-/-app";
            // If MD5 is unavailable, the unhashed joined string is returned.
            token = stringToMD5(token);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return token;
    }
}
