/*
 * A plain bean of getters and setters with no logic of its own. Besides single log rows, the
 * document's tests read it back as task list entries and as per-account sums. In the sums, gold
 * holds the total of the matched rows, for example 11 from entries of 10 and 1.
 */
package g.cac.ui.vo;

import g.cac.common.BaseVO;

import java.util.Date;

/**
 * A gold_log row with the account's name and the task's name.
 */
public class GoldLogExtend extends BaseVO {

	private static final long serialVersionUID = 1L;
	private Long logId;
	private Long accountId;
	private String action;
	/**
	 * Boxed, so null stands for a value that was never set; the tests read it through intValue.
	 */
	private Integer gold;
	private Integer goldType;
	private Integer logType;
	/**
	 * Compared against GoldLogPrepare values; the asynchronous test waits until this reaches USED.
	 */
	private Integer state;
	/**
	 * The caller's system label, such as "web" or "app", which the log queries filter on.
	 */
	private String system;
	private String ip;
	private String remark;
	private Date createtime;
	private String accountName;
	private String taskName;

	public Long getLogId() {
		return logId;
	}
	public void setLogId(Long logId) {
		this.logId = logId;
	}
	public Long getAccountId() {
		return accountId;
	}
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public Integer getGold() {
		return gold;
	}
	public void setGold(Integer gold) {
		this.gold = gold;
	}
	public Integer getGoldType() {
		return goldType;
	}
	public void setGoldType(Integer goldType) {
		this.goldType = goldType;
	}
	public Integer getLogType() {
		return logType;
	}
	public void setLogType(Integer logType) {
		this.logType = logType;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
