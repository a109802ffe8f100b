package g.cac.util;

import g.cac.gen.vo.Account;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import rainbow.core.util.StringUtil;

/**
 * These static settings are shared by all callers. add reads whatever PATH, MAX_AGE and DOMAIN
 * hold at the moment it is called, remove whatever PATH and DOMAIN hold.
 */
public class CookieUtils {

	public static String PATH = "/";
	public static int MAX_AGE;
	public static String DOMAIN = "portal.example";

	/**
	 * 添加Cookie
	 * 
	 * @Title: add
	 * @param name
	 * @param value
	 * @param response
	 */
	public static void add(String name, String value, HttpServletResponse response) {
		Cookie cookie = new Cookie(name, value);
		cookie.setDomain(DOMAIN);
		cookie.setMaxAge(MAX_AGE);
		cookie.setPath(PATH);
		response.addCookie(cookie);
	}

	/**
	 * 删除Cookie
	 * 
	 * @Title: remove
	 * @param name
	 * @param response
	 */
	public static void remove(String name, HttpServletResponse response) {
		Cookie cookie = new Cookie(name, null);
		// A max age of 0 tells the browser to drop the cookie of the same domain and path.
		cookie.setDomain(DOMAIN);
		cookie.setMaxAge(0);
		cookie.setPath(PATH);
		response.addCookie(cookie);
	}

	/**
	 * 查找Cookie
	 * 
	 * @Title: get
	 * @param name
	 * @param request
	 * @return
	 */
	public static String get(String name, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				cookie.setPath(PATH);
				// The name match ignores case and the first match wins. Returns null when nothing
				// matches or the request has no cookies.
				if (name.equalsIgnoreCase(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;

	}

	/**
	 * @Title: genBoCookie
	 * @param account
	 * @param response
	 */
	public static void genBoCookie(Account account, HttpServletResponse response) {
		// These values must be set before the add calls below, which read them. One day is
		// 60*60*24 = 86400 seconds.
		MAX_AGE = 60 * 60 * 24;
		PATH = "/";
		DOMAIN = "portal.example";
		// The nickname falls back to the account name when empty. It is Base64-encoded before
		// being stored as the cookie value.
		add("nickname", StringUtil.isEmpty(account.getAccountNickname()) ? (StringUtil.Base64
				.encode(account.getAccountName().getBytes()))
				: (StringUtil.Base64.encode(account.getAccountNickname().getBytes())), response);
		add("lastLogintime", String.valueOf(account.getLastlogintime().getTime()), response);
		add("ticket", account.getTicket(), response);
	}

}
