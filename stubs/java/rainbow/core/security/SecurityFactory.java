// Stand-in for the rainbow.core framework, which no registry serves: AES with the key of the
// setting security.aes.key in cac.properties, cipher text as URL-safe Base64.
package rainbow.core.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rainbow.core.exception.RException;

public class SecurityFactory {

	private static final Map<String, SecurityFactory> INSTANCES = new HashMap<String, SecurityFactory>();

	private final SecretKeySpec key;

	private SecurityFactory(String algorithm) throws Exception {
		Properties settings = new Properties();
		settings.load(SecurityFactory.class.getResourceAsStream("/cac.properties"));
		byte[] digest = MessageDigest.getInstance("SHA-256")
				.digest(settings.getProperty("security.aes.key").getBytes(StandardCharsets.UTF_8));
		key = new SecretKeySpec(digest, 0, 16, algorithm);
	}

	/** One instance per algorithm, so cac.properties is read once. */
	public static synchronized SecurityFactory getInstance(String algorithm) throws RException {
		try {
			if (!INSTANCES.containsKey(algorithm)) {
				INSTANCES.put(algorithm, new SecurityFactory(algorithm));
			}
			return INSTANCES.get(algorithm);
		} catch (Exception e) {
			throw new RException("-1", e.getMessage());
		}
	}

	public String encrypt(String text) throws RException {
		try {
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RException("-1", e.getMessage());
		}
	}

	public String decrypt(String text) throws RException {
		try {
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RException("-2002", "invalid ticket");
		}
	}
}
