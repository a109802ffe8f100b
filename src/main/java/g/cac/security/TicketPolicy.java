/*
 * Turns a Ticket into a string and back: encrypt writes it as JSON and encrypts that with
 * SecurityFactory's "AES" instance, and deEncrypt decrypts and parses the JSON into a Ticket, so
 * strings made by encrypt are read back by deEncrypt.
 */
package g.cac.security;

import g.cac.constants.Constants;
import g.cac.util.ExceptionUtils;

import org.springframework.stereotype.Component;

import rainbow.core.exception.RException;
import rainbow.core.json.JSONUtils;
import rainbow.core.security.SecurityFactory;
import rainbow.core.util.StringUtil;

/**Security Ticket 策略
 * 可以在JSON基础上做加密转换，XML，BIN二进制或其它方式
 */
@Component
public class TicketPolicy implements ITicketPolicy {

	/**
	 * 加密ticket字符串
	 * @param usr
	 * @return
	 * @throws RException
	 */
	@Override
	public String encrypt(Ticket usr) throws RException {
		// A null ticket fails here with COMMON_CODE instead of reaching JSON serialization.
		if (usr == null) {
			throw new RException(Constants.Exception.COMMON_CODE, "ticket object is required");
		}
		// 基于标准的AES加密
		return SecurityFactory.getInstance("AES").encrypt(JSONUtils.toJsonAsString(usr));
	}
	/**
	 * 解密ticket字符串
	 * @param ticket
	 * @return
	 * @throws RException
	 */
	@Override
	public Ticket deEncrypt(String ticket) throws RException {
		// An empty ticket string fails with CODE_0 before any decryption is tried.
		if (StringUtil.isEmpty(ticket))
			throw ExceptionUtils.throwException(Constants.Exception.CODE_0);
		return JSONUtils.toObject(SecurityFactory.getInstance("AES").decrypt(ticket), Ticket.class);
	}
}
