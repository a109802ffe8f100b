package g.cac.util;

import g.cac.constants.Constants;
import g.cac.gen.vo.Account;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import rainbow.core.exception.RException;

public class CacUtils {

	/**
	 * 验证account用户状态
	 * 
	 * @Title: checkAccount
	 * @param account
	 * @return
	 * @throws RException
	 */
	public static boolean checkAccount(Account account) throws RException {
		// Checks run in this order, so the first one that fails decides the error code.
		if (account == null) {

			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_1);
		}
		// Only the exact value 1 passes. Any other flag value is rejected.
		if (Constants.YES != account.getAccountIsactived()) {
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_5);
		}
		if (Constants.YES != account.getAccountIsenabled()) {
			// 用户禁用
			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_6);
		}
		return true;
	}

	/**
	 * 验证令牌有无过期
	 * 
	 * @Title: checkTicket
	 * @param ticket
	 * @param ip
	 * @return
	 * @throws RException
	 */
	public static boolean checkTicket(Ticket ticket, String ip) throws RException {

		// Expiry is checked before the IP, so an expired ticket reports -2003 even when it comes
		// from another address.
		if (ticket == null) {

			throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_2);

		} else {

			// 验证ticket是否过期
			if (System.currentTimeMillis() > ticket.getExpiredtime()) {
				throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_3);
			}
			// 验证ticket是否在其它IP上登陆
			System.out.println(ticket.getIp() + "===t=================================" + ip);
			// The IP check is skipped when either side is empty, so a ticket with no stored IP is
			// accepted from any address.
			if (!StringUtils.isEmpty(ticket.getIp()) && !StringUtils.isEmpty(ip)
					&& !ticket.getIp().equals(ip)) {
				// Code "0" makes throwException return a NoLoginRException.
				throw ExceptionUtils.throwException(Constants.Exception.CODE_0);
			}
		}

		return true;
	}

	/**
	 * Decrypts the ticket string with the policy and checks it as above.
	 */
	public static Ticket checkTicket(ITicketPolicy ticketPolicy, String ticket, String ip) throws RException {
		Ticket t = ticketPolicy.deEncrypt(ticket);
		checkTicket(t, ip);
		return t;
	}

	/**
	 * @Title: getTicketFromRequestDomain
	 * @param request
	 * @return
	 */
	public static final Ticket getTicketFromRequestDomain(HttpServletRequest request) {
		return (Ticket) request.getAttribute("ticket");

	}

	/**
	 * A page of the rows of sql: "total" counts all of them, "rows" holds page pageNo (from 1) of
	 * pageSize rows (default PAGE_MIN_LIMIT, at most PAGE_MAX_LIMIT).
	 */
	public static Map<String, Object> page(JdbcTemplate jdbcTemplate, String sql, List<Object> args,
			RowMapper<?> rowMapper, Integer pageNo, Integer pageSize) {
		int size = pageSize == null || pageSize < 1 ? Constants.PAGE_MIN_LIMIT
				: Math.min(pageSize, Constants.PAGE_MAX_LIMIT);
		int offset = (pageNo == null || pageNo < 1 ? 0 : pageNo - 1) * size;
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("total", jdbcTemplate.queryForObject("select count(*) from (" + sql + ") t", Long.class, args.toArray()));
		List<Object> pageArgs = new ArrayList<Object>(args);
		pageArgs.add(size);
		pageArgs.add(offset);
		page.put("rows", jdbcTemplate.query(sql + " limit ? offset ?", rowMapper, pageArgs.toArray()));
		return page;
	}

	/** Appends " and condition" with its value when the value is given (not null, not ""). */
	public static void and(StringBuilder sql, List<Object> args, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			sql.append(" and ").append(condition);
			args.add(value);
		}
	}
}
