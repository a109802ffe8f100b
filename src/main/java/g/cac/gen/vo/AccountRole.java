/*
 * Plain value holder pairing an account id with a role's id, type and channel, filled by row
 * mappers that match columns such as role_type to these properties.
 */
package g.cac.gen.vo;

import g.cac.common.BaseVO;

public class AccountRole extends BaseVO {

	private static final long serialVersionUID = 1L;
	private Long accountId;
	private Long roleId;
	private Integer roleType;
	private String channelId;

	public Long getAccountId() {
		return accountId;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public Long getRoleId() {
		return roleId;
	}
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
	public Integer getRoleType() {
		return roleType;
	}
	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
