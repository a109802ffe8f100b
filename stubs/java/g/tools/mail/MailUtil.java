// Stand-in for an outside mail library that no registry serves: the SMTP session from mail.properties.
package g.tools.mail;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Session;

public class MailUtil {
	/** mail.smtp.host, mail.smtp.port, mail.from, mail.username, mail.password, mail.validation */
	private static final Properties PROPS = new Properties();

	static {
		InputStream in = MailUtil.class.getClassLoader().getResourceAsStream("mail.properties");
		if (in == null) {
			throw new ExceptionInInitializerError("mail.properties not found on the classpath");
		}
		try {
			PROPS.load(in);
			in.close();
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** true when mail.validation is true: log in to the SMTP server before sending */
	public static boolean isValidation() {
		return Boolean.parseBoolean(PROPS.getProperty("mail.validation", "false").trim());
	}

	/** A session carrying every mail.properties key, with mail.smtp.auth following mail.validation. */
	public static Session getValidationSession() {
		Properties props = new Properties();
		props.putAll(PROPS);
		props.setProperty("mail.smtp.auth", String.valueOf(isValidation()));
		return Session.getInstance(props);
	}
}
