// Stand-in for an outside mail library that no registry serves: builds the MimeMessage MailApi sends.
package g.tools.mail;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EmailMessage {
	private final Session session;

	public EmailMessage(Session session) {
		this.session = session;
	}

	/** type 0 gives a text/plain body, 1 a text/html one */
	public MimeMessage getMessage(String subject, String content, String replyto,
			String[] to, String[] cc, File[] attachs, int type) throws MessagingException {
		return build(subject, content, replyto, to, cc, null, named(attachs), type);
	}

	public MimeMessage getMessage(String subject, String content, String replyto,
			String[] to, String[] cc, Map<String, File> attachMap, int type) throws MessagingException {
		return build(subject, content, replyto, to, cc, null, entries(attachMap), type);
	}

	public MimeMessage getMessage(String subject, String content, String[] to,
			String[] cc, String[] bcc, File[] attachs, int type) throws MessagingException {
		return build(subject, content, null, to, cc, bcc, named(attachs), type);
	}

	public MimeMessage getMessage(String subject, String content, String[] to,
			String[] cc, String[] bcc, Map<String, File> attachMap, int type) throws MessagingException {
		return build(subject, content, null, to, cc, bcc, entries(attachMap), type);
	}

	private MimeMessage build(String subject, String content, String replyto, String[] to,
			String[] cc, String[] bcc, Collection<Map.Entry<String, File>> attachs, int type)
			throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(session.getProperty("mail.from")));
		message.setSubject(subject, "UTF-8");
		if (replyto != null && !replyto.isEmpty()) {
			message.setReplyTo(InternetAddress.parse(replyto));
		}
		addRecipients(message, Message.RecipientType.TO, to);
		addRecipients(message, Message.RecipientType.CC, cc);
		addRecipients(message, Message.RecipientType.BCC, bcc);
		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setText(content, "UTF-8", type == 1 ? "html" : "plain");
		multipart.addBodyPart(body);
		for (Map.Entry<String, File> attach : attachs) {
			MimeBodyPart part = new MimeBodyPart();
			part.setDataHandler(new DataHandler(new FileDataSource(attach.getValue())));
			part.setFileName(attach.getKey());
			multipart.addBodyPart(part);
		}
		message.setContent(multipart);
		return message;
	}

	private static void addRecipients(Message message, Message.RecipientType type, String[] addresses)
			throws MessagingException {
		if (addresses != null) {
			for (String address : addresses) {
				message.addRecipient(type, new InternetAddress(address));
			}
		}
	}

	/** Each file paired with its own name. */
	private static List<Map.Entry<String, File>> named(File[] files) {
		List<Map.Entry<String, File>> list = new ArrayList<Map.Entry<String, File>>();
		if (files != null) {
			for (File file : files) {
				list.add(new AbstractMap.SimpleEntry<String, File>(file.getName(), file));
			}
		}
		return list;
	}

	private static List<Map.Entry<String, File>> entries(Map<String, File> files) {
		List<Map.Entry<String, File>> list = new ArrayList<Map.Entry<String, File>>();
		if (files != null) {
			list.addAll(files.entrySet());
		}
		return list;
	}
}
