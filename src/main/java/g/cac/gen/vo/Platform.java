/*
 * Holds one platform's descriptive, ordering and status data as a getter/setter bean with no
 * logic. Its key platId is a String, the same type as the platId carried by Auth. Unlike Account,
 * AccountRelated and Auth, it has no @JsonFilter, so Jackson writes it under the NON_NULL rule
 * alone and needs no registered filter.
 */
package g.cac.gen.vo;

import g.cac.common.BaseVO;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

/**
 * NON_NULL drops each property whose getter returns null, so a partly filled Platform serializes
 * only the fields that were set.
 */
@JsonSerialize(include = Inclusion.NON_NULL)
public class Platform extends BaseVO{

	private static final long serialVersionUID = 7680718325118450489L;
	private String platId;
	private String platName;
	private String platIndex;
	private String platDesc;
	private Integer platStatus;
	/**
	 * As in Account, the getters and setters for the two Date fields hand over the same Date
	 * instance, so later changes to that object show up in this platform's value.
	 */
	private Date platCreatetime;
	private Date platUpdatetime;
	private Integer platOrder;
	private Integer platIsenabled;
	private String platReson;
	private String channelId;
	public String getPlatId() {
		return platId;
	}
	public void setPlatId(String platId) {
		this.platId = platId;
	}
	public String getPlatName() {
		return platName;
	}
	public void setPlatName(String platName) {
		this.platName = platName;
	}
	public String getPlatDesc() {
		return platDesc;
	}
	public void setPlatDesc(String platDesc) {
		this.platDesc = platDesc;
	}
	public Integer getPlatStatus() {
		return platStatus;
	}
	public void setPlatStatus(Integer platStatus) {
		this.platStatus = platStatus;
	}
	public Date getPlatCreatetime() {
		return platCreatetime;
	}
	public void setPlatCreatetime(Date platCreatetime) {
		this.platCreatetime = platCreatetime;
	}
	public Date getPlatUpdatetime() {
		return platUpdatetime;
	}
	public void setPlatUpdatetime(Date platUpdatetime) {
		this.platUpdatetime = platUpdatetime;
	}
	public Integer getPlatIsenabled() {
		return platIsenabled;
	}
	public void setPlatIsenabled(Integer platIsenabled) {
		this.platIsenabled = platIsenabled;
	}
	public String getPlatReson() {
		return platReson;
	}
	public void setPlatReson(String platReson) {
		this.platReson = platReson;
	}
	public String getPlatIndex() {
		return platIndex;
	}
	public void setPlatIndex(String platIndex) {
		this.platIndex = platIndex;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public Integer getPlatOrder() {
		return platOrder;
	}
	public void setPlatOrder(Integer platOrder) {
		this.platOrder = platOrder;
	}
}
