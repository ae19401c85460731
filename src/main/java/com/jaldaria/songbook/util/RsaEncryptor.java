/*
 * Encrypts strings with an RSA public key given as X.509 encoded bytes and returns the ciphertext
 * as single-line Base64. The cipher is set up once in the constructor and reused by every encrypt
 * call.
 */
package com.jaldaria.songbook.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    private Cipher cipher;

    @SuppressLint("TrulyRandom")
    public RsaEncryptor(byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKeyDecoded = keyFactory.generatePublic(keySpec);
        // PKCS#1 v1.5 padding limits each plaintext to the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key. Longer input fails in doFinal.
        cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicKeyDecoded);
    }

    public String encrypt(String value) throws BadPaddingException, IllegalBlockSizeException {
        byte[] bytes = cipher.doFinal(value.getBytes());
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
