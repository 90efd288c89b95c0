/*
 * Verifies a SHA1withRSA signature: the Base64 public key is decoded into an X.509 key, the
 * content's UTF-8 bytes are fed in, and the Base64-decoded signature is checked. Any failure,
 * including a malformed key or signature, is printed and returns false.
 */
package com.brinevo.sns.app.common;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 使用RSA公钥校验数据签名
 */
public final class RsaVerifier {

    public static boolean verifySignature(final String content,
            final String signedString, final String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodeByte = Base64Codec.decode(publicKey);
            PublicKey pubKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(encodeByte));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            // The signer must have signed these same UTF-8 bytes.
            byte[] data = content.getBytes("utf-8");
            signature.update(data);
            return signature.verify(Base64Codec.decode(signedString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
