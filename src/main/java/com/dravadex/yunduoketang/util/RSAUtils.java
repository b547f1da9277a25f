/*
 * Turns a plain string into a hex string of RSA-encrypted blocks and writes it into a Gson
 * JsonObject with a flag showing the value is encrypted. encryptByPublicKey decodes the stored
 * base64 key through getPublicKey, cuts the text with splitString into chunks that each fit one
 * PKCS#1 block, encrypts each chunk and joins the hex from bcd2Str. On any failure the input comes
 * back unchanged, and the two add methods rely on that to choose between the flagged and the plain
 * form.
 */
package com.dravadex.yunduoketang.util;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * 得到公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     * @throws Exception
     */
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        //通过X509编码的Key指令获得公钥对象
        byte[] decodedKey = EncodeUtils.base64Decode(publicKey);
        // The decoded bytes must be a DER X.509 SubjectPublicKeyInfo; a malformed key throws from
        // generatePublic, and the exception goes to the caller.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * 公钥加密，失败时返回原文
     */
    public static String encryptByPublicKey(String source, String key) {
        try {
            RSAPublicKey publicKey = (RSAPublicKey) RSAUtils.getPublicKey(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // 拆分字符串  
            int modules = publicKey.getModulus().bitLength() / 8;
            String[] sourceList = splitString(source, modules - 11);
            String outStr = "";
            for (String astr : sourceList) {
                // Each encrypted block is as long as the modulus, so with a 128-byte key every
                // chunk adds 256 hex characters.
                byte[] result = cipher.doFinal(astr.getBytes());
                outStr += bcd2Str(result);
            }
            return outStr;
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * A result that differs from value means encryption worked, so the object also gets
     * encryption=1; otherwise value goes in as given. Nothing is added when CheckUtil finds key or
     * value empty.
     */
    public static JsonObject addRSAData(JsonObject object, String key, String value) {
        String data = RSAUtils.encryptByPublicKey(value, Setting.getInstance().getPublicKey());
        if (!CheckUtil.isEmpty(key) && !CheckUtil.isEmpty(value)) {
            if (!data.equals(value)) {
                object.addProperty("encryption", 1);
                object.addProperty(key, data);
            } else {
                object.addProperty(key, value);
            }
        }
        return object;
    }

    /**
     * Same flow as addRSAData, but success is flagged under accountEncryption.
     */
    public static JsonObject addMobileRSAData(JsonObject object, String key, String value) {
        String data = RSAUtils.encryptByPublicKey(value, Setting.getInstance().getPublicKey());
        if (!CheckUtil.isEmpty(key) && !CheckUtil.isEmpty(value)) {
            if (!data.equals(value)) {
                object.addProperty("accountEncryption", 1);
                object.addProperty(key, data);
            } else {
                object.addProperty(key, value);
            }
        }
        return object;
    }

    /**
     * 拆分字符串
     */
    public static String[] splitString(String string, int len) {
        // Example: length 250 with len 117 gives x=2 full chunks and y=16 left over, so z=1 and
        // the pieces are 0–117, 117–234 and 234–250. An empty string yields an empty array.
        int x = string.length() / len;
        int y = string.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        String str = "";
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {
                str = string.substring(i * len, i * len + y);
            } else {
                str = string.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

    public static String bcd2Str(byte[] bytes) {
        char temp[] = new char[bytes.length * 2], val;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xf0 before the shift drops sign extension, so byte -1 gives "FF" and
            // 0x3C gives "3C", high nibble first.
            val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
            val = (char) (bytes[i] & 0x0f);
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
        }
        return new String(temp);
    }
}
