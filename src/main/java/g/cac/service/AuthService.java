/*
 * Serves an account's auths and roles per platform through a cache in front of AccountRoleService.
 * Auth reads try the cache first and fall back to refreshAuthsOfAccount, which queries the auths
 * and rewrites the cache entry with CacheUtils.EXPIRTE_TIME. The ticket overload only resolves the
 * account id and then takes the same path. refreshRoleOfAccount looks up the platform's channel
 * and writes two entries, the role list and a single role type.
 */
package g.cac.service;

import g.cac.cache.CacheUtils;
import g.cac.cache.ICacheClient;
import g.cac.constants.Constants;
import g.cac.gen.vo.AccountRole;
import g.cac.gen.vo.Auth;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.util.CacUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import rainbow.core.exception.RException;

@Service
public class AuthService {

	@Autowired ICacheClient cacheClient;
	@Autowired ITicketPolicy ticketPolicy;
	@Autowired AccountRoleService accountRoleService;
	@Autowired PlatformService platformService;

	/**
	 * The account's auths of the platform, read through the cache.
	 */
	@SuppressWarnings("unchecked")
	public List<Auth> getAuthoritysOfAccount(String platformCode, Long accountId) {
		// Only a null read counts as a miss, so a cached empty list is returned as it is without
		// another query.
		Object auths = cacheClient.get(CacheUtils.genAuthKey(accountId, platformCode));
		return auths == null ? refreshAuthsOfAccount(platformCode, accountId) : (List<Auth>) auths;
	}

	public List<Auth> getAuthoritysOfAccount(String platformCode, String ticket) throws RException {
		// checkTicket yields the ticket's account id, and an RException from it ends the call
		// before the cache is touched.
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, null);
		return getAuthoritysOfAccount(platformCode, t.getAccountId());
	}

	public List<Auth> refreshAuthsOfAccount(String platformCode, Long accountId) {
		List<Auth> auths = accountRoleService.selectAuthsOfAccount(platformCode, accountId);
		cacheClient.set(CacheUtils.genAuthKey(accountId, platformCode), auths, CacheUtils.EXPIRTE_TIME);
		return auths;
	}

	/**
	 * Caches the account's roles in the platform's channel and the type of the first (ADMIN first).
	 */
	public void refreshRoleOfAccount(String platformCode, Long accountId) throws RException {
		// An unknown or disabled platform code makes selectEnabledPlatform throw, so neither cache
		// entry is written.
		List<AccountRole> roles = accountRoleService.selectChannelRoleByAccountIdAndChannelId(accountId,
				platformService.selectEnabledPlatform(platformCode).getChannelId());
		cacheClient.set(CacheUtils.getRoleKey(accountId, platformCode), roles, CacheUtils.EXPIRTE_TIME);
		// With no roles the type falls back to COMMON. The two key helpers take accountId and
		// platformCode in opposite orders.
		cacheClient.set(CacheUtils.getRoleTypeKey(platformCode, accountId),
				roles.isEmpty() ? Constants.Role.Type.COMMON.getValue() : roles.get(0).getRoleType(), CacheUtils.EXPIRTE_TIME);
	}
}
