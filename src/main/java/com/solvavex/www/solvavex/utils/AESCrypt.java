package com.solvavex.www.solvavex.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the card pay password for reCardPay.
 * <ul>
 * <li>cipher: "AES/CBC/PKCS5Padding" (AES-256, CBC, PKCS#5/PKCS#7 padding)</li>
 * <li>key: SHA-256 of the key string's UTF-8 bytes (32 bytes)</li>
 * <li>IV: 16 zero bytes</li>
 * <li>plain text: the password's UTF-8 bytes</li>
 * <li>result: standard Base64 (RFC 4648 alphabet, with padding, no line breaks)</li>
 * </ul>
 * To decrypt: Base64-decode, then AES/CBC/PKCS5Padding with the same key and IV.
 */
public class AESCrypt {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = new byte[16];

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(IV));
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return new SecretKeySpec(digest.digest(key.getBytes("UTF-8")), "AES");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
