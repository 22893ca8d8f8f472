package lib.common.core.crypto;

import android.util.Base64;

import com.welvelix.common.Logger2;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts with AES under a key derived from a key string; the result is Base64 of a
 * random IV followed by the cipher text.
 */
public class StringCipher {
    public static final Logger2 LOG = Logger2.forClass(StringCipher.class);

    public static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static String encrypt(String key, String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LOG.error("Failed to encrypt", e);
            return null;
        }
    }

    /** The plain text, or null when the text was not encrypted with this key. */
    public static String decrypt(String key, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            if (data.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LOG.error("Failed to decrypt", e);
            return null;
        }
    }
}
