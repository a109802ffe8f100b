/*
 * Checks the role side of cacApi: which resources are controlled, who may reach them,
 * channel-admin status, the navigation tree of roles and their accounts, the business upgrade and
 * platform lookup by channel. Each test makes fresh accounts and gives them roles with grantRole;
 * role 1 makes an account channel admin.
 */
package g.cac.remote;

import static org.junit.Assert.*;

import g.cac.CacTestBase;
import g.cac.gen.vo.Account;
import g.cac.ui.easyui.EasyuiTreeNode;

import java.util.List;

import org.junit.Test;

public class RoleApiTest extends CacTestBase {

	private static final String CHANNEL = "11111111";

	@Test
	public void accessDependsOnControlAndTheAccountsAuths() throws Exception {
		Account admin = newAccount("admin");
		grantRole(admin, 1);
		Account member = newAccount("member");
		assertTrue(cacApi.isControlResource(PC, "/account/list"));
		assertFalse(cacApi.isControlResource(PC, "/nothing"));
		// Access needs both control and an authority: role 1 reaches a controlled resource, an
		// account without roles does not.
		assertTrue(cacApi.isAllowAccess(PC, admin.getAccountId(), "/account/list"));
		assertFalse(cacApi.isAllowAccess(PC, member.getAccountId(), "/account/list"));
		// A resource that is not controlled is open to any account.
		assertTrue(cacApi.isAllowAccess(PC, member.getAccountId(), "/nothing"));
		// Role 1 does not cover the business resource that the upgrade test grants.
		assertFalse(cacApi.isAllowAccess(PC, admin.getAccountId(), "/business/shop"));
	}

	@Test
	public void channelAdminByIdAndByTicket() throws Exception {
		Account admin = newAccount("admin");
		grantRole(admin, 1);
		Account member = newAccount("member");
		assertTrue(cacApi.isChannelAdmin(PC, admin.getAccountId()));
		assertFalse(cacApi.isChannelAdmin(PC, member.getAccountId()));
		// The ticket variant gives the same answers as the id variant for the account behind the
		// ticket.
		assertTrue(cacApi.isChannelAdminByTicket(PC, login(admin).getTicket()));
		assertFalse(cacApi.isChannelAdminByTicket(PC, login(member).getTicket()));
	}

	@Test
	public void navTreeShowsEveryRoleToAdminsAndOwnRolesToMembers() throws Exception {
		Account admin = newAccount("admin");
		grantRole(admin, 2);
		grantRole(admin, 1);
		Account member = newAccount("member");
		grantRole(member, 2);
		List<EasyuiTreeNode> all = cacApi.getNavRoleAccountTree(PC, CHANNEL, admin.getAccountId());
		// An admin sees every role of the channel, 3 nodes with channel admin first, each listing
		// its accounts as children.
		assertEquals(3, all.size());
		assertEquals("channel admin", all.get(0).getText());
		assertTrue(all.get(0).getChildren().stream().anyMatch(n -> n.getText().equals(admin.getAccountName())));
		List<EasyuiTreeNode> own = cacApi.getNavRoleAccountTree(PC, CHANNEL, member.getAccountId());
		// A member sees only its own role, the one with id 2.
		assertEquals(1, own.size());
		assertEquals("2", own.get(0).getId());
		assertTrue(own.get(0).getChildren().stream().anyMatch(n -> n.getText().equals(member.getAccountName())));
		// An account without roles gets an empty tree.
		assertTrue(cacApi.getNavRoleAccountTree(PC, CHANNEL, newAccount("none").getAccountId()).isEmpty());
	}

	@Test
	public void upgradeGrantsTheBusinessRoleOnce() throws Exception {
		Account member = newAccount("member");
		String ticket = login(member).getTicket();
		// A null account id still upgrades the ticket's account: the call for member's id then
		// returns 0 because the role is already there.
		assertEquals(1, cacApi.accountUpgradeBusinessWithTicket(PC, null, ticket));
		assertEquals(0, cacApi.accountUpgradeBusinessWithTicket(PC, member.getAccountId(), ticket));
		// After the upgrade the business resource is allowed.
		assertTrue(cacApi.isAllowAccess(PC, member.getAccountId(), "/business/shop"));
	}

	@Test
	public void platformsOfAChannel() throws Exception {
		assertEquals("00000000", cacApi.getPlatFormByChannelId(PC, CHANNEL).get(0).getPlatId());
		// An unknown channel gives an empty list, not an error.
		assertTrue(cacApi.getPlatFormByChannelId(PC, "nochannel").isEmpty());
	}
}
