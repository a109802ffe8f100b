package g.cac.security;

import rainbow.core.exception.RException;

public interface ITicketPolicy {
	/**
	 * Interface fields are implicitly public static final, so this value is always false.
	 */
	public boolean isAllowedMultiClientLogin = false; //允许同时多个客户端登录

	/**
	 * 加密ticket字符串
	 * @param usr
	 * @return
	 * @throws RException
	 */
	public String encrypt(Ticket usr) throws RException;
	/**
	 * 解密ticket字符串
	 * @param ticket
	 * @return
	 * @throws RException
	 */
	public Ticket deEncrypt(String ticket) throws RException;
}
