/*
 * Wraps an RSAEncrypt instance in a lazily created singleton and turns its byte-array encrypt and
 * decrypt calls into String calls. Every exception is caught and printed, so callers get null or
 * an empty string instead of an exception. Keys are loaded from strings or from Activity asset
 * files into the shared RSAEncrypt object, so every caller of getInstance works with the same
 * keys. Ciphertext passes between these methods as raw bytes read as UTF-8 text, with no Base64
 * step.
 */
package com.mirorix.sj.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * RSA工具类
 */
public class RSAEncryptUtils {
	
	private static RSAEncryptUtils instance = null;
	
	private RSAEncrypt rsaEncrypt = new RSAEncrypt();
	
	private RSAEncryptUtils(){}
	
	/**
	 * 获取单例对象
	 * @return
	 */
	public static synchronized RSAEncryptUtils getInstance(){
		if(instance == null){
			instance = new RSAEncryptUtils();
		}
		
		return instance;
	}
	/**
	 * 使用私钥进行加密
	 * @param data
	 * @return
	 */
	public String encryptWithPrivateKey(String data){
		byte[] encryptByte = null;
		try {
			// Any exception from encryption is printed and leaves encryptByte null, which gives a
			// null result.
			encryptByte = rsaEncrypt.encrypt(rsaEncrypt.getPrivateKey(), data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String encryptStr = null;
		try {
			// The ciphertext bytes are decoded directly as UTF-8 text; the decrypt methods reverse
			// this with getBytes("UTF-8").
			encryptStr = encryptByte == null ? null : new String(encryptByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return encryptStr;
	}
	/**
	 * 使用公钥进行加密
	 * @param data
	 * @return
	 */
	public String encryptWithPublicKey(String data){
		byte[] encryptByte = null;
		try {
			encryptByte = rsaEncrypt.encrypt(rsaEncrypt.getPublicKey(), data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String encryptStr = null;
		try {
			encryptStr = encryptByte == null ? null : new String(encryptByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return encryptStr;
	}
	/**
	 * 使用公钥进行解密
	 * @param encryptStr
	 * @return
	 */
	public String decryptWithPublicKey(String encryptStr){
		byte[] encryptByte = null;
		try {
			// A null encryptStr throws NullPointerException here, because only
			// UnsupportedEncodingException is caught.
			encryptByte = encryptStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		byte[] decryptByte = null;
		try {
			decryptByte = rsaEncrypt.decrypt(rsaEncrypt.getPublicKey(), encryptByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is an empty string when decryption failed, the decoded text when it worked,
		// and null only if UTF-8 decoding throws.
		String decryStr = "";
		if(decryptByte!= null){
			decryStr = null;
			try {
				decryStr = new String(decryptByte, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return decryStr;
	}
	/**
	 * 使用私钥进行解密
	 * @param encryptStr
	 * @return
	 */
	public String decryptWithPrivateKey(String encryptStr){
		byte[] encryptByte = null;
		try {
			encryptByte = encryptStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		byte[] decryptByte = null;
		try {
			decryptByte = rsaEncrypt.decrypt(rsaEncrypt.getPrivateKey(), encryptByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same result rules as decryptWithPublicKey: an empty string on failure, and null only if
		// UTF-8 decoding throws.
		String decryStr = "";
		if(decryptByte!= null){
			decryStr = null;
			try {
				decryStr = new String(decryptByte, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return decryStr;
	}

	public void loadPublicKey(String publicKeyStr) {
		try {
			// Errors while parsing the key are only printed, so a bad key string gives the caller
			// no signal.
			rsaEncrypt.loadPublicKey(publicKeyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadPrivateKey(String privateKeyStr) {
		try {
			rsaEncrypt.loadPrivateKey(privateKeyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载公钥
	 * @param activity
	 * @param fileName
	 */
	public void loadPublicKey(Activity activity,String fileName){
		try {
            // Opening a missing asset throws IOException, which is caught below. The stream is
            // still closed after a failed parse, because the parse error is caught before close
            // runs.
            InputStream publicKey = activity.getResources().getAssets().open(fileName);
            if (publicKey != null) {
                try {
                    rsaEncrypt.loadPublicKey(publicKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                publicKey.close();
            }
        } catch (IOException e) {
            
            e.printStackTrace();
        }
	}
	/**
	 * 加载私钥
	 * @param activity
	 * @param fileName
	 */
	public void loadPrivateKey(Activity activity,String fileName){
		try {
            // Same flow as the public-key asset loader: parse errors are printed, and the stream
            // is still closed.
            InputStream privateKey = activity.getResources().getAssets().open(fileName);
            if (privateKey != null) {
                try {
                    rsaEncrypt.loadPrivateKey(privateKey);
                }catch(Exception e){
                    e.printStackTrace();
                }
                privateKey.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
