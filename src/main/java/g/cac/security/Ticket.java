/*
 * Plain value holder for what a login ticket carries: the account it belongs to, the client ip it
 * was issued for and its expiry in epoch milliseconds.
 */
package g.cac.security;

import g.cac.common.BaseVO;

public class Ticket extends BaseVO {

	private static final long serialVersionUID = 1L;
	private Long accountId;
	private String ip;
	private long expiredtime;

	public Long getAccountId() {
		return accountId;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public long getExpiredtime() {
		return expiredtime;
	}
	public void setExpiredtime(long expiredtime) {
		this.expiredtime = expiredtime;
	}
}
