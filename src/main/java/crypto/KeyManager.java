package crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The SDK's keys: key in use, primaryKey from the stored id, backupKey kept in prefsName. */
public final class KeyManager {
    private static final KeyManager instance = new KeyManager();
    public static final String prefsName = "sdk_keys";
    public static volatile String key;
    public static volatile String primaryKey;
    public static volatile String backupKey;

    public static KeyManager getInstance() {
        return instance;
    }

    /** SHA-256 of the seed, as hex. */
    public static String deriveKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned; %064x restores leading zeros, so the result
            // is always 64 hex characters.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
