/*
 * Manages member and system accounts on the account table: registration, password login that
 * stores an encrypted ticket on the row, ticket checks, profile and password changes, searches,
 * field-based reads and sign-up statistics. New rows go through insert, which fills defaults and
 * the generated id. Changes go through update, which writes only the non-null properties of a
 * sparse Account built by changes and drops that account's cache entry; refreshAccount then
 * reloads and caches it again. Passwords are checked and stored as MD5 hex via encodePwd and md5,
 * and returned accounts carry no password hash. Ticket-based calls first verify the ticket with
 * CacUtils.checkTicket and act on the account id it carries.
 */
package g.cac.service;

import g.cac.cache.CacheUtils;
import g.cac.cache.ICacheClient;
import g.cac.constants.Constants;
import g.cac.gen.vo.Account;
import g.cac.gen.vo.AccountRelated;
import g.cac.remote.ICacApi;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.util.CacUtils;
import g.cac.util.CommUtils;
import g.cac.util.ExceptionUtils;

import java.beans.PropertyDescriptor;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Validator;

import rainbow.core.exception.RException;
import rainbow.core.util.StringUtil;

@Service
public class AccountService {

	@Autowired JdbcTemplate jdbcTemplate;
	@Autowired ICacheClient cacheClient;
	@Autowired ITicketPolicy ticketPolicy;
	@Autowired Validator validator;
	@Autowired PlatformService platformService;

	private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

	/**
	 * Columns of the basic view; with FULL as mapper, properties without a column here stay null
	 * in the result.
	 */
	private static final String BASIC = "account_id, account_name, account_nickname, account_number_id, account_icon,"
			+ " account_signiture, account_sex, account_level, account_status, account_isenabled";

	/**
	 * Maps every selected column including account_pwd; callers that return its rows either select
	 * no password column or pass the result through withoutPassword.
	 */
	private static final BeanPropertyRowMapper<Account> FULL = new BeanPropertyRowMapper<Account>(Account.class);

	/** Accounts leave the server without their password. */
	private static final RowMapper<Account> ACCOUNT = (rs, i) -> withoutPassword(FULL.mapRow(rs, i));

	/**
	 * Also blanks the ticket, so the extended reads, which select every column, hand out neither
	 * password nor ticket.
	 */
	private static final RowMapper<Account> EXTEND = (rs, i) -> {
		Account account = ACCOUNT.mapRow(rs, i);
		account.setTicket(null);
		return account;
	};

	/* ---------- login and tickets ---------- */

	public long registerHessianService(String platformCode, Account account) throws RException {
		if (StringUtil.isEmpty(account.getAccountName())) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_7);
		}
		if (StringUtil.isEmpty(account.getAccountPwd())) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_8);
		}
		BeanPropertyBindingResult errors = new BeanPropertyBindingResult(account, "account");
		validator.validate(account, errors);
		if (errors.hasErrors()) {
			throw ExceptionUtils.throwException(errors);
		}
		// Validation above saw the plain password; from here it is replaced by its MD5 hex, the
		// account is forced to a non-system, enabled, PASSED member, and insert returns the
		// generated id.
		account.setAccountPwd(encodePwd(account.getAccountPwd()));
		account.setIsSysAccount(Constants.NO);
		account.setAccountIsenabled(Constants.YES);
		account.setAccountStatus(Constants.AccountStatus.PASSED);
		return insert(account);
	}

	public Account certificateService(String platformCode, String accountName, String pwd, String ip) throws RException {
		if (StringUtil.isEmpty(accountName)) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_7);
		}
		if (StringUtil.isEmpty(pwd)) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_8);
		}
		// Called for its check of the platform code; its result is not used.
		platformService.selectEnabledPlatform(platformCode);
		// The hash is matched inside the query, so a wrong name and a wrong password look the
		// same; md5 rather than encodePwd is used, so the length rules are not applied at login.
		Account account = one(FULL, "account_name = ? and account_pwd = ?", accountName, md5(pwd));
		CacUtils.checkAccount(account);
		if (Integer.valueOf(Constants.YES).equals(account.getIsSysAccount())) {
			throw ExceptionUtils.throwException(Constants.Exception.SYS_ACCOUNT_17);
		}
		Ticket ticket = new Ticket();
		ticket.setAccountId(account.getAccountId());
		ticket.setIp(ip);
		// The ticket lives 24 hours, e.g. issued at t ms it expires at t + 24 × oneHourMillis.
		ticket.setExpiredtime(System.currentTimeMillis() + 24 * Constants.oneHourMillis);
		// Storing the new ticket on the row replaces any earlier one; update also drops the cached
		// account before refreshAccount caches the fresh row.
		Account login = changes(account.getAccountId());
		login.setTicket(ticketPolicy.encrypt(ticket));
		login.setIp(ip);
		login.setLastlogintime(new Date());
		update(login);
		// The returned account comes from the fresh row, so it carries the new ticket and login
		// time.
		return refreshAccount(platformCode, account.getAccountId());
	}

	public Account certificateService(String platformCode, String ticket) throws RException {
		// checkTicket validates the ticket without an ip; the account is then read from the table,
		// not from the cache.
		Account account = account(CacUtils.checkTicket(ticketPolicy, ticket, null).getAccountId());
		// An empty stored ticket means the account has logged out since the ticket was issued.
		if (StringUtil.isEmpty(account.getTicket())) {
			throw ExceptionUtils.throwException(Constants.Exception.CODE_0);
		}
		// With a single client allowed, only the ticket of the latest login equals the stored one,
		// so older tickets are refused.
		if (!ITicketPolicy.isAllowedMultiClientLogin && !ticket.equals(account.getTicket())) {
			throw ExceptionUtils.throwException(Constants.Exception.MORE_IP_LOG);
		}
		CacUtils.checkAccount(account);
		// The row read here still has its password hash, so it is cleared before return.
		return withoutPassword(account);
	}

	public boolean logoutService(String platformCode, String ticket) throws RException {
		Long accountId = CacUtils.checkTicket(ticketPolicy, ticket, null).getAccountId();
		// Clearing the stored ticket makes every ticket of this account fail in the ticket login
		// above.
		jdbcTemplate.update("update account set ticket = null where account_id = ?", accountId);
		// Deletes each cached key that starts with the account id followed by CacheUtils.SPLIT,
		// found through the prefix scan of getMuliti.
		for (String key : cacheClient.getMuliti(accountId + CacheUtils.SPLIT).keySet()) {
			cacheClient.delete(key);
		}
		return true;
	}

	public Account refreshAccount(String platformCode, Long accountId) throws RException {
		// Reads the row fresh, throwing ACCOUNT_5000 when missing, and caches the copy without its
		// password for EXPIRTE_TIME.
		Account account = withoutPassword(account(accountId));
		cacheClient.set(CacheUtils.getAccountKey(accountId), account, CacheUtils.EXPIRTE_TIME);
		return account;
	}

	/* ---------- profile ---------- */

	public List<Account> selectAccountInfoByAccountIds(String platformCode, String[] accountIds) {
		// Ids are bound as strings, one placeholder each; an empty array gives in (null), which
		// matches no row.
		return jdbcTemplate.query("select * from account where account_id in (" + in(accountIds.length) + ") order by account_id",
				ACCOUNT, (Object[]) accountIds);
	}

	public List<Account> selectAccountTicketInfoByAccountIds(String platformCode, String... accountIds) {
		// Only the login columns are selected, so the other properties of each Account stay null.
		return jdbcTemplate.query("select account_id, ticket, ip, lastlogintime from account where account_id in ("
				+ in(accountIds.length) + ") order by account_id", FULL, (Object[]) accountIds);
	}

	public Account selectAccountByAccountNumberId(String accountNumberId) {
		// Null when no account has this number id.
		return one(ACCOUNT, "account_number_id = ?", accountNumberId);
	}

	public Map<String, Object> getAccountInfAndRelatedInfo(String platformCode, String ticket, Long accountId) throws RException {
		// Only the ticket's validity is checked; accountId may name any account, not just the
		// ticket's.
		CacUtils.checkTicket(ticketPolicy, ticket, null);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(ICacApi.ACCOUNT_KEY, withoutPassword(account(accountId)));
		map.put("related", jdbcTemplate.query("select * from account_related where account_id = ? order by r_account_id",
				new BeanPropertyRowMapper<AccountRelated>(AccountRelated.class), accountId));
		return map;
	}

	/**
	 * Grants the business role to accountId (the ticket's account when null): 1 when granted, 0
	 * when already held.
	 */
	public int accountUpgradeBusinessService(String platformCode, String ticket, Long accountId) throws RException {
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, null);
		// With accountId null the ticket's own account is upgraded; the role id is the fixed
		// business-role constant.
		return jdbcTemplate.update("insert ignore into account_role (account_id, role_id) values (?, ?)",
				accountId == null ? t.getAccountId() : accountId,
				Constants.Account.AccountRoleId.accountUpgradeBusiness.getValue());
	}

	/**
	 * Finds the account by its number id and needs its current password; phone and email are
	 * checked only when non-empty, and null arguments leave their columns unchanged because update
	 * skips nulls.
	 */
	public int updateAccountInfo(String platformCode, String oldPwd, String phone, String email, Integer bindingAccountId,
			String accountNumberId, String linkMan, Integer birthday, Integer gender, String address) throws RException {
		Account account = one(FULL, "account_number_id = ?", accountNumberId);
		if (account == null) {
			throw ExceptionUtils.throwException(Constants.Exception.ACCOUNT_5000);
		}
		checkOldPwd(account, oldPwd);
		if (!StringUtil.isEmpty(phone) && !CommUtils.isMobileNO(phone)) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_ERROR);
		}
		if (!StringUtil.isEmpty(email) && !email.matches(EMAIL)) {
			throw ExceptionUtils.throwException(Constants.Exception.EMAIL_ERROR);
		}
		Account changed = changes(account.getAccountId());
		changed.setAccountTelphone(phone);
		changed.setAccountEmail(email);
		changed.setAccountNickname(linkMan);
		// The integer birthday is stored as its decimal digits in a string.
		changed.setAccountBirthday(birthday == null ? null : String.valueOf(birthday));
		changed.setAccountSex(gender);
		changed.setAccountAddress(address);
		return update(changed);
	}

	/**
	 * A non-null pwd needs the matching oldPwd and must pass the encodePwd rules; every other null
	 * argument leaves its column unchanged, and an unknown accountId without pwd just updates 0
	 * rows.
	 */
	public int updateAccountInfoSelective(String platformCode, Long accountId, String accountNumberId, String pwd,
			String phone, Integer birthday, String address, String email, Integer gender, Integer isnearbyisvisible,
			String isbuddyisvisible, String oldPwd) throws RException {
		Account changed = changes(accountId);
		if (pwd != null) {
			checkOldPwd(account(accountId), oldPwd);
			changed.setAccountPwd(encodePwd(pwd));
		}
		changed.setAccountNumberId(accountNumberId);
		changed.setAccountTelphone(phone);
		changed.setAccountBirthday(birthday == null ? null : String.valueOf(birthday));
		changed.setAccountAddress(address);
		changed.setAccountEmail(email);
		changed.setAccountSex(gender);
		changed.setIsVisibleByNum(isnearbyisvisible);
		// The string flag is parsed, e.g. "1" becomes 1; text that is not an integer throws
		// NumberFormatException.
		changed.setIsVisibleByPhone(isbuddyisvisible == null ? null : Integer.valueOf(isbuddyisvisible));
		return update(changed);
	}

	public int changePasswordService(String platformCode, Long accountId, String mobile, String oldPwd, String newPwd)
			throws RException {
		// Checks run in this order: the account exists, the old password matches, the new one
		// differs, the new one meets the encodePwd rules, and a given mobile equals the stored
		// phone; only then is the row written.
		Account account = account(accountId);
		checkOldPwd(account, oldPwd);
		if (oldPwd.equals(newPwd)) {
			throw ExceptionUtils.throwException(Constants.Exception.ARG_4);
		}
		Account changed = changes(accountId);
		changed.setAccountPwd(encodePwd(newPwd));
		if (!StringUtil.isEmpty(mobile) && !mobile.equals(account.getAccountTelphone())) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_UNPASSCODE_16);
		}
		return update(changed);
	}

	public Integer modifyPwdByTicketAndPwdService(String ticket, String newPwd) throws RException {
		// The ticket alone authorizes the change; no old password is asked for, but encodePwd
		// still applies its rules.
		Account changed = changes(CacUtils.checkTicket(ticketPolicy, ticket, null).getAccountId());
		changed.setAccountPwd(encodePwd(newPwd));
		return update(changed);
	}

	public int updateAccountInfoisVisible(String platformCode, Integer isnearbyisvisible, Integer isbuddyisvisible,
			String ticket) throws RException {
		// Each flag is written only when non-null.
		Account changed = changes(CacUtils.checkTicket(ticketPolicy, ticket, null).getAccountId());
		changed.setIsVisibleByNum(isnearbyisvisible);
		changed.setIsVisibleByPhone(isbuddyisvisible);
		return update(changed);
	}

	/**
	 * The accounts, other than accountId, that have one of the phones and are visible by phone.
	 */
	public List<Account> selectAccountByPhones(String platformCode, String accountId, String[] phones) {
		// Arguments follow the placeholders: the phones, then the YES visibility flag, then the
		// excluded account id; an empty phones array matches nothing through in (null).
		List<Object> args = new ArrayList<Object>(Arrays.asList((Object[]) phones));
		args.add(Constants.YES);
		args.add(accountId);
		return jdbcTemplate.query("select * from account where account_telphone in (" + in(phones.length)
				+ ") and is_visible_by_phone = ? and account_id <> ? order by account_id", ACCOUNT, args.toArray());
	}

	public Integer updateBindingPhoneService(String platformCode, String ticket, String phone, String isValid)
			throws RException {
		Long accountId = CacUtils.checkTicket(ticketPolicy, ticket, null).getAccountId();
		if (StringUtil.isEmpty(phone)) {
			throw ExceptionUtils.throwException(Constants.Exception.PHNOE_NULL);
		}
		if (!CommUtils.isMobileNO(phone)) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_ERROR);
		}
		// A phone already on another account is refused; the caller's own account may already have
		// it.
		if (one(FULL, "account_telphone = ? and account_id <> ?", phone, accountId) != null) {
			throw ExceptionUtils.throwException(Constants.Exception.PHNOE_RELATION);
		}
		Account changed = changes(accountId);
		changed.setAccountTelphone(phone);
		update(changed);
		// Each binding also adds an account_related row with source PHONE and isValid as its
		// remarks; the return value is that insert's row count.
		return jdbcTemplate.update("insert into account_related (account_id, r_source, r_account_name, r_createtime, r_remarks)"
				+ " values (?, ?, ?, ?, ?)", accountId, Constants.Account.BindingSource.PHONE.getValue(), phone, new Date(), isValid);
	}

	/* ---------- search ---------- */

	public Account selectSearchAccount(String platformCode, String accountName, String mobile, Integer isEnabled) {
		List<Object> args = new ArrayList<Object>();
		// search fills args in placeholder order while building the SQL, so args must start empty;
		// first takes the lowest account id, as results are ordered by it.
		return first(jdbcTemplate.query(search(args, Constants.NO, false, accountName, mobile, isEnabled, null, null, null,
				null, null), ACCOUNT, args.toArray()));
	}

	public Account selectSearch2Account(String platformCode, String accountName, String phone, Integer accountId) {
		List<Object> args = new ArrayList<Object>();
		// The Search2 variants match name and phone as substrings.
		return first(jdbcTemplate.query(search(args, Constants.NO, true, accountName, phone, null, null, null, null, null,
				accountId), ACCOUNT, args.toArray()));
	}

	public List<Account> selectSearchAccountList(String platformCode, String accountName, String mobile, Integer isEnabled,
			Integer regTimefm, Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto) {
		List<Object> args = new ArrayList<Object>();
		return jdbcTemplate.query(search(args, Constants.NO, false, accountName, mobile, isEnabled, regTimefm, regTimeto,
				lastLoginTimefm, lastLoginTimeto, null), ACCOUNT, args.toArray());
	}

	public Map<String, ?> selectSearchAccountListAsPage(String platformCode, String accountName, String mobile,
			Integer isEnabled, Integer regTimefm, Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto,
			Integer accountId) {
		List<Object> args = new ArrayList<Object>();
		// Always asks CacUtils.page for page 1 with a null page size.
		return CacUtils.page(jdbcTemplate, search(args, Constants.NO, false, accountName, mobile, isEnabled, regTimefm,
				regTimeto, lastLoginTimefm, lastLoginTimeto, accountId), args, ACCOUNT, 1, null);
	}

	public Map<String, ?> selectSearch2AccountsAsPage(String platformCode, String accountName, String phone,
			Integer isEnabled, Integer regTimefm, Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto) {
		List<Object> args = new ArrayList<Object>();
		return CacUtils.page(jdbcTemplate, search(args, Constants.NO, true, accountName, phone, isEnabled, regTimefm,
				regTimeto, lastLoginTimefm, lastLoginTimeto, null), args, ACCOUNT, 1, null);
	}

	/* ---------- system accounts ---------- */

	public Account registerSysAccountService(String platformCode, String accountName, Integer loginMerberFlag,
			String accountPwd, String accountRePwd, Integer isEnabled, Integer isLocked, String alertMessage, String roleIds)
			throws RException {
		if (StringUtil.isEmpty(accountName)) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_7);
		}
		if (StringUtil.isEmpty(accountPwd)) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_8);
		}
		// The repeated password must be equal, compared before encoding.
		if (!accountPwd.equals(accountRePwd)) {
			throw ExceptionUtils.throwException(Constants.Exception.ARG_1);
		}
		Account account = new Account();
		account.setAccountName(accountName);
		account.setAccountPwd(encodePwd(accountPwd));
		account.setIsSysAccount(Constants.YES);
		account.setAccountIsenabled(isEnabled == null ? Constants.YES : isEnabled);
		// isLocked = YES stores NOTPASSE and any other value, null included, stores PASSED; a null
		// isEnabled defaults to YES.
		account.setAccountStatus(Integer.valueOf(Constants.YES).equals(isLocked) ? Constants.AccountStatus.NOTPASSE
				: Constants.AccountStatus.PASSED);
		account.setAccountReson(alertMessage);
		insert(account);
		// roleIds is comma-separated with spaces allowed, e.g. "3, 5" grants roles 3 and 5; a null
		// or empty string grants none, and a non-numeric id throws NumberFormatException.
		for (String roleId : StringUtil.isEmpty(roleIds) ? new String[0] : roleIds.split(",")) {
			jdbcTemplate.update("insert ignore into account_role (account_id, role_id) values (?, ?)", account.getAccountId(),
					Long.valueOf(roleId.trim()));
		}
		return withoutPassword(account);
	}

	public Map<String, ?> selectSysAccountsListAsPage(String platformCode, Integer page, Integer pageSize) {
		List<Object> args = new ArrayList<Object>();
		// Passes YES as is_sys_account with no filters, so every system account is paged.
		return CacUtils.page(jdbcTemplate, search(args, Constants.YES, false, null, null, null, null, null, null, null, null),
				args, ACCOUNT, page, pageSize);
	}

	public List<Account> selectSysAccountsList(String platformCode, Integer isEnabled, Integer regTimefm, Integer regTimeto) {
		List<Object> args = new ArrayList<Object>();
		// Filters only by enabled flag and registration days, each optional.
		return jdbcTemplate.query(search(args, Constants.YES, false, null, null, isEnabled, regTimefm, regTimeto, null, null,
				null), ACCOUNT, args.toArray());
	}

	/* ---------- basic and extended fields ---------- */

	public Account selectAccountBasic(String platformCode, Long accountId, String key) throws RException {
		// key is not used; the lookup becomes selectByFields with accountId equal to the id, i.e.
		// where account_id = ?.
		return first(selectAccountBasicList(platformCode, new String[] { "accountId" }, new String[] { String.valueOf(accountId) }));
	}

	public List<Account> selectAccountBasicList(String platformCode, String[] fields, String[] conditions) throws RException {
		return selectByFields(BASIC, FULL, fields, conditions);
	}

	public Account selectAccountExtend(String platformCode, Long accountId, String key) throws RException {
		return first(selectAccountExtendList(platformCode, new String[] { "accountId" }, new String[] { String.valueOf(accountId) }));
	}

	public List<Account> selectAccountExtendList(String platformCode, String[] fields, String[] conditions) throws RException {
		// Selects every column but maps through EXTEND, which clears password and ticket.
		return selectByFields("*", EXTEND, fields, conditions);
	}

	public int updateAccountByIdSelective(String platformCode, Long accountId, Integer isenabled) throws RException {
		Account changed = changes(accountId);
		changed.setAccountIsenabled(isenabled);
		// update drops the cache entry and refreshAccount stores the new row again, so the cache
		// holds the new enabled flag.
		int rows = update(changed);
		refreshAccount(platformCode, accountId);
		return rows;
	}

	/* ---------- statistics of new member accounts ---------- */

	public Map<String, Object> statisticsNewAddAccount(String platformCode) {
		LocalDate today = LocalDate.now();
		Map<String, Object> map = new HashMap<String, Object>();
		// Each count is of member accounts created on or after its start, with no upper bound:
		// today from the start of the day, week over the last seven days including today, month
		// from the 1st, total from the epoch day.
		map.put("today", countNewAccounts(today));
		map.put("week", countNewAccounts(today.minusDays(6)));
		map.put("month", countNewAccounts(today.withDayOfMonth(1)));
		map.put("total", countNewAccounts(LocalDate.ofEpochDay(0)));
		return map;
	}

	public Map<String, Object> statisticsNewAddAccountByDay(String platformCode) {
		// Seven daily keys: today and the six days before it.
		return statistics(LocalDate.now().minusDays(6), LocalDate.now(), ChronoUnit.DAYS);
	}

	public Map<String, Object> statisticsNewAddAccountByWeek(String platformCode) {
		// minusWeeks(7) gives eight Monday-keyed weeks, the current one included.
		return statistics(LocalDate.now().minusWeeks(7), LocalDate.now(), ChronoUnit.WEEKS);
	}

	public Map<String, Object> statisticsNewAddAccountByMonth(String platformCode) {
		// Twelve monthly keys: the current month and the eleven before it.
		return statistics(LocalDate.now().minusMonths(11), LocalDate.now(), ChronoUnit.MONTHS);
	}

	public Map<String, Object> statisticsNewAddAccountByDayDetail(String platformCode, Integer beginTime, Integer endTime) {
		// beginTime and endTime are yyyyMMdd integers and both must be given, as day returns null
		// for null.
		return statistics(day(beginTime).toLocalDate(), day(endTime).toLocalDate(), ChronoUnit.DAYS);
	}

	public Map<String, Object> statisticsNewAddAccountByWeekDetail(String platformCode, Integer beginTime, Integer endTime) {
		return statistics(day(beginTime).toLocalDate(), day(endTime).toLocalDate(), ChronoUnit.WEEKS);
	}

	public Map<String, Object> statisticsNewAddAccountByMonthDetail(String platformCode, Integer beginTime, Integer endTime) {
		return statistics(day(beginTime).toLocalDate(), day(endTime).toLocalDate(), ChronoUnit.MONTHS);
	}

	/* ---------- helpers ---------- */

	private long countNewAccounts(LocalDate from) {
		// The start of the from day is the lower bound, so from is inclusive.
		return jdbcTemplate.queryForObject("select count(*) from account where is_sys_account = ? and account_createtime >= ?",
				Long.class, Constants.NO, java.sql.Date.valueOf(from));
	}

	/**
	 * New member accounts per day, week (keyed by its Monday) or month from begin to end, periods
	 * without accounts included; the keys sort in time order.
	 */
	private Map<String, Object> statistics(LocalDate begin, LocalDate end, ChronoUnit unit) {
		Map<String, Object> counts = new TreeMap<String, Object>();
		// The first period moves back to the start of its unit, e.g. a Wednesday begin starts the
		// weeks at that week's Monday, so each plus(1, unit) lands on the next period start.
		LocalDate period = unit == ChronoUnit.MONTHS ? begin.withDayOfMonth(1)
				: unit == ChronoUnit.WEEKS ? begin.with(DayOfWeek.MONDAY) : begin;
		// Pre-fills every period up to end with 0; end's own period is included, since its start
		// is never after end.
		for (; !period.isAfter(end); period = period.plus(1, unit)) {
			counts.put(periodKey(period, unit), 0L);
		}
		// end.plusDays(1) as an exclusive bound keeps the whole end day; each creation day in this
		// range falls in a pre-filled period, so counts.get never returns null here.
		for (Timestamp created : jdbcTemplate.queryForList("select account_createtime from account where is_sys_account = ?"
				+ " and account_createtime >= ? and account_createtime < ?", Timestamp.class, Constants.NO,
				java.sql.Date.valueOf(begin), java.sql.Date.valueOf(end.plusDays(1)))) {
			String key = periodKey(created.toLocalDateTime().toLocalDate(), unit);
			counts.put(key, (Long) counts.get(key) + 1);
		}
		return counts;
	}

	private static String periodKey(LocalDate day, ChronoUnit unit) {
		if (unit == ChronoUnit.MONTHS) {
			// Months key as yyyy-MM, weeks as their Monday and days as the ISO date; all are
			// zero-padded, so the TreeMap's string order is time order.
			return day.format(DateTimeFormatter.ofPattern("yyyy-MM"));
		}
		return (unit == ChronoUnit.WEEKS ? day.with(DayOfWeek.MONDAY) : day).toString();
	}

	/**
	 * The account search: accounts (system ones or members) matching each condition that is given;
	 * name and phone match as substrings when like; days are yyyyMMdd, inclusive.
	 */
	private static String search(List<Object> args, int isSysAccount, boolean like, String accountName, String phone,
			Integer isEnabled, Integer regTimefm, Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto,
			Integer accountId) {
		// Each CacUtils.and adds a clause together with its argument, keeping the placeholders and
		// args aligned.
		StringBuilder sql = new StringBuilder("select * from account where is_sys_account = ?");
		args.add(isSysAccount);
		String match = like ? " like ?" : " = ?";
		// With like the value is wrapped in %, e.g. ann becomes %ann% and matches any name
		// containing ann; null stays null, so the condition is left out.
		CacUtils.and(sql, args, "account_name" + match, like && accountName != null ? "%" + accountName + "%" : accountName);
		CacUtils.and(sql, args, "account_telphone" + match, like && phone != null ? "%" + phone + "%" : phone);
		CacUtils.and(sql, args, "account_isenabled = ?", isEnabled);
		// Casting the timestamp to a date compares whole days, which makes both bounds include the
		// named day.
		CacUtils.and(sql, args, "cast(account_createtime as date) >= ?", day(regTimefm));
		CacUtils.and(sql, args, "cast(account_createtime as date) <= ?", day(regTimeto));
		CacUtils.and(sql, args, "cast(lastlogintime as date) >= ?", day(lastLoginTimefm));
		CacUtils.and(sql, args, "cast(lastlogintime as date) <= ?", day(lastLoginTimeto));
		CacUtils.and(sql, args, "account_id = ?", accountId);
		return sql.append(" order by account_id").toString();
	}

	/**
	 * Parses an int written as yyyyMMdd with BASIC_ISO_DATE; null stays null, and a number that is
	 * not a valid date throws DateTimeParseException.
	 */
	private static java.sql.Date day(Integer yyyyMMdd) {
		return yyyyMMdd == null ? null
				: java.sql.Date.valueOf(LocalDate.parse(String.valueOf(yyyyMMdd), DateTimeFormatter.BASIC_ISO_DATE));
	}

	/**
	 * fields[i] is an Account property and conditions[i] its value; an unknown property gives -1.
	 */
	private List<Account> selectByFields(String columns, RowMapper<Account> mapper, String[] fields, String[] conditions)
			throws RException {
		// where 1 = 1 lets each condition start with and; an empty fields array selects all
		// accounts.
		StringBuilder sql = new StringBuilder("select " + columns + " from account where 1 = 1");
		for (String field : fields) {
			PropertyDescriptor property = BeanUtils.getPropertyDescriptor(Account.class, field);
			// Only a writable Account property passes, so each name spliced into the SQL is one of
			// Account's own property names.
			if (property == null || property.getWriteMethod() == null) {
				throw ExceptionUtils.throwException(Constants.Exception.COMMON_CODE);
			}
			// column turns the property name into its column, e.g. accountNumberId into
			// account_number_id.
			sql.append(" and ").append(column(field)).append(" = ?");
		}
		// conditions are bound in order against the fields, so both arrays need the same length
		// and order.
		return jdbcTemplate.query(sql.append(" order by account_id").toString(), mapper, (Object[]) conditions);
	}

	/**
	 * Stores a new account, activated, in the main channel when it names none; a taken name gives
	 * -1002, a taken nickname -1003. The account number is the id when empty.
	 */
	private long insert(Account account) throws RException {
		// Name and nickname are checked by query before the insert; an empty nickname skips its
		// check.
		if (one(FULL, "account_name = ?", account.getAccountName()) != null) {
			throw ExceptionUtils.throwException(Constants.Exception.REGISTER_FAIL_2);
		}
		if (!StringUtil.isEmpty(account.getAccountNickname())
				&& one(FULL, "account_nickname = ?", account.getAccountNickname()) != null) {
			throw ExceptionUtils.throwException(Constants.Exception.REGISTER_FAIL_3);
		}
		Date now = new Date();
		account.setAccountIsactived(Constants.YES);
		account.setAccountActivetime(now);
		account.setAccountCreatetime(now);
		if (StringUtil.isEmpty(account.getChannelId())) {
			account.setChannelId(Constants.ChannelAndPlatId.Type.CHANNELID.getValue());
		}
		// Counters start at 0 rather than null.
		account.setIntegralcount(0L);
		account.setGoldcount(0L);
		// SimpleJdbcInsert writes the bean's properties to matching columns and returns the
		// generated account_id, which is stored back on the account.
		account.setAccountId(new SimpleJdbcInsert(jdbcTemplate).withTableName("account").usingGeneratedKeyColumns("account_id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(account)).longValue());
		// A second statement sets the number id from the new id, e.g. id 1057 gives number "1057".
		if (StringUtil.isEmpty(account.getAccountNumberId())) {
			account.setAccountNumberId(String.valueOf(account.getAccountId()));
			jdbcTemplate.update("update account set account_number_id = ? where account_id = ?", account.getAccountNumberId(),
					account.getAccountId());
		}
		return account.getAccountId();
	}

	/**
	 * Writes the fields of changes that are not null and drops the cached account; returns the rows
	 * changed.
	 */
	private int update(Account changes) {
		// Setting the update time first guarantees at least one non-null column, so the SET list
		// is never empty.
		changes.setAccountUpdatetime(new Date());
		BeanWrapper bean = new BeanWrapperImpl(changes);
		List<String> columns = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			Object value = bean.getPropertyValue(property.getName());
			// The write-method check drops read-only properties such as getClass; accountId is
			// non-null here too, so the SET list rewrites account_id with its own value.
			if (value != null && property.getWriteMethod() != null) {
				columns.add(column(property.getName()) + " = ?");
				args.add(value);
			}
		}
		// The last argument fills the where placeholder after all SET values.
		args.add(changes.getAccountId());
		// The cache entry is dropped before the write; the next refreshAccount reloads it.
		cacheClient.delete(CacheUtils.getAccountKey(changes.getAccountId()));
		return jdbcTemplate.update("update account set " + String.join(", ", columns) + " where account_id = ?", args.toArray());
	}

	/**
	 * A sparse Account with only the id set, so update writes just the fields a caller sets
	 * afterwards.
	 */
	private static Account changes(Long accountId) {
		Account account = new Account();
		account.setAccountId(accountId);
		return account;
	}

	private static String column(String property) {
		// Puts an underscore before each capital, then lowercases everything, e.g. isSysAccount
		// becomes is_sys_account.
		return property.replaceAll("([A-Z])", "_$1").toLowerCase();
	}

	private static String in(int count) {
		// n placeholders joined by commas, e.g. 3 gives ?, ?, ?; 0 gives null, so in (null) stays
		// valid SQL and matches nothing.
		return count == 0 ? "null" : String.join(", ", Collections.nCopies(count, "?"));
	}

	private Account one(RowMapper<Account> mapper, String where, Object... args) {
		// The where fragment is spliced into the SQL with its values bound separately; when
		// several rows match, the first one the database returns is used.
		return first(jdbcTemplate.query("select * from account where " + where, mapper, args));
	}

	private static Account first(List<Account> accounts) {
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	private Account account(Long accountId) throws RException {
		// Reads with FULL, so the password hash is there for checkOldPwd.
		Account account = one(FULL, "account_id = ?", accountId);
		if (account == null) {
			throw ExceptionUtils.throwException(Constants.Exception.ACCOUNT_5000);
		}
		return account;
	}

	/**
	 * Clears the password on the same object and returns it.
	 */
	private static Account withoutPassword(Account account) {
		account.setAccountPwd(null);
		return account;
	}

	private static void checkOldPwd(Account account, String oldPwd) throws RException {
		// The given password's MD5 hex must equal the stored hash; a null oldPwd fails the same
		// way, with ARG_2.
		if (oldPwd == null || !md5(oldPwd).equals(account.getAccountPwd())) {
			throw ExceptionUtils.throwException(Constants.Exception.ARG_2);
		}
	}

	/**
	 * The password rules (at least 6 chars, no CJK chars); returns the password as stored.
	 */
	private static String encodePwd(String pwd) throws RException {
		// Length is counted in chars: five chars fail with ARG_5, six go on to the next check, and
		// null fails the same way.
		if (pwd == null || pwd.length() < 6) {
			throw ExceptionUtils.throwException(Constants.Exception.ARG_5);
		}
		// Every char of the password must fall outside the excluded range, else ARG_6.
		if (!pwd.matches("[^\u4e00-\u9fa5]+")) {
			throw ExceptionUtils.throwException(Constants.Exception.ARG_6);
		}
		return md5(pwd);
	}

	private static String md5(String text) {
		// UTF-8 bytes are hashed and returned as 32 lowercase hex characters, the form stored in
		// account_pwd.
		return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
	}
}
