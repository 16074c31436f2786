// Stand-in for the native com.decapi.DecAPI: RSA/ECB/PKCS1Padding with the PEM public key the caller opens.
package com.decapi;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class DecAPI {

    /** plain's UTF-8 bytes encrypted with the public key; flags are not used. */
    public byte[] doEnc(InputStream key, String plain, int flags) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
        return cipher.doFinal(plain.getBytes("UTF-8"));
    }

    /** The plain text of Base64 ciphertext made with the private key, null if it can't be read. */
    public String mdDec(InputStream key, String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey(key));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static PublicKey publicKey(InputStream in) throws IOException, GeneralSecurityException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
    }
}
