package com.mirorix.sj.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Holds an RSA key pair. encrypt gives the Base64 text of the cipher text, and decrypt takes that
 * text back.
 */
public class RSAEncrypt {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private PublicKey publicKey;
	private PrivateKey privateKey;

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	/** A Base64 X.509 public key. */
	public void loadPublicKey(String publicKeyStr) throws Exception {
		publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyStr)));
	}

	/** A Base64 PKCS#8 private key. */
	public void loadPrivateKey(String privateKeyStr) throws Exception {
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKeyStr)));
	}

	/** A PEM public key. */
	public void loadPublicKey(InputStream in) throws Exception {
		loadPublicKey(readPem(in));
	}

	/** A PEM private key. */
	public void loadPrivateKey(InputStream in) throws Exception {
		loadPrivateKey(readPem(in));
	}

	public byte[] encrypt(Key key, byte[] plainData) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encode(cipher.doFinal(plainData)).getBytes("UTF-8");
	}

	public byte[] decrypt(Key key, byte[] cipherText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(Base64.decode(new String(cipherText, "UTF-8")));
	}

	/** The Base64 body of a PEM text, its "-----" lines dropped. */
	private static String readPem(InputStream in) throws IOException {
		StringBuilder body = new StringBuilder();
		for (String line : SDKTools.readText(in).split("\n")) {
			if (!line.startsWith("-----")) {
				body.append(line.trim());
			}
		}
		return body.toString();
	}
}
