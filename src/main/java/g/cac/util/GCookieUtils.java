package g.cac.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads cookies written by CookieUtils.genBoCookie. Each getter returns null when its cookie is
 * absent. The nickname comes back Base64-encoded.
 */
public class GCookieUtils {
	/**
	 * @Title: getNickname
	 * @param request
	 * @return
	 */
	public static String getNickname(HttpServletRequest request) {
		return CookieUtils.get("nickname", request);
	}

	/**
	 * @Title: getLastLogintime
	 * @param request
	 * @return
	 */
	public static String getLastLogintime(HttpServletRequest request) {
		return CookieUtils.get("lastLogintime",request);
	}
	/**
	 * @Title: getTicket
	 * @param request
	 * @return
	 */
	public static String getTicket(HttpServletRequest request) {
		return CookieUtils.get("ticket",request);
	}
}
