/*
 * Answers authorization questions from the role tables: an account reaches auths through
 * account_role and role_auth. isAllowAccess combines isControlResource and selectAuthsOfAccount,
 * so only resources registered as enabled auths are guarded. The class also lists a channel's
 * roles, checks for an admin role and builds a role-to-account tree of EasyUI nodes. Where a
 * caller passes a ticket instead of an account id, CacUtils checks it first, and every query runs
 * straight on JdbcTemplate with no shared state.
 */
package g.cac.service;

import g.cac.constants.Constants;
import g.cac.gen.vo.AccountRole;
import g.cac.gen.vo.Auth;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.ui.easyui.EasyuiTreeNode;
import g.cac.util.CacUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import rainbow.core.exception.RException;

@Service
public class AccountRoleService {

	@Autowired JdbcTemplate jdbcTemplate;
	@Autowired ITicketPolicy ticketPolicy;

	private static final String ROLES = "select ar.account_id, r.role_id, r.role_type, r.channel_id from role r"
			+ " left join account_role ar on ar.role_id = r.role_id and ar.account_id = ? where r.channel_id = ?";

	/**
	 * The enabled auths of the platform that the account reaches through its roles.
	 */
	public List<Auth> selectAuthsOfAccount(String platformCode, Long accountId) {
		// distinct drops an auth reached through several of the account's roles; only
		// auth_isenabled = 1 rows of the given plat_id count.
		return jdbcTemplate.query("select distinct a.* from auth a join role_auth ra on ra.auth_id = a.auth_id"
				+ " join account_role ar on ar.role_id = ra.role_id where ar.account_id = ? and a.plat_id = ?"
				+ " and a.auth_isenabled = 1 order by a.auth_id", new BeanPropertyRowMapper<Auth>(Auth.class), accountId,
				platformCode);
	}

	public boolean isControlResource(String platformCode, String resource) {
		return jdbcTemplate.queryForObject("select count(*) from auth where plat_id = ? and auth_resource = ? and auth_isenabled = 1",
				Integer.class, platformCode, resource) > 0;
	}

	/**
	 * A resource with no enabled auth on the platform is open to everyone; otherwise the account
	 * needs an enabled auth whose resource is exactly the same string, e.g. an account whose roles
	 * reach only /a is refused /b once /b is registered.
	 */
	public boolean isAllowAccess(String platformCode, Long accountId, String resource) {
		if (!isControlResource(platformCode, resource)) {
			return true;
		}
		for (Auth auth : selectAuthsOfAccount(platformCode, accountId)) {
			if (resource.equals(auth.getAuthResource())) {
				return true;
			}
		}
		return false;
	}

	public boolean isChannelAdminRole(String platformCode, Long accountId) {
		// platformCode plays no part in the query, so any ADMIN-type role held by the account
		// counts, whatever its channel.
		return jdbcTemplate.queryForObject("select count(*) from account_role ar join role r on r.role_id = ar.role_id"
				+ " where ar.account_id = ? and r.role_type = ?", Integer.class, accountId,
				Constants.Role.Type.ADMIN.getValue()) > 0;
	}

	public boolean isChannelAdminRoleByTicket(String ticket) throws RException {
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, null);
		return isChannelAdminRole(null, t.getAccountId());
	}

	/**
	 * The account's roles in the channel, an ADMIN role first.
	 */
	public List<AccountRole> selectChannelRoleByAccountIdAndChannelId(Long accountId, String channelId) {
		// The left join on ar.account_id = ? plus the is not null filter keeps only roles the
		// account holds; arguments follow the placeholders in order: account id in the join,
		// channel id in the where, admin type in the order by.
		return jdbcTemplate.query(ROLES + " and ar.account_id is not null order by case when r.role_type = ? then 0 else 1 end, r.role_id",
				new BeanPropertyRowMapper<AccountRole>(AccountRole.class), accountId, channelId,
				Constants.Role.Type.ADMIN.getValue());
	}

	/**
	 * Every role of the channel.
	 */
	public List<AccountRole> selectChannelRoles(String channelId) {
		return jdbcTemplate.query(ROLES + " order by r.role_id", new BeanPropertyRowMapper<AccountRole>(AccountRole.class),
				null, channelId);
	}

	/**
	 * A node per role, with a node per account that holds it.
	 */
	public List<EasyuiTreeNode> selectRoleAccountTree(List<AccountRole> roles) {
		List<EasyuiTreeNode> nodes = new ArrayList<EasyuiTreeNode>();
		for (AccountRole role : roles) {
			// Two queries per role, one for its name and one for its holders; queryForObject
			// throws when the role id has no row in role.
			EasyuiTreeNode node = node(role.getRoleId(), jdbcTemplate.queryForObject(
					"select role_name from role where role_id = ?", String.class, role.getRoleId()));
			for (Map<String, Object> account : jdbcTemplate.queryForList("select a.account_id, a.account_name from account a"
					+ " join account_role ar on ar.account_id = a.account_id where ar.role_id = ? order by a.account_id",
					role.getRoleId())) {
				// Children come in account id order; ids become strings through String.valueOf.
				node.getChildren().add(node(account.get("account_id"), (String) account.get("account_name")));
			}
			nodes.add(node);
		}
		return nodes;
	}

	private static EasyuiTreeNode node(Object id, String text) {
		EasyuiTreeNode node = new EasyuiTreeNode();
		node.setId(String.valueOf(id));
		node.setText(text);
		return node;
	}
}
