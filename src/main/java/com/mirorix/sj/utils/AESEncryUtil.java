/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV held as fields of a
 * lazily created singleton, and exchanges ciphertext as Base64 text. encrypt pads the plaintext
 * with zero bytes to a multiple of the block size before the cipher adds its own PKCS5 padding.
 * decrypt removes the PKCS5 padding and then strips trailing zero characters, so the two methods
 * work as a pair.
 */
package com.mirorix.sj.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 */

public class AESEncryUtil {
    private static AESEncryUtil instance = null;
    
    /**
     * AES key
     */
    private String key = "YOUR_AES_KEY_16B";
    /**
     * AES iv
     */
    private String iv = "0392039203920392";
    
    private AESEncryUtil(){}
    
    /**
     * 单例获取对象
     * @return
     */
    public static synchronized AESEncryUtil getInstance(){
        if (instance == null){
            instance = new AESEncryUtil();
        }
        return instance;
    }
    /**
     * 解密
     * @param data
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
	public String decrypt(String data) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
		byte[] raw = null;
		try {
			// The key bytes are used directly as the AES key, so the key string's UTF-8 length
			// decides the key size. If getBytes fails, raw stays null and the SecretKeySpec
			// constructor below throws.
			raw = key.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV bytes come from the platform default charset, while the key bytes are taken as
		// UTF-8.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
		// The input must be Base64 for whole cipher blocks; a wrong key or corrupted data makes
		// doFinal throw BadPaddingException to the caller.
		byte[] result = cipher.doFinal(Base64.decode(data));
		// encrypt fills the text with zeros up to the block size: drop them again
		return new String(result, "UTF-8").replaceAll("\0+$", "");
	}
	/**
	 * 加密
	 * @param data
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String encrypt(String data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
		byte[] raw = null;
		try {
			raw = key.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
		IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());//使用CBC模式，需要一个向量iv

		int blockSize = cipher.getBlockSize();
		System.out.println("blockSize:" + blockSize);
		// data.getBytes() uses the platform default charset, while decrypt decodes its result as
		// UTF-8.
		byte[] dataBytes = data.getBytes();
		int plaintextLength = dataBytes.length;
		// 明文先用0补齐到块长度的整数倍
		if (plaintextLength % blockSize != 0) {
		    // For example, 20 bytes with block size 16 gives 20 % 16 = 4, so 12 zero bytes are
		    // added to reach 32. A 16-byte input stays at 16, and PKCS5 then adds a further full
		    // block.
		    plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
		}

		byte[] plaintext = new byte[plaintextLength];
		// New byte arrays start filled with zeros, so copying the data in leaves the zero padding
		// at the tail.
		System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec,iv2);
		byte[] encrypted = cipher.doFinal(plaintext);
		
		return Base64.encode(encrypted);
	}
}
