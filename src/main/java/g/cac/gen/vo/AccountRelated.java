/*
 * Pairs an accountId with a group of r-prefixed values: id, source, name, access token, creation
 * time and remarks. It is a plain getter/setter bean with no logic. Null fields are dropped from
 * JSON, and serialization goes through the "accountRelatedFilter" property filter, which must be
 * registered with the Jackson writer.
 */
package g.cac.gen.vo;

import g.cac.common.BaseVO;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonFilter;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

@JsonFilter("accountRelatedFilter")
@JsonSerialize(include = Inclusion.NON_NULL)
public class AccountRelated extends BaseVO {

	private static final long serialVersionUID = 2410037492400058635L;
	private Long rAccountId;
	private Long accountId;
	private String rSource;
	private String rAccountName;
	private String rAccessToken;
	private Date rCreatetime;
	private String rRemarks;
	/**
	 * The lowercase r after get makes Jackson name the property "rAccountId"; renaming it
	 * getRAccountId would make Jackson 1.x lowercase the leading capitals and emit "raccountId"
	 * instead, changing the JSON keys.
	 */
	public Long getrAccountId() {
		return rAccountId;
	}
	public void setrAccountId(Long rAccountId) {
		this.rAccountId = rAccountId;
	}
	public Long getAccountId() {
		return accountId;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public String getrSource() {
		return rSource;
	}
	public void setrSource(String rSource) {
		this.rSource = rSource;
	}
	public String getrAccountName() {
		return rAccountName;
	}
	public void setrAccountName(String rAccountName) {
		this.rAccountName = rAccountName;
	}
	public String getrAccessToken() {
		return rAccessToken;
	}
	public void setrAccessToken(String rAccessToken) {
		this.rAccessToken = rAccessToken;
	}
	public Date getrCreatetime() {
		return rCreatetime;
	}
	public void setrCreatetime(Date rCreatetime) {
		this.rCreatetime = rCreatetime;
	}
	public String getrRemarks() {
		return rRemarks;
	}
	public void setrRemarks(String rRemarks) {
		this.rRemarks = rRemarks;
	}
}
