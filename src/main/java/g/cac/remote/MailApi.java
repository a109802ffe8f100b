package g.cac.remote;

import g.cac.constants.Constants;
import g.cac.util.ExceptionUtils;
import g.tools.mail.EmailMessage;
import g.tools.mail.MailSend;
import g.tools.mail.MailUtil;

import java.io.File;
import java.util.Map;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;

import rainbow.core.exception.RException;

/**
 * Each send method builds the message on the caller's thread and passes only the transport step to
 * the injected TaskExecutor. A returned true means the message was built and queued, not that it
 * was delivered.
 */
public class MailApi implements IMailApi {
	@Autowired
	TaskExecutor taskExecutor;

	/**
	 * 发送邮件，包含文本信息
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param replyto
	 * 			答复到
	 * @param to
	 * 			邮件接收者
	 * @param cc
	 * 			抄送给谁
	 * @param attachs
	 * 			附件
	 */
	@Override
	public boolean sendText(String platformCode, String replyto, String subject, String content,
			String[] to, String[] cc, File[] attachs) throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			// A null platform code is thrown as an RException before any session is opened. It is not
			// turned into a false result.
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			// The last argument selects the body type. The sendText methods pass 0 and the
			// sendHtml methods pass 1. This overload takes a single replyto String where the bcc
			// overloads take a String[].
			final Message message = msg.getMessage(subject, content, replyto, to, cc, attachs, 0);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						// This runs later on an executor thread. A MessagingException here is only
						// printed and never reaches the caller. isValidation() is read at send
						// time, not when the message was built.
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			// The flag is set only after execute returns. If the executor refuses the task, the
			// runtime exception is caught below and the method returns false.
			flag=true;
		} catch (Exception e) {
			// Failures while building the message or queueing the send are printed and reported as
			// false rather than thrown.
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含文本信息
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param replyto
	 * 			答复到
	 * @param to
	 * 			邮件接收者
	 * @param cc
	 * 			抄送给谁
	 * @param attachMap
	 * 			附件
	 */
	@Override
	public boolean sendText(String platformCode, String replyto, String subject, String content,
			String[] to, String[] cc, Map<String,File> attachMap) throws RException {
		boolean flag=false;
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			// The flow is the same as the File[] overload, but the attachments arrive as a
			// String-to-File map.
			final Message message = msg.getMessage(subject, content, replyto, to, cc, attachMap, 0);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 发送邮件，包含文本信息
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param to
	 * 			发送给谁
	 * @param cc
	 * 			抄送给谁
	 * @param bcc
	 * 			秘密抄送给谁
	 * @param attachs
	 * 			附件
	 */
	@Override
	public boolean sendText(String platformCode, String subject, String content,
			String[] to, String[] cc, String[] bcc, File[] attachs)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			// Because bcc is a String[] and replyto a String, this call resolves to the getMessage
			// overload that sets blind copies and no reply address.
			final Message message = msg.getMessage(subject, content,  to,cc, bcc, attachs, 0);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含文本信息
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param to
	 * 			发送给谁
	 * @param cc
	 * 			抄送给谁
	 * @param bcc
	 * 			秘密抄送给谁
	 * @param attachMap
	 * 			附件
	 */
	@Override
	public boolean sendText(String platformCode, String subject, String content,
			String[] to, String[] cc, String[] bcc, Map<String, File> attachMap)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			final Message message = msg.getMessage(subject, content,  to,cc, bcc, attachMap, 0);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含HTML
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param replyto
	 * 			答复到
	 * @param to
	 * 			邮件接收者
	 * @param cc
	 * 			抄送给谁
	 * @param attachs
	 * 			附件
	 */
	@Override
	public boolean sendHtml(String platformCode, String replyto, String subject, String content,
			String[] to, String[] cc, File[] attachs)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			// The 1 marks an HTML body, where the sendText variants pass 0.
			final Message message = msg.getMessage(subject, content,  replyto,to,cc, attachs, 1);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含HTML
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param replyto
	 * 			答复到
	 * @param to
	 * 			邮件接收者
	 * @param cc
	 * 			抄送给谁
	 * @param attachMap
	 * 			附件
	 */
	@Override
	public boolean sendHtml(String platformCode, String replyto, String subject, String content,
			String[] to, String[] cc, Map<String, File> attachMap)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			final Message message = msg.getMessage(subject, content,  replyto,to,cc, attachMap, 1);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含HTML
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param to
	 * 			发送给谁
	 * @param cc
	 * 			抄送给谁
	 * @param bcc
	 * 			秘密抄送给谁
	 * @param attachs
	 * 			附件
	 */
	@Override
	public boolean sendHtml(String platformCode, String subject, String content,
			String[] to, String[] cc, String[] bcc, File[] attachs)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			final Message message = msg.getMessage(subject, content,  to,cc, bcc, attachs, 1);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 发送邮件，包含HTML
	 * @param platformCode
	 * 			平台编码
	 * @param subject
	 * 			邮件标题
	 * @param content
	 * 			邮件内容
	 * @param to
	 * 			发送给谁
	 * @param cc
	 * 			抄送给谁
	 * @param bcc
	 * 			秘密抄送给谁
	 * @param attachMap
	 * 			附件
	 */
	@Override
	public boolean sendHtml(String platformCode, String subject, String content,
			String[] to, String[] cc, String[] bcc, Map<String, File> attachMap)throws RException {
		boolean flag=false;
		//判断平台编码是否存在
		if (platformCode == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		Session mailSession=MailUtil.getValidationSession();
		EmailMessage msg = new EmailMessage(mailSession);
		try {
			final Message message = msg.getMessage(subject, content,  to,cc, bcc, attachMap, 1);
			taskExecutor.execute(new Runnable() {
				public void run() {
					try {
						MailSend.send(MailUtil.isValidation(),mailSession, message);
					} catch (MessagingException e1) {
						e1.printStackTrace();
					}
				}
			});
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
