/*
 * Maps a key to the MD5 digest of its bytes, read as a signed BigInteger and written in base 36,
 * so the result uses only digits and lowercase letters.
 */
package app.cache.key;

import app.log.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5KeyMapper implements KeyMapper {


    @Override
    public String map(String key) {
        byte[] result = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() encodes the key with the platform default charset.
            md.update(key.getBytes());
            result = md.digest();

        } catch (NoSuchAlgorithmException e) {

            Logger.error(e);
        }

        // base-36 string of the absolute value of the digest
        return new BigInteger(result).abs().toString(36);
    }
}
