package fr.garrivex.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 256 bits key derived from a password by PBKDF2WithHmacSHA1; the
 * encrypted text is Base64.
 */
public class Encryption {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private Encryption(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = new IvParameterSpec(iv);
    }

    public static Encryption getDefault(String password, String salt, byte[] iv, int iterations) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), iterations, 256);
            return new Encryption(new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES"), iv);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encryptOrNull(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decryptOrNull(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
