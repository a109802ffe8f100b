/*
 * Subclasses get cacApi and a JdbcTemplate from the shared context, plus helpers to create
 * uniquely named members, turn them into logged-in copies and assert on RException codes.
 * newAccount has to run before login or grantRole, because those read the name and id it fills in.
 */
package g.cac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import g.cac.gen.vo.Account;
import g.cac.remote.ICacApi;

import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import rainbow.core.exception.RException;

/**
 * The server's own context on an in-memory database, with helpers that register and log in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class CacTestBase {

	protected static final String PC = "00000000";

	@Autowired protected ICacApi cacApi;
	@Autowired protected JdbcTemplate jdbcTemplate;

	/** Registers a member of a new name with the password "secret12". */
	protected Account newAccount(String prefix) throws RException {
		Account account = new Account();
		account.setAccountName(prefix + System.nanoTime());
		account.setAccountPwd("secret12");
		// register returns the new id, which is stored on the same object for grantRole and for
		// id-based API calls.
		account.setAccountId(cacApi.register(PC, account, null));
		return account;
	}

	protected Account login(Account account) throws RException {
		// Returns the certificate result, a separate Account that carries the ticket; only the
		// name is read from the argument.
		return cacApi.certificate(PC, account.getAccountName(), "secret12");
	}

	protected void grantRole(Account account, long roleId) {
		// Inserts the link row directly, without going through the API.
		jdbcTemplate.update("insert into account_role (account_id, role_id) values (?, ?)", account.getAccountId(), roleId);
	}

	protected static void assertCode(String code, Callable<?> call) throws Exception {
		// fail() raises an AssertionError rather than an RException, so a call that succeeds fails
		// the test; other exception types propagate unchanged.
		try {
			call.call();
			fail("expected RException " + code);
		} catch (RException e) {
			assertEquals(code, e.getCode());
		}
	}
}
