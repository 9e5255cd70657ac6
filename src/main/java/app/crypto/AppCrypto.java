/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV built
 * once from fixed strings. The cipher bytes travel as Base64 without line breaks. Each call builds
 * a fresh Cipher, so concurrent calls share no cipher state.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The scheme shared with the app's servers: AES-128/CBC/PKCS5Padding over UTF-8 text with a fixed key and IV, as Base64
 * without line breaks. decrypt throws on text that is not such a cipher.
 */
public class AppCrypto {
    /**
     * The key's byte length picks the AES variant and must stay 16, 24 or 32 bytes, or init
     * throws.
     */
    static final byte[] KEY = "sTorYmAkEr2o24kY".getBytes(StandardCharsets.UTF_8);
    /**
     * CBC requires exactly 16 IV bytes; any other length makes init throw.
     */
    static final byte[] IV = "sTorYmAkEr2o24iV".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Bad Base64, a length that is not a multiple of 16, or bad padding all surface as
        // exceptions from decode or doFinal.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
