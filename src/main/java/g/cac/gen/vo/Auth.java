/*
 * Carries one authorization record, including its platId string, resource text and enabled flag,
 * as a plain getter/setter bean with no logic or validation. Null fields are omitted from JSON.
 * Serialization needs a Jackson FilterProvider that resolves the "authFilter" id, or writing an
 * Auth fails.
 */
package g.cac.gen.vo;

import g.cac.common.BaseVO;

import org.codehaus.jackson.map.annotate.JsonFilter;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

@JsonFilter("authFilter")
@JsonSerialize(include = Inclusion.NON_NULL)
public class Auth extends BaseVO {

	private static final long serialVersionUID = 6047189228007220337L;
	private Long authId;
	private String platId;
	private String authName;
	private String authDesc;
	private String authResource;
	private Integer authIsenabled;
	private String authReson;
	private String channelId;
	public Long getAuthId() {
		return authId;
	}
	public void setAuthId(Long authId) {
		this.authId = authId;
	}
	public String getPlatId() {
		return platId;
	}
	public void setPlatId(String platId) {
		this.platId = platId;
	}
	public String getAuthName() {
		return authName;
	}
	public void setAuthName(String authName) {
		this.authName = authName;
	}
	public String getAuthDesc() {
		return authDesc;
	}
	public void setAuthDesc(String authDesc) {
		this.authDesc = authDesc;
	}
	public String getAuthResource() {
		return authResource;
	}
	public void setAuthResource(String authResource) {
		this.authResource = authResource;
	}
	/**
	 * A boxed Integer, so an unset flag stays null and is left out of JSON entirely rather than
	 * being written as 0.
	 */
	public Integer getAuthIsenabled() {
		return authIsenabled;
	}
	public void setAuthIsenabled(Integer authIsenabled) {
		this.authIsenabled = authIsenabled;
	}
	public String getAuthReson() {
		return authReson;
	}
	public void setAuthReson(String authReson) {
		this.authReson = authReson;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
