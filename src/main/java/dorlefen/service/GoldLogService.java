package dorlefen.service;

import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.ui.vo.GoldLogExtend;
import g.cac.util.CacUtils;

import dorlefen.constant.Constants.GoldLogPrepare;
import dorlefen.constant.Constants.Integrator.Hyundai.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

import rainbow.core.exception.RException;

/**
 * Gold points: a gold_log per action done, its gold added to account.goldcount.
 */
@Service
public class GoldLogService {

	private static final RowMapper<GoldLogExtend> MAPPER = new BeanPropertyRowMapper<GoldLogExtend>(GoldLogExtend.class);

	/** gold_log with its account's name and its task's name. */
	private static final String LOG_SQL = "select l.log_id, l.account_id, l.action, l.gold, l.gold_type, l.log_type, l.state, l.system, l.ip, l.remark, l.createtime, "
			+ "a.account_name, k.task_name from gold_log l join account a on a.account_id = l.account_id left join gold_task k on k.action = l.action where l.account_id = ?";

	private static final String SUM_SQL = "select l.account_id, a.account_name, sum(l.gold) as gold from gold_log l join account a on a.account_id = l.account_id where 1 = 1";

	@Autowired
	JdbcTemplate jdbcTemplate;

	@Autowired
	ITicketPolicy ticketPolicy;

	@Autowired
	TaskExecutor taskExecutor;

	/**
	 * Writes the log and credits the gold in the caller's thread.
	 * 
	 * @return the account's new goldcount
	 */
	public int insertSynSelective(String ticket, Action action, String system, String ip, String remark) throws RException {
		GoldLogExtend log = prepare(ticket, action, system, ip, remark);
		return credit(log);
	}

	/**
	 * Writes the log (NUSED) in the caller's thread; the gold is credited on the task executor.
	 */
	public void insertSelective(String ticket, Action action, String system, String ip, String remark) throws RException {
		GoldLogExtend log = prepare(ticket, action, system, ip, remark);
		taskExecutor.execute(() -> credit(log));
	}

	/**
	 * A page of the ticket's account's logs, newest first.
	 */
	public Map<String, ?> selectGoldLogList(String ticket, String system, String ip, String remark, Date startTime, Date endTime, Integer pageNo,
			Integer pageSize) throws RException {
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, ip);
		StringBuilder sql = new StringBuilder(LOG_SQL);
		List<Object> args = new ArrayList<Object>();
		args.add(t.getAccountId());
		CacUtils.and(sql, args, "l.system = ?", system);
		CacUtils.and(sql, args, "l.createtime >= ?", startTime);
		CacUtils.and(sql, args, "l.createtime <= ?", endTime);
		sql.append(" order by l.createtime desc, l.log_id desc");
		return CacUtils.page(jdbcTemplate, sql.toString(), args, MAPPER, pageNo, pageSize);
	}

	/**
	 * A page of per-account sums (accountId, accountName, gold) of the logs that pass the filters.
	 */
	public Map<String, ?> selectAccountSumGoldLogList(String ticket, String system, String ip, String remark, Integer goldType, Integer logType,
			Integer state, Date startTime, Date endTime, Integer pageNo, Integer pageSize) throws RException {
		CacUtils.checkTicket(ticketPolicy, ticket, ip);
		StringBuilder sql = new StringBuilder(SUM_SQL);
		List<Object> args = new ArrayList<Object>();
		CacUtils.and(sql, args, "l.system = ?", system);
		CacUtils.and(sql, args, "l.gold_type = ?", goldType);
		CacUtils.and(sql, args, "l.log_type = ?", logType);
		CacUtils.and(sql, args, "l.state = ?", state);
		CacUtils.and(sql, args, "l.createtime >= ?", startTime);
		CacUtils.and(sql, args, "l.createtime <= ?", endTime);
		sql.append(" group by l.account_id, a.account_name order by l.account_id");
		return CacUtils.page(jdbcTemplate, sql.toString(), args, MAPPER, pageNo, pageSize);
	}

	/**
	 * Every gold_task (action, taskName, gold, goldType, logType).
	 */
	public List<GoldLogExtend> selectTaskList(String ticket, String system) throws RException {
		CacUtils.checkTicket(ticketPolicy, ticket, null);
		return jdbcTemplate.query("select action, task_name, gold, gold_type, log_type from gold_task order by action", MAPPER);
	}

	/**
	 * The tasks the ticket's account has logs for, gold being the sum of its logs of each.
	 */
	public List<GoldLogExtend> selectFinishTaskList(String ticket, String system) throws RException {
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, null);
		return jdbcTemplate.query("select l.action, k.task_name, sum(l.gold) as gold, k.gold_type, k.log_type from gold_log l "
				+ "join gold_task k on k.action = l.action where l.account_id = ? "
				+ "group by l.action, k.task_name, k.gold_type, k.log_type order by l.action", MAPPER, t.getAccountId());
	}

	/**
	 * Checks the ticket and writes the action's gold_log as NUSED; returns it with its logId.
	 */
	private GoldLogExtend prepare(String ticket, Action action, String system, String ip, String remark) throws RException {
		Ticket t = CacUtils.checkTicket(ticketPolicy, ticket, ip);
		GoldLogExtend log = jdbcTemplate.queryForObject("select action, task_name, gold, gold_type, log_type from gold_task where action = ?",
				MAPPER, action.getValue());
		log.setAccountId(t.getAccountId());
		log.setState(GoldLogPrepare.NUSED.getValue());
		log.setSystem(system);
		log.setIp(ip);
		log.setRemark(remark);
		log.setCreatetime(new Date());
		log.setLogId(new SimpleJdbcInsert(jdbcTemplate).withTableName("gold_log").usingGeneratedKeyColumns("log_id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(log)).longValue());
		return log;
	}

	/**
	 * Adds the log's gold to its account and marks the log USED; returns the new goldcount.
	 */
	private int credit(GoldLogExtend log) {
		jdbcTemplate.update("update account set goldcount = coalesce(goldcount, 0) + ? where account_id = ?", log.getGold(), log.getAccountId());
		jdbcTemplate.update("update gold_log set state = ? where log_id = ?", GoldLogPrepare.USED.getValue(), log.getLogId());
		return jdbcTemplate.queryForObject("select goldcount from account where account_id = ?", Integer.class, log.getAccountId());
	}
}
