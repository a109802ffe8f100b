/*
 * Builds string keys for cache entries by joining parts with SPLIT and ending each key with a
 * fixed literal suffix. Each builder checks its required parts first and returns null instead of a
 * key when one is null or empty, so callers must handle a null key. The auth, account, role and
 * role-type keys start with contextId, while the password, binding and SMS keys start with
 * identifier, so the same two inputs still give distinct keys. The two expiry constants are values
 * for callers; no method here reads them.
 */
package g.cac.cache;

import rainbow.core.util.StringUtil;

public class CacheUtils {
	/**
	 * Separator written between every part of a key, e.g. contextId 7 and identifier "a" give
	 * "7.a.auths".
	 */
	public static final String SPLIT = ".";

	/**
	 * A zero expiry stands for an entry that never expires, per its comment.
	 */
	public static final int EXPIRTE_TIME_NOLIMIT = 0; // 永不失效

	/**
	 * 60 * 60 = 3600, one hour per its comment.
	 */
	public static final int EXPIRTE_TIME = 60 * 60;// 一小时的过期
	
	
	
	/**
	 * 生成角色缓存key(Authorities)
	 * 
	 * @param contextId
	 * @param identifier
	 * @return
	 */
	public static String genAuthKey(Long contextId, String identifier) {
		StringBuffer sb = new StringBuffer();
		// The empty check runs after the buffer is created, so a null return wastes only that
		// allocation; with (7L, "a") the key is "7.a.auths".
		if (contextId == null || StringUtil.isEmpty(identifier))
			return null;

		sb.append(contextId).append(SPLIT).append(identifier).append(SPLIT)
				.append("auths");
		return sb.toString();
	}
	
	public static String getAccountKey(Long contextId) {
		StringBuffer sb = new StringBuffer();
		if (contextId == null)
			return null;
		// Only contextId is needed here, e.g. 7L gives "7.account".
		sb.append(contextId).append(SPLIT).append("account");
		return sb.toString();
	}
	
	public static String getRoleKey(Long contextId, String identifier) {
		StringBuffer sb = new StringBuffer();
		if (contextId == null || StringUtil.isEmpty(identifier))
			return null;

		sb.append(contextId).append(SPLIT).append(identifier).append(SPLIT)
		.append("roles");
		return sb.toString();
	}
	
	/**
	 * The parameters are in the order identifier, contextId, yet the key still starts with
	 * contextId, e.g. ("a", 7L) gives "7.a.roleType".
	 */
	public static String getRoleTypeKey(String identifier,Long contextId) {
		StringBuffer sb = new StringBuffer();
		if (contextId == null || StringUtil.isEmpty(identifier))
			return null;

		sb.append(contextId).append(SPLIT).append(identifier).append(SPLIT)
		.append("roleType");
		return sb.toString();
	}
	
		
	public static String getSmsVerifyCodeKey(String identifier,String phone,String verifyCode) {
		StringBuffer sb = new StringBuffer();
		// identifier is not checked; if it is null, StringBuffer.append writes the text "null" as
		// the key's first part.
		if (StringUtil.isEmpty(phone)||StringUtil.isEmpty(verifyCode))
			return null;

		sb.append(identifier).append(SPLIT).append(phone).append(SPLIT).append(verifyCode)
		.append(SPLIT).append("verifyCode");
		
		  
		return sb.toString();
	}
	
	/**
	 * contextId is a String here, unlike the Long taken by the other builders, so it gets the
	 * empty check too.
	 */
	public static String getPwdtokenKey(String identifier,String contextId,String validateCode) {
		StringBuffer sb = new StringBuffer();

		if (StringUtil.isEmpty(identifier)||StringUtil.isEmpty(contextId)||StringUtil.isEmpty(validateCode))
			return null;

		sb.append(identifier).append(SPLIT).append(contextId).append(SPLIT).append(validateCode)
				.append(SPLIT).append("token");
		
		  
		return sb.toString();
	}
	
	public static String genFindPwdLimtCountKey(String identifier, Long contextId) {
		StringBuffer sb = new StringBuffer();
		if (contextId == null || StringUtil.isEmpty(identifier))
			return null;
		// identifier comes first here, e.g. ("a", 7L) gives "a.7.findPwdLimtCount", which can't
		// collide with the contextId-first keys.
		sb.append(identifier).append(SPLIT).append(contextId).append(SPLIT).append("findPwdLimtCount");

		return sb.toString();
	}
	
	
	public static String genFindPwdPassTimeKey(String identifier, Long contextId) {
		StringBuffer sb = new StringBuffer();
		if (contextId == null || StringUtil.isEmpty(identifier))
			return null;
		sb.append(identifier).append(SPLIT).append(contextId).append(SPLIT).append("FindPwdPassTimeKey");

		return sb.toString();
	}
	
	public static String genBindingKey(String identifier, Long phone) {
		StringBuffer sb = new StringBuffer();
		if (phone == null || StringUtil.isEmpty(identifier))
			return null;
		// phone is a Long, so it is appended as its decimal digits, e.g. ("a", 13800000000L) gives
		// "a.13800000000.binding".
		sb.append(identifier).append(SPLIT).append(phone).append(SPLIT).append("binding");

		return sb.toString();
	}
	
	public static String genBindingPassTimeKey(String identifier, Long phone) {
		StringBuffer sb = new StringBuffer();
		if (phone == null || StringUtil.isEmpty(identifier))
			return null;
		sb.append(identifier).append(SPLIT).append(phone).append(SPLIT).append("24hBindingPassTimeKey");

		return sb.toString();
	}
	
	public static String genSendSmsDateTimeKey(String identifier, Long phone) {
		StringBuffer sb = new StringBuffer();
		if (phone == null || StringUtil.isEmpty(identifier))
			return null;
		sb.append(identifier).append(SPLIT).append(phone).append(SPLIT).append("sendDateTime");

		return sb.toString();
	}
	
	
	
	
	
	
}
