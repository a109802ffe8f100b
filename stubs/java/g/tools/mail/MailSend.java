// Stand-in for an outside mail library that no registry serves: sends a built message over SMTP.
package g.tools.mail;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

public class MailSend {

	/**
	 * Sends the message through the session's SMTP server. When validation is on, it logs in with
	 * mail.username and mail.password first.
	 */
	public static void send(boolean validation, Session session, Message message) throws MessagingException {
		if (!validation) {
			Transport.send(message);
			return;
		}
		message.saveChanges();
		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(session.getProperty("mail.smtp.host"),
					Integer.parseInt(session.getProperty("mail.smtp.port").trim()),
					session.getProperty("mail.username"), session.getProperty("mail.password"));
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}
}
