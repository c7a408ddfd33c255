/*
 * Shared AES helper for the BLE codecs. Both directions go through doFinal, which builds a fresh
 * Cipher on each call, so the singleton keeps no state between calls.
 */
package com.priderex.adminbaipao.widget.ble;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 蓝牙帧加解密：AES/CBC/PKCS5Padding，密钥是车辆的蓝牙密钥（16 字节），向量由协议给出
 */
public class BleCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static BleCipher instance;

    public static synchronized BleCipher getInstance() {
        if (instance == null) {
            instance = new BleCipher();
        }
        return instance;
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    /**
     * @return 明文；密钥不对或数据不完整时为 null
     */
    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /**
     * Any GeneralSecurityException becomes null, including a key that is not 16, 24 or 32 bytes or
     * bad padding on decrypt, so encrypt results need a null check too. Padding makes the output a
     * multiple of 16 bytes, so a 6-byte frame encrypts to 16.
     */
    private byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
