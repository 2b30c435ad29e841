package com.galmera.cloud.browser;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a text key: the key's UTF-8 bytes, cut or zero-padded to 16
 * bytes. Cipher text is hex, so that it can stand in a file name of a URL.
 */
public final class AES {

    private AES() {
    }

    /**
     * Decrypts hex cipher text with key. Empty text or key gives "". Text that does not decrypt
     * with this key throws IllegalArgumentException.
     */
    public static String decrypt(String content, String key) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            return new String(cipher.doFinal(hexToBytes(content)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    private static byte[] keyBytes(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
