/*
 * Exercises the project's crypto helpers with freshly generated keys and fixed inputs: an AES
 * round trip, RSA round trips through the shared RSAEncryptUtils singleton, RSA signatures in the
 * default charset and in a named one, and MD5 and SHA-1 hex digests. The RSA test loads keys as
 * Base64 text before any encrypt or decrypt call, and it relies on a later load replacing the keys
 * the singleton uses.
 */
package com.mirorix.sj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class CryptoTest {

    /**
     * Each call makes a new 1024-bit RSA pair, so no two uses share keys.
     */
    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * Both halves go to the singleton as Base64 text of their standard encodings, X.509 for the
     * public key and PKCS#8 for the private one.
     */
    private static void load(KeyPair pair) {
        RSAEncryptUtils.getInstance().loadPublicKey(Base64.encode(pair.getPublic().getEncoded()));
        RSAEncryptUtils.getInstance().loadPrivateKey(Base64.encode(pair.getPrivate().getEncoded()));
    }

    @Test
    public void aesDecryptGivesTheTextBack() throws Exception {
        AESEncryUtil aes = AESEncryUtil.getInstance();
        // A 16-character ASCII input fills exactly one AES block, and the 3-character one is
        // shorter than a block.
        assertEquals("sixteen bytes!!!", aes.decrypt(aes.encrypt("sixteen bytes!!!")));
        assertEquals("abc", aes.decrypt(aes.encrypt("abc")));
    }

    @Test
    public void rsaRoundTripsWithEitherKeyAndRefusesAnotherPair() throws Exception {
        RSAEncryptUtils rsa = RSAEncryptUtils.getInstance();
        load(keyPair());
        // This text is encrypted under the first pair and kept, to show later that the second
        // pair's private key can't read it.
        String foreign = rsa.encryptWithPublicKey("秘密 text");
        load(keyPair());
        assertEquals("秘密 text", rsa.decryptWithPrivateKey(rsa.encryptWithPublicKey("秘密 text")));
        assertEquals("秘密 text", rsa.decryptWithPublicKey(rsa.encryptWithPrivateKey("秘密 text")));
        // Decrypting with a private key from another pair gives an empty string here, not an
        // exception.
        assertEquals("", rsa.decryptWithPrivateKey(foreign));
    }

    @Test
    public void signatureHoldsOnlyForTheSignedContent() throws Exception {
        KeyPair pair = keyPair();
        String privateKey = Base64.encode(pair.getPrivate().getEncoded());
        String publicKey = Base64.encode(pair.getPublic().getEncoded());
        String sign = RSASignature.sign("amount=6&order=1", privateKey);
        assertTrue(RSASignature.doCheck("amount=6&order=1", sign, publicKey));
        assertFalse(RSASignature.doCheck("amount=7&order=1", sign, publicKey));
        String gbk = RSASignature.sign("金额=6", privateKey, "GBK");
        assertTrue(RSASignature.doCheck("金额=6", gbk, publicKey, "GBK"));
        // A check that names a blank charset returns false.
        assertFalse(RSASignature.doCheck("金额=6", gbk, publicKey, " "));
    }

    @Test
    public void digestsMatchTheirKnownHex() {
        // These are the known lowercase hex digests of "abc", so sha gives SHA-1.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc".getBytes()));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptUtils.sha("abc".getBytes()));
        // Empty input gives null, not the digest of zero bytes.
        assertNull(EncryptUtils.md5(new byte[0]));
    }
}
