/*
 * Exercises the account API through the CacTestBase helpers. Every test builds fresh accounts, so
 * it does not depend on rows other tests leave behind. Calls that should fail go through
 * assertCode as lambdas, and their codes are compared as strings. Reads after writes go through
 * selectAccountExtend or the search and list calls.
 */
package g.cac.remote;

import static org.junit.Assert.*;

import g.cac.CacTestBase;
import g.cac.gen.vo.Account;
import g.cac.gen.vo.AccountRelated;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AccountApiTest extends CacTestBase {

	private static String phone() {
		// Builds an 11-digit number that the CommUtils pattern accepts. The remainder stays below
		// 100000000; adding that value gives nine digits starting with 1, and substring(1) keeps
		// the last eight. For example, remainder 12345678 gives "112345678", then "12345678", then
		// "13912345678".
		return "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
	}

	private static int today() {
		// BASIC_ISO_DATE gives eight digits in yyyyMMdd form, parsed into the int form the list
		// and date range calls take.
		return Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	@Test
	public void accountsByIdsAndNumber() throws Exception {
		Account a = newAccount("ids");
		Account b = login(newAccount("ids"));
		newAccount("ids");
		List<Account> both = cacApi.getAccountInfoByIds(PC, new String[] { "" + a.getAccountId(), "" + b.getAccountId() });
		assertEquals(2, both.size());
		// a, listed first in the request, must come back first, and the password field comes back
		// empty.
		assertEquals(a.getAccountName(), both.get(0).getAccountName());
		assertNull(both.get(0).getAccountPwd());
		Account info = cacApi.getAccountTicketInfoByIds(PC, "" + b.getAccountId()).get(0);
		// Only b logged in, so the ticket lookup returns b's current ticket and leaves the name
		// empty.
		assertEquals(b.getTicket(), info.getTicket());
		assertNull(info.getAccountName());
		assertEquals(a.getAccountName(), cacApi.getAccountByAccountNumberId(PC, "" + a.getAccountId()).getAccountName());
	}

	@Test
	public void phoneBindingShowsInRelatedInfoAndIsExclusive() throws Exception {
		Account a = newAccount("bind");
		String ticket = login(a).getTicket();
		String phone = phone();
		assertEquals(Integer.valueOf(1), cacApi.phoneBind2WithTicket(PC, phone, "1", ticket));
		Map<String, Object> map = cacApi.getAccountInfAndRelatedInfoWithTicket(PC, a.getAccountId(), ticket);
		assertEquals(phone, ((Account) map.get(ICacApi.ACCOUNT_KEY)).getAccountTelphone());
		// The bound phone shows up twice: as the account's telephone and as the name of its first
		// related entry.
		assertEquals(phone, ((List<AccountRelated>) map.get("related")).get(0).getrAccountName());
		String other = login(newAccount("bind")).getTicket();
		// Three inputs are each refused with their own code: the same phone for a second account,
		// a number that fails the mobile pattern, and an empty string.
		assertCode("-2027", () -> cacApi.phoneBind2WithTicket(PC, phone, "1", other));
		assertCode("-2021", () -> cacApi.phoneBind2WithTicket(PC, "12345", "1", other));
		assertCode("-2026", () -> cacApi.phoneBind2WithTicket(PC, "", "1", other));
	}

	@Test
	public void profileEditsNeedTheOldPasswordAndValidFormats() throws Exception {
		Account a = newAccount("edit");
		String ticket = login(a).getTicket();
		String phone = phone();
		String number = "" + a.getAccountId();
		assertEquals(1, cacApi.modifyAccountInfoWithTicket(ticket, "secret12", phone, "a@b.cn", null, number, "Ann", 19900101, 1, "Road 1", PC));
		Account extend = cacApi.selectAccountExtend(PC, a.getAccountId(), null);
		assertEquals("Ann", extend.getAccountNickname());
		// The birthday goes in as an int and comes back as a string of the same digits.
		assertEquals("19900101", extend.getAccountBirthday());
		assertNull(extend.getAccountPwd());
		// The expected codes are -3012 for a wrong old password, -2030 for an e-mail without @,
		// and -2021 for a short phone, the same code phone binding uses.
		assertCode("-3012", () -> cacApi.modifyAccountInfoWithTicket(ticket, "wrong12", phone, null, null, number, null, null, null, null, PC));
		assertCode("-2030", () -> cacApi.modifyAccountInfoWithTicket(ticket, "secret12", null, "nomail", null, number, null, null, null, null, PC));
		assertCode("-2021", () -> cacApi.modifyAccountInfoWithTicket(ticket, "secret12", "123", null, null, number, null, null, null, null, PC));

		assertEquals(1, cacApi.modifyAccountinfoByIdWithTicket(PC, a.getAccountId(), null, null, null, null, "Road 2", null, 2, 1, "0", null, ticket));
		extend = cacApi.selectAccountExtend(PC, a.getAccountId(), null);
		assertEquals("Road 2", extend.getAccountAddress());
		assertEquals(Integer.valueOf(0), extend.getIsVisibleByPhone());
		assertCode("-3012", () -> cacApi.modifyAccountinfoByIdWithTicket(PC, a.getAccountId(), null, "newpass1", null, null, null, null, null, null, null, "wrong12", ticket));
		String other = login(newAccount("other")).getTicket();
		// Another account's ticket cannot edit a's record.
		assertCode("-2004", () -> cacApi.modifyAccountinfoByIdWithTicket(PC, a.getAccountId(), null, null, null, null, "Road 3", null, null, null, null, null, other));
	}

	@Test
	public void passwordChangesFollowTheRules() throws Exception {
		Account a = newAccount("pwd");
		String ticket = login(a).getTicket();
		assertCode("-3012", () -> cacApi.changePasswordWithTicket(PC, null, "wrong12", "newpass1", ticket));
		// Shows the rules: the new password must differ from the old one, short and non-ASCII new
		// passwords each get their own code, and passing a phone number here is refused.
		assertCode("-3014", () -> cacApi.changePasswordWithTicket(PC, null, "secret12", "secret12", ticket));
		assertCode("-3111", () -> cacApi.changePasswordWithTicket(PC, null, "secret12", "abc", ticket));
		assertCode("-3112", () -> cacApi.changePasswordWithTicket(PC, null, "secret12", "密码密码密码", ticket));
		assertCode("-2016", () -> cacApi.changePasswordWithTicket(PC, "13800000000", "secret12", "newpass1", ticket));
		assertEquals(1, cacApi.changePasswordWithTicket(PC, null, "secret12", "newpass1", ticket));
		// After a successful change, the old password fails login with -2001 and the new one logs
		// in.
		assertCode("-2001", () -> login(a));
		assertEquals(a.getAccountId(), cacApi.certificate(PC, a.getAccountName(), "newpass1").getAccountId());

		String next = cacApi.certificate(PC, a.getAccountName(), "newpass1").getTicket();
		// This call sets the password from a ticket alone, here back to the first one, so login(a)
		// works again; it applies the same length rule.
		assertEquals(Integer.valueOf(1), cacApi.modifyPwdByTicketAndPwdWithTicket(PC, "secret12", next));
		assertNotNull(login(a));
		assertCode("-3111", () -> cacApi.modifyPwdByTicketAndPwdWithTicket(PC, "abc", next));
	}

	@Test
	public void visibleAccountsAreFoundByPhone() throws Exception {
		Account seen = newAccount("seen");
		Account hidden = newAccount("hidden");
		Account caller = newAccount("caller");
		String[] phones = { phone(), phone(), phone() };
		Account[] accounts = { seen, hidden, caller };
		for (int i = 0; i < 3; i++) {
			String ticket = login(accounts[i]).getTicket();
			cacApi.phoneBind2WithTicket(PC, phones[i], "1", ticket);
			// For the account at index 1, hidden, the visibility value is 0; the other two get 1.
			cacApi.updateSetConfigIsisVisibleWithTicket(PC, 1, i == 1 ? 0 : 1, ticket);
		}
		// The caller's own phone is passed too, yet only seen comes back, so both the hidden
		// account and the caller are left out.
		List<Account> found = cacApi.userStatusIsInstalleds(PC, "" + caller.getAccountId(), phones);
		assertEquals(1, found.size());
		assertEquals(seen.getAccountId(), found.get(0).getAccountId());
	}

	@Test
	public void searchFormsMatchExactlyOrBySubstring() throws Exception {
		Account a = newAccount("search");
		// Dropping the first three characters gives a proper substring, which the exact search
		// misses and the second search finds.
		String part = a.getAccountName().substring(3);
		assertEquals(a.getAccountId(), cacApi.selectSearchAccount(PC, a.getAccountName(), null, 1).getAccountId());
		assertNull(cacApi.selectSearchAccount(PC, part, null, null));
		assertEquals(a.getAccountId(), cacApi.selectSearch2Account(PC, part, null, null).getAccountId());
		// The account was created today, so the today-to-today range finds it and a range years
		// back finds nothing.
		assertEquals(1, cacApi.selectSearchAccountList(PC, a.getAccountName(), null, null, today(), today(), null, null).size());
		assertTrue(cacApi.selectSearchAccountList(PC, a.getAccountName(), null, null, 20000101, 20000102, null, null).isEmpty());
		// Passing the account id as the last argument narrows the page to one row; the total is
		// compared as a Long.
		Map<String, ?> page = cacApi.selectSearchAccountListAsPage(PC, null, null, null, null, null, null, null, a.getAccountId().intValue());
		assertEquals(1L, page.get("total"));
		assertEquals(a.getAccountName(), ((List<Account>) page.get("rows")).get(0).getAccountName());
		assertEquals(1L, cacApi.search2(PC, part, null, 1, null, null, null, null).get("total"));
	}

	@Test
	public void systemAccountsAreListedAndCannotLogIn() throws Exception {
		String name = "sys" + System.nanoTime();
		// Two different password values are refused. The matching call creates an account with
		// status -1 that counts as channel admin and shows in the system list. That account cannot
		// log in and is missing from the member search.
		assertCode("-3011", () -> cacApi.registerSysAccount(PC, name, null, "secret12", "secret13", 1, 0, "m", "1"));
		Account sys = cacApi.registerSysAccount(PC, name, null, "secret12", "secret12", 1, 1, "locked", "1");
		assertEquals(Integer.valueOf(-1), sys.getAccountStatus());
		assertTrue(cacApi.isChannelAdmin(PC, sys.getAccountId()));
		assertTrue(cacApi.selectSysAccountList(PC, 1, today(), today()).stream().anyMatch(x -> name.equals(x.getAccountName())));
		assertCode("-3022", () -> cacApi.certificate(PC, name, "secret12"));
		assertNull(cacApi.selectSearchAccount(PC, name, null, null));

		// Adds 51 more system accounts with H2's system_range, enough to fill more than one page.
		jdbcTemplate.update("insert into account (account_name, is_sys_account) select 'bulk' || x || '-' || ?, 1 from system_range(1, 51)", name);
		Map<String, ?> page = cacApi.selectSysAccountListAsPage(PC, 1, 1000);
		// Asking for 1000 rows still gives 50. The total counts every system account: at least the
		// 51 bulk rows plus the one registered above.
		assertEquals(50, ((List<?>) page.get("rows")).size());
		assertTrue((Long) page.get("total") > 51);
		assertEquals(1, ((List<?>) cacApi.selectSysAccountListAsPage(PC, 2, 1).get("rows")).size());
	}

	@Test
	public void basicAndExtendListsByFields() throws Exception {
		Account a = login(newAccount("fields"));
		List<Account> basic = cacApi.selectAccountBasicList(PC, new String[] { "accountName" }, new String[] { a.getAccountName() });
		assertEquals(a.getAccountId(), basic.get(0).getAccountId());
		// The basic list leaves the creation time empty; the extend list fills it but still omits
		// the ticket.
		assertNull(basic.get(0).getAccountCreatetime());
		assertEquals(a.getAccountName(), cacApi.selectAccountBasic(PC, a.getAccountId(), null).getAccountName());
		Account extend = cacApi.selectAccountExtendList(PC, new String[] { "accountId" }, new String[] { "" + a.getAccountId() }).get(0);
		assertNotNull(extend.getAccountCreatetime());
		assertNull(extend.getTicket());
		assertCode("-1", () -> cacApi.selectAccountBasicList(PC, new String[] { "nothing" }, new String[] { "x" }));
	}

	@Test
	public void disabledAccountCannotLogIn() throws Exception {
		Account a = newAccount("off");
		Account admin = newAccount("admin");
		grantRole(admin, 1);
		// A member's ticket gets -3009 and a null ticket gets "0". Only the account granted role 1
		// succeeds, after which login fails with -2006.
		assertCode("-3009", () -> cacApi.updateByIdIsenabledWithTicket(PC, a.getAccountId(), 0, login(newAccount("member")).getTicket()));
		assertCode("0", () -> cacApi.updateByIdIsenabledWithTicket(PC, a.getAccountId(), 0, null));
		assertEquals(1, cacApi.updateByIdIsenabledWithTicket(PC, a.getAccountId(), 0, login(admin).getTicket()));
		assertCode("-2006", () -> login(a));
	}

	@Test
	public void statisticsCountNewMembersPerPeriod() throws Exception {
		long before = (Long) cacApi.statisticsNewAddAccount(PC).get("today");
		newAccount("stat");
		Map<String, Object> counts = cacApi.statisticsNewAddAccount(PC);
		// The today count rises by exactly the one registration made in between.
		assertEquals(before + 1, counts.get("today"));
		assertTrue((Long) counts.get("total") >= (Long) counts.get("month"));

		Map<String, Object> days = cacApi.statisticsNewAddAccountByDay(PC);
		// Returns seven daily keys, oldest first and ending today; the week call returns eight
		// entries and the month call twelve.
		assertEquals(7, days.size());
		assertEquals(before + 1, days.get(LocalDate.now().toString()));
		assertEquals(new ArrayList<String>(days.keySet()).get(0), LocalDate.now().minusDays(6).toString());
		assertEquals(8, cacApi.statisticsNewAddAccountByWeek(PC).size());
		assertEquals(12, cacApi.statisticsNewAddAccountByMonth(PC).size());

		// A fixed past range returns a zero entry for a day without registrations instead of
		// leaving the key out.
		assertEquals(0L, cacApi.statisticsNewAddAccountByDayDetail(PC, 20200301, 20200303).get("2020-03-02"));
		// Week keys are the Mondays that start each week the range touches, and month keys cover
		// each month it touches, from start to end.
		assertEquals("[2020-02-24, 2020-03-02]", cacApi.statisticsNewAddAccountByWeekDetail(PC, 20200301, 20200303).keySet().toString());
		assertEquals("[2020-01, 2020-02, 2020-03]", cacApi.statisticsNewAddAccountByMonthDetail(PC, 20200131, 20200301).keySet().toString());
	}
}
