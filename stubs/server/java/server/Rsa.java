// Stand-in for the app's backend, written from the app's calls: the RSA key pair behind
// company/welcome's "rsapublickey", and the decryption of what RSAUtils.encryptByPublicKey sends.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The client reads the key as base64 of its X.509 encoding, splits the text into pieces of
 * (modulus bytes - 11) characters, encrypts each with RSA/ECB/PKCS1Padding and writes each cipher
 * block as upper-case hex, one block after another. Decryption undoes exactly that.
 */
final class Rsa {
    private final KeyPair pair;
    private final int blockBytes;

    Rsa() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        blockBytes = ((RSAPublicKey) pair.getPublic()).getModulus().bitLength() / 8;
    }

    /** Base64 (no line breaks) of the X.509 SubjectPublicKeyInfo, as RSAUtils.getPublicKey reads it. */
    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    /** True when the text has the shape of the client's output: hex, whole cipher blocks. */
    boolean looksEncrypted(String text) {
        return text != null && !text.isEmpty() && text.length() % (2 * blockBytes) == 0
                && text.matches("[0-9A-Fa-f]+");
    }

    String decrypt(String hex) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int chars = 2 * blockBytes;
        for (int start = 0; start < hex.length(); start += chars) {
            byte[] block = new byte[blockBytes];
            for (int i = 0; i < blockBytes; i++) {
                block[i] = (byte) Integer.parseInt(hex.substring(start + 2 * i, start + 2 * i + 2), 16);
            }
            plain.writeBytes(cipher.doFinal(block));
        }
        return plain.toString(StandardCharsets.UTF_8);
    }
}
