/*
 * Encrypts text with an RSA public key given as Base64 and returns the ciphertext as Base64;
 * rasSplit supplies a one-byte separator, and main joins an account and a password with it before
 * encrypting.
 */
package com.norviria.geely.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtils {


    /**
     * The key must be Base64 of an X.509 public key; text is encrypted as UTF-8 with PKCS#1 v1.5
     * padding, so a 2048-bit key takes at most 245 bytes. Any failure, such as bad Base64, a wrong
     * key or too-long text, prints the stack trace and returns null.
     */
    public static String RSAEncrypt(String text, String public_Key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] pub_bytes = Base64.getDecoder().decode(public_Key);
            System.out.println("pub_bytes:" + Arrays.toString(pub_bytes));
            X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(pub_bytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey1 = keyFactory.generatePublic(x509EncodedKeySpec2);
            System.out.println("publicKey1:" + publicKey1);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey1);
            byte[] bytes_result = cipher.doFinal(text.getBytes("utf-8"));
            System.out.println("bytes_result:" + Arrays.toString(bytes_result));
            return Base64.getEncoder().encodeToString(bytes_result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Separator character (0x01)
    public static String rasSplit(){
        return  new String(new byte[]{0x01});
    }

    /**
     * Prints the separator, then the Base64 result of encrypting the joined pair, or null if
     * encryption fails.
     */
    public static void main(String[] args) {
        System.out.println(rasSplit() + "#############");
        System.out.println(RSAEncrypt("admin"+ rasSplit() + "YOUR_PASSWORD", "MIIBIjANBgkqhkiG9w0LFNBXCWJGNL9CQTOKYjBBXJSGgzm5s272lMSceWlONDp5Od9xvQzlFQgN2GQvsfNSJwZx8aeDIXRqZlHkrHg80CZ3tSxHr9h3IcVfalMYEZhutUKsDs+htL6sED7zVuSMX72RmuXOK5RXtTPU9CuaumkR1L/KWih8c5oENeRkO1LHAT95cxZKOqBDKe050ui2bWkIFM+UXs8KGxoOd7jUz9/KCyLtgxqAZ3qWC5NLNKVeXgVvlbdhAd0qJyp7SuYEoSXdO9E5RJe7aWIW1J+4kLWCi0pWFVKWor+3j3Z1oZHu97jJGl6wh4foEUi7KDzcYo8PwMrTOkcC2KGTnXfjIeLNWcpMP2hfdamE4KRuL4PcucBMGEPG"));
    }
}
