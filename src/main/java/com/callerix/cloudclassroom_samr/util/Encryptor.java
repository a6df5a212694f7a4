/*
 * Encrypts a text with AES under a fixed key and returns the ciphertext as single-line Base64.
 */
package com.callerix.cloudclassroom_samr.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hides the login name and password on their way to the server, a contract with it: AES/ECB with
 * PKCS5 padding under the key below, then Base64 without line breaks. The server reverses both
 * steps (LoginActivity Base64-encodes the result once more).
 */
public class Encryptor {
    private static final byte[] KEY = "cloudclassroom16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            // A new Cipher is made on each call, so no cipher state is shared between calls. Any
            // failure is rethrown unchecked as IllegalStateException.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
