package g.cac.util;

import javax.servlet.http.HttpServletRequest;

import rainbow.core.util.StringUtil;

public class CacRequestUtils {

	/**
	 * The first address of X-Forwarded-For when present, else the remote address.
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (StringUtil.isEmpty(forwarded)) {
			return request.getRemoteAddr();
		}
		return forwarded.split(",")[0].trim();
	}
}
