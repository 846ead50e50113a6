/*
 * Reads a raw resource's bytes and AES-decrypts them into a String. decryptString passes the bytes
 * from ResourceUtils.readBytes to decryptAes, which takes the key as raw bytes.
 */
package util;

import android.content.Context;

import app.res.ResourceUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ResourceDecryptor {

    public static byte[] getKey() {
        // Supply the 16-byte AES key here
        byte[] key = new byte[16];
        return key;
    }

    public static byte[] decryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // "AES" alone leaves the mode and padding to the provider's default; data not made that
        // way fails with BadPaddingException or IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(data);
        return decrypted;
    }

    public static String decryptString(Context context, byte[] key, int resourceId) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] textBytes = ResourceUtils.readBytes(context, resourceId, false);
        byte[] decryptedBytes = decryptAes(key, textBytes);
        // Decodes with the platform's default charset.
        return new String(decryptedBytes);
    }

}
