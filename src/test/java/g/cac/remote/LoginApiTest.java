/*
 * Exercises the login service through cacApi: registration rules, certification by name and
 * password, ticket use and expiry, and the cache entries that login fills and the refresh calls
 * rebuild. Each test makes its own accounts, and names built here get a System.nanoTime suffix so
 * the duplicate-name and duplicate-nickname checks only fire where a test means them to. Login
 * hands out a ticket that the ticket methods take back, and a later login or a logout ends it.
 * Refusals are checked by their RException code through assertCode.
 */
package g.cac.remote;

import static org.junit.Assert.*;

import g.cac.CacTestBase;
import g.cac.cache.CacheUtils;
import g.cac.cache.ICacheClient;
import g.cac.gen.vo.Account;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import rainbow.core.exception.RException;

public class LoginApiTest extends CacTestBase {

	/**
	 * Used only to encrypt a hand-built ticket, so the service sees a well-formed ticket whose
	 * only problem is its expiry.
	 */
	@Autowired ITicketPolicy ticketPolicy;
	/**
	 * Read directly to check what login, logout and the refresh calls leave in the cache.
	 */
	@Autowired ICacheClient cacheClient;

	@Test
	public void registerChecksNameNicknameAndPasswordRules() throws Exception {
		Account alice = newAccount("alice");
		assertTrue(alice.getAccountId() > 0);
		Account again = new Account();
		again.setAccountName(alice.getAccountName());
		again.setAccountPwd("secret12");
		// Reusing alice's name must be refused with -1002 before the password is even relevant.
		assertCode("-1002", () -> cacApi.register(PC, again, null));
		// A fresh name, so the next refusal can only come from the password.
		again.setAccountName("bob" + System.nanoTime());
		again.setAccountPwd("abc12");
		try {
			cacApi.register(PC, again, null);
			fail();
		} catch (RException e) {
			// This rule is checked by message, not code: "abc12" has 5 characters, one under the
			// minimum.
			assertEquals("password must be 6 to 20 characters long", e.getMessage());
		}
		again.setAccountPwd(null);
		// A missing password gives its own code, -2008, rather than the length message.
		assertCode("-2008", () -> cacApi.register(PC, again, null));
		again.setAccountPwd("secret12");
		again.setAccountNickname("nick" + System.nanoTime());
		// With a valid password and a fresh nickname, registration succeeds; this fixes the
		// nickname that the next account copies.
		cacApi.register(PC, again, null);
		Account third = new Account();
		third.setAccountName("carol" + System.nanoTime());
		third.setAccountPwd("secret12");
		third.setAccountNickname(again.getAccountNickname());
		// Only the nickname repeats here, so -1003 is the duplicate-nickname refusal.
		assertCode("-1003", () -> cacApi.register(PC, third, null));
	}

	@Test
	public void certificateGivesTicketAndRefusesWrongPassword() throws Exception {
		Account alice = newAccount("alice");
		Account login = login(alice);
		assertEquals(alice.getAccountId(), login.getAccountId());
		assertNotNull(login.getTicket());
		assertNotNull(login.getLastlogintime());
		// The account returned by login carries the ticket but not the password.
		assertNull(login.getAccountPwd());
		assertCode("-2001", () -> cacApi.certificate(PC, alice.getAccountName(), "wrong123"));
		// secret12 is alice's password, since the next call certifies with it, so -9001 here comes
		// from the unknown platform id alone.
		assertCode("-9001", () -> cacApi.certificate("99999999", alice.getAccountName(), "secret12"));
		assertEquals(login.getAccountId(), ((Account) cacApi.certificateAndAuthority(PC, alice.getAccountName(), "secret12")
				.get(ICacApi.ACCOUNT_KEY)).getAccountId());
	}

	@Test
	public void ticketLogsInUntilLogoutOrAnotherLogin() throws Exception {
		Account alice = newAccount("alice");
		grantRole(alice, 1);
		String ticket = login(alice).getTicket();
		assertEquals(alice.getAccountName(), cacApi.certificateWithTicket(PC, ticket).getAccountName());
		Map<String, Object> map = cacApi.certificateAndAuthorityWithTicket(PC, ticket);
		assertEquals(alice.getAccountId(), ((Account) map.get(ICacApi.ACCOUNT_KEY)).getAccountId());
		// Role 1 gives alice two authorities, seen both in the map and in authorizeWithTicket.
		assertEquals(2, ((List<?>) map.get(ICacApi.AUTHORITY_KEY)).size());
		assertEquals(2, cacApi.authorizeWithTicket(PC, ticket).size());

		String second = login(alice).getTicket();
		// The second login replaces the first ticket, so the old one is refused with -5.
		assertCode("-5", () -> cacApi.certificateWithTicket(PC, ticket));
		assertTrue(cacApi.logoutWithTicket(PC, second));
		// Logout also drops the cached account entry.
		assertNull(cacheClient.get(CacheUtils.getAccountKey(alice.getAccountId())));
		// Once logged out, the ticket is refused with code 0.
		assertCode("0", () -> cacApi.certificateWithTicket(PC, second));
	}

	@Test
	public void badOrExpiredTicketIsRefused() throws Exception {
		assertCode("-2002", () -> cacApi.certificateWithTicket(PC, "garbage"));
		Ticket expired = new Ticket();
		expired.setAccountId(newAccount("alice").getAccountId());
		// One millisecond in the past is enough for the expiry check to refuse it with -2003.
		expired.setExpiredtime(System.currentTimeMillis() - 1);
		assertCode("-2003", () -> cacApi.certificateWithTicket(PC, ticketPolicy.encrypt(expired)));
	}

	@Test
	public void registerAndCertificateLogsTheNewAccountIn() throws Exception {
		Account account = new Account();
		account.setAccountName("dave" + System.nanoTime());
		account.setAccountPwd("secret12");
		Account login = cacApi.registerAndCertificate(PC, account, null);
		assertNotNull(login.getTicket());
		assertEquals(account.getAccountName(), cacApi.certificateWithTicket(PC, login.getTicket()).getAccountName());
	}

	@Test
	public void refreshesRecomputeTheCachedEntries() throws Exception {
		Account alice = newAccount("alice");
		String ticket = login(alice).getTicket();
		// Authorities are cached at login, so the role granted next stays invisible to this ticket
		// until refreshAuth recomputes them.
		assertTrue(cacApi.authorizeWithTicket(PC, ticket).isEmpty());
		grantRole(alice, 1);
		assertTrue(cacApi.authorizeWithTicket(PC, ticket).isEmpty());
		cacApi.refreshAuth(PC, alice.getAccountId());
		assertEquals(2, cacApi.authorizeWithTicket(PC, ticket).size());

		cacApi.refreshRole(PC, alice.getAccountId());
		// Note the opposite argument order of getRoleTypeKey and getRoleKey.
		assertEquals(1, cacheClient.get(CacheUtils.getRoleTypeKey(PC, alice.getAccountId())));
		assertEquals(1, ((List<?>) cacheClient.get(CacheUtils.getRoleKey(alice.getAccountId(), PC))).size());

		// The update goes straight to the table and bypasses the cache, so only refreshAccount
		// makes the new nickname visible.
		jdbcTemplate.update("update account set account_nickname = 'renamed' where account_id = ?", alice.getAccountId());
		cacApi.refreshAccount(PC, alice.getAccountId());
		assertEquals("renamed", ((Account) cacheClient.get(CacheUtils.getAccountKey(alice.getAccountId()))).getAccountNickname());
	}
}
