/*
 * Holds one account's profile, login and status data as a mutable bean whose private fields are
 * read and written only through paired getters and setters, with no logic between them. Every
 * field is an object type, so null stands for "not set". The class-level Jackson settings drop
 * null properties from JSON and route serialization through the property filter registered under
 * "accountFilter". Only the password field carries Bean Validation constraints, and these take
 * effect only when a validator is run on the instance.
 */
package g.cac.gen.vo;

import g.cac.common.BaseVO;

import java.util.Date;

import javax.validation.constraints.Pattern;

import org.codehaus.jackson.map.annotate.JsonFilter;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;
import org.hibernate.validator.constraints.Length;

/**
 * Jackson 1.x resolves this id through the FilterProvider configured on the ObjectMapper or
 * writer. Serializing an Account without a provider that knows "accountFilter" fails with a
 * mapping exception, and the filter it supplies decides which properties are written.
 */
@JsonFilter("accountFilter")
@JsonSerialize(include = Inclusion.NON_NULL)
public class Account extends BaseVO {
	private static final long serialVersionUID = -5001629980154200321L;
	/**
	 * Boxed, so an unassigned id stays null and is left out of JSON; unboxing it into a primitive
	 * long while null throws NullPointerException.
	 */
	private Long accountId;
	private String channelId;
	private String accountName;
	/**
	 * Both constraints treat null as valid, so an Account with no password passes. Otherwise the
	 * whole value must be one or more characters outside U+4E00 through U+9FA5, and by the next
	 * annotation it must be 6 to 20 chars long. For example, "abc123" passes, "abc12" fails only
	 * the length rule, and an empty string fails both. The braced messages are keys resolved by
	 * the validator's message interpolator.
	 */
	@Pattern(regexp= "[^\u4e00-\u9fa5]+", message = "{account.accountPwd.Pattern}")
	@Length(min=6,max=20, message = "{account.accountPwd.Length}")
	private String accountPwd;
	private String accountNickname;
	private Integer accountStatus;
	private Date accountCreatetime;
	private Date accountUpdatetime;
	private Integer accountIsactived;
	private Date accountActivetime;
	private Integer accountIsenabled;
	private String accountReson;
	private String ticket; //设备号
	private String ip;
	private Date lastlogintime;
	private String accountNumberId;
	private String accountSigniture;
	private String accountIcon;
	private String accountEmail;
	private String accountTelphone;
	/**
	 * Kept as a String rather than a Date, so no date format is applied or checked here and
	 * whatever text is set is serialized verbatim.
	 */
	private String accountBirthday;
	private String accountBloodType;
	private String accountConstellation;
	private String accountHobby;
	private Integer accountProvince;
	private Integer accountCity;
	private String accountAddress;
	private Integer x;
	private Integer y;
	private Integer accountSex;
	private Long integralcount;
	private Long goldcount;
	private Integer isrelated;
	private Integer accountLevel;
	private String accountCompony;
	private String accountPost;
	private Integer isVisibleByNum;
	private Integer isVisibleByPhone;
	private Integer isSysAccount;
	private String bitMatrix;

	public Long getAccountId() {
		return accountId;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * Returns the text exactly as it was set; nothing here hashes or masks it, and whether it
	 * reaches JSON output depends on the "accountFilter" filter.
	 */
	public String getAccountPwd() {
		return accountPwd;
	}
	public void setAccountPwd(String accountPwd) {
		this.accountPwd = accountPwd;
	}
	public String getAccountNickname() {
		return accountNickname;
	}
	public void setAccountNickname(String accountNickname) {
		this.accountNickname = accountNickname;
	}
	public Integer getAccountStatus() {
		return accountStatus;
	}
	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}
	/**
	 * Returns the stored Date instance itself, and the setter keeps the caller's instance, so
	 * mutating that Date afterwards changes this account's value; the same holds for the
	 * updatetime, activetime and lastlogintime properties.
	 */
	public Date getAccountCreatetime() {
		return accountCreatetime;
	}
	public void setAccountCreatetime(Date accountCreatetime) {
		this.accountCreatetime = accountCreatetime;
	}
	public Date getAccountUpdatetime() {
		return accountUpdatetime;
	}
	public void setAccountUpdatetime(Date accountUpdatetime) {
		this.accountUpdatetime = accountUpdatetime;
	}
	public Integer getAccountIsactived() {
		return accountIsactived;
	}
	public void setAccountIsactived(Integer accountIsactived) {
		this.accountIsactived = accountIsactived;
	}
	public Date getAccountActivetime() {
		return accountActivetime;
	}
	public void setAccountActivetime(Date accountActivetime) {
		this.accountActivetime = accountActivetime;
	}
	public Integer getAccountIsenabled() {
		return accountIsenabled;
	}
	public void setAccountIsenabled(Integer accountIsenabled) {
		this.accountIsenabled = accountIsenabled;
	}
	public String getAccountReson() {
		return accountReson;
	}
	public void setAccountReson(String accountReson) {
		this.accountReson = accountReson;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Date getLastlogintime() {
		return lastlogintime;
	}
	public void setLastlogintime(Date lastlogintime) {
		this.lastlogintime = lastlogintime;
	}
	public String getAccountNumberId() {
		return accountNumberId;
	}
	public void setAccountNumberId(String accountNumberId) {
		this.accountNumberId = accountNumberId;
	}
	public String getAccountSigniture() {
		return accountSigniture;
	}
	public void setAccountSigniture(String accountSigniture) {
		this.accountSigniture = accountSigniture;
	}
	public String getAccountIcon() {
		return accountIcon;
	}
	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}
	public String getAccountEmail() {
		return accountEmail;
	}
	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}
	public String getAccountTelphone() {
		return accountTelphone;
	}
	public void setAccountTelphone(String accountTelphone) {
		this.accountTelphone = accountTelphone;
	}
	public String getAccountBirthday() {
		return accountBirthday;
	}
	public void setAccountBirthday(String accountBirthday) {
		this.accountBirthday = accountBirthday;
	}
	public String getAccountBloodType() {
		return accountBloodType;
	}
	public void setAccountBloodType(String accountBloodType) {
		this.accountBloodType = accountBloodType;
	}
	public String getAccountConstellation() {
		return accountConstellation;
	}
	public void setAccountConstellation(String accountConstellation) {
		this.accountConstellation = accountConstellation;
	}
	public String getAccountHobby() {
		return accountHobby;
	}
	public void setAccountHobby(String accountHobby) {
		this.accountHobby = accountHobby;
	}
	public Integer getAccountProvince() {
		return accountProvince;
	}
	public void setAccountProvince(Integer accountProvince) {
		this.accountProvince = accountProvince;
	}
	public Integer getAccountCity() {
		return accountCity;
	}
	public void setAccountCity(Integer accountCity) {
		this.accountCity = accountCity;
	}
	public String getAccountAddress() {
		return accountAddress;
	}
	public void setAccountAddress(String accountAddress) {
		this.accountAddress = accountAddress;
	}
	public Integer getX() {
		return x;
	}
	public void setX(Integer x) {
		this.x = x;
	}
	public Integer getY() {
		return y;
	}
	public void setY(Integer y) {
		this.y = y;
	}
	public Integer getAccountSex() {
		return accountSex;
	}
	public void setAccountSex(Integer accountSex) {
		this.accountSex = accountSex;
	}
	public Long getIntegralcount() {
		return integralcount;
	}
	public void setIntegralcount(Long integralcount) {
		this.integralcount = integralcount;
	}
	public Long getGoldcount() {
		return goldcount;
	}
	public void setGoldcount(Long goldcount) {
		this.goldcount = goldcount;
	}
	public Integer getIsrelated() {
		return isrelated;
	}
	public void setIsrelated(Integer isrelated) {
		this.isrelated = isrelated;
	}
	public Integer getAccountLevel() {
		return accountLevel;
	}
	public void setAccountLevel(Integer accountLevel) {
		this.accountLevel = accountLevel;
	}
	public String getAccountCompony() {
		return accountCompony;
	}
	public void setAccountCompony(String accountCompony) {
		this.accountCompony = accountCompony;
	}
	public String getAccountPost() {
		return accountPost;
	}
	public void setAccountPost(String accountPost) {
		this.accountPost = accountPost;
	}
	/**
	 * Because the getter is named getIsVisibleByNum and returns Integer rather than boolean,
	 * Jackson keeps the "is" and names the JSON property "isVisibleByNum". The isrelated,
	 * isVisibleByPhone and isSysAccount getters follow the same rule.
	 */
	public Integer getIsVisibleByNum() {
		return isVisibleByNum;
	}
	public void setIsVisibleByNum(Integer isVisibleByNum) {
		this.isVisibleByNum = isVisibleByNum;
	}
	public Integer getIsVisibleByPhone() {
		return isVisibleByPhone;
	}
	public void setIsVisibleByPhone(Integer isVisibleByPhone) {
		this.isVisibleByPhone = isVisibleByPhone;
	}
	public Integer getIsSysAccount() {
		return isSysAccount;
	}
	public void setIsSysAccount(Integer isSysAccount) {
		this.isSysAccount = isSysAccount;
	}
	public String getBitMatrix() {
		return bitMatrix;
	}
	public void setBitMatrix(String bitMatrix) {
		this.bitMatrix = bitMatrix;
	}
}
