/*
 * Signs and verifies text with SHA1WithRSA, taking keys as Base64 strings: a PKCS#8 private key
 * for signing and an X.509 public key for checking. Signatures are exchanged as Base64. Each
 * operation has a UTF-8 form and a form that takes a charset, where a blank charset falls back to
 * utf-8; signer and checker must use the same charset, or the bytes that are hashed differ. Every
 * exception is printed and turned into null for sign and false for doCheck.
 */
package com.mirorix.sj.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSASignature {

    public static final String TAG = RSASignature.class.getName();
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * RSA签名
     * 
     * @param content
     *            待签名数据
     * @param privateKey
     *            商户私钥
     * @return 签名值，失败时返回null
     */
    public static String sign(String content, String privateKey) {
	        try {
	            // The key string is Base64-decoded and must be PKCS#8 DER; otherwise
	            // generatePrivate throws and null is returned.
	            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
	            KeyFactory keyf = KeyFactory.getInstance("RSA");
	            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

                Signature signature = Signature
                        .getInstance(SIGN_ALGORITHMS);

	            signature.initSign(priKey);
	            signature.update(content.getBytes("UTF-8"));

	            byte[] signed = signature.sign();
	            
	            return Base64.encode(signed);
	        }
			catch (Exception e) {
				e.printStackTrace();  
	        }
	        return null;
    }
    public static String sign(String content, String privateKey,String inputCharset) {
    	String charset = inputCharset;

    	// When Util.isBlank treats the charset as blank, utf-8 is used, which matches the
    	// two-argument sign. An unknown charset name makes getBytes throw, and null is returned.
    	if(Util.isBlank(inputCharset)){
    		charset =  "utf-8";
    	}
    	try {
    		PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
    		KeyFactory keyf = KeyFactory.getInstance("RSA");
    		PrivateKey priKey = keyf.generatePrivate(priPKCS8);

    		Signature signature = Signature
    				.getInstance(SIGN_ALGORITHMS);

    		signature.initSign(priKey);
    		signature.update(content.getBytes(charset));

    		byte[] signed = signature.sign();

    		return Base64.encode(signed);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }

    /**
     * RSA验签名检查
     * 
     * @param content
     *            待签名数据
     * @param sign
     *            签名值
     * @param publicKey
     *            分配给开发商公钥
     * @return 布尔值
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
    	try {
	        KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
	        byte[] encodedKey = Base64.decode(publicKey);
	        // X509EncodedKeySpec expects a SubjectPublicKeyInfo DER key; any other key format
	        // throws here, and the check returns false.
	        PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
	
	        Signature signature = Signature
	        .getInstance(SIGN_ALGORITHMS);
	
		    signature.initVerify(pubKey);
		    signature.update( content.getBytes("UTF-8") );
		
		    // A wrong key or altered content gives false, either from verify itself or from the
		    // catch below.
		    return signature.verify( Base64.decode(sign) );
	}catch (Exception e) {
		e.printStackTrace();  
	}
	return false;
}
    public static boolean doCheck(String content, String sign, String publicKey,String inputCharset) {
    	String charset = inputCharset;

    	// Same fallback as the charset form of sign, so content signed there with the same charset
    	// verifies here.
    	if(Util.isBlank(inputCharset)){
    		charset =  "utf-8";
    	}
    	try {
    		KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
    		byte[] encodedKey = Base64.decode(publicKey);
    		PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

    		Signature signature = Signature
    				.getInstance(SIGN_ALGORITHMS);

    		signature.initVerify(pubKey);
    		signature.update( content.getBytes(charset) );

    		return signature.verify( Base64.decode(sign) );
    	}catch (Exception e) {
    		e.printStackTrace();  
    	}
    	return false;
    }

    
}
