package dorlefen.remote;

import g.cac.ui.vo.GoldLogExtend;

import dorlefen.constant.Constants;
import dorlefen.service.GoldLogService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import rainbow.core.exception.RException;

/**
 * Thin adapter. Each method passes its arguments to GoldLogService unchanged and in the same
 * order. The service holds the logic and raises any RException.
 */
public class DorlefenApi implements IDorlefenApi {

	/**
	 * Field injection means this is set only when Spring creates the instance. An instance built
	 * with new has a null service, and every call fails.
	 */
	@Autowired
	GoldLogService goldLogService;

	/**
	 * @param ticket
	 * @param action
	 * @param system
	 * @param ip
	 * @param remark
	 * @throws RException 
	 * @see dorlefen.remote.IDorlefenApi#executeGoldProcessWithTicket(java.lang.String,
	 *      dorlefen.constant.Constants.Integrator.Hyundai.Action,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void executeGoldProcessWithTicket(String ticket, Constants.Integrator.Hyundai.Action action, String system, String ip, String remark) throws RException {
		// Unlike the synchronous variant, nothing is returned to the caller.
		goldLogService.insertSelective(ticket, action, system, ip, remark);
	}

	/**
	 * @param ticket
	 * @param action
	 * @param system
	 * @param ip
	 * @param remark
	 * @return
	 * @throws RException
	 * @see dorlefen.remote.IDorlefenApi#executeSynGoldProcessWithTicket(java.lang.String,
	 *      dorlefen.constant.Constants.Integrator.Hyundai.Action, java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public int executeSynGoldProcessWithTicket(String ticket, Constants.Integrator.Hyundai.Action action, String system, String ip, String remark) throws RException {
		// Returns the service's int result unchanged.
		return goldLogService.insertSynSelective(ticket, action, system, ip, remark);
	}

	/**
	 * @param ticket
	 * @param system
	 * @param ip
	 * @param remark
	 * @param startTime
	 * @param endTime
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws RException
	 * @see dorlefen.remote.IDorlefenApi#selectGoldLogList(java.lang.String, java.lang.String,
	 *      java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.Integer,
	 *      java.lang.Integer)
	 */
	@Override
	public Map<String, ?> selectGoldLogList(String ticket, String system, String ip, String remark, Date startTime, Date endTime, Integer pageNo, Integer pageSize)
			throws RException {
		return goldLogService.selectGoldLogList(ticket, system, ip, remark, startTime, endTime, pageNo, pageSize);
	}

	/**
	 * @param ticket
	 * @param system
	 * @param ip
	 * @param remark
	 * @param goldType
	 * @param logType
	 * @param state
	 * @param startTime
	 * @param endTime
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws RException
	 * @see dorlefen.remote.IDorlefenApi#selectAccountSumGoldLogList(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String, java.lang.Integer,
	 *      java.lang.Integer, java.lang.Integer, java.util.Date, java.util.Date, java.lang.Integer,
	 *      java.lang.Integer)
	 */
	@Override
	public Map<String, ?> selectAccountSumGoldLogList(String ticket, String system, String ip, String remark, Integer goldType, Integer logType, Integer state,
			Date startTime, Date endTime, Integer pageNo, Integer pageSize) throws RException {
		// pageNo, pageSize and the filter values are passed through without checks. Any null or
		// range handling is left to the service.
		return goldLogService.selectAccountSumGoldLogList(ticket, system, ip, remark, goldType, logType, state, startTime, endTime, pageNo, pageSize);
	}

	/**
	 * @param ticket
	 * @param system
	 * @return
	 * @throws RException
	 * @see dorlefen.remote.IDorlefenApi#selectTaskListTicket(java.lang.String, java.lang.String)
	 */
	@Override
	public List<GoldLogExtend> selectTaskListTicket(String ticket, String system) throws RException {
		// The interface name selectTaskListTicket maps to the service method selectTaskList.
		return goldLogService.selectTaskList(ticket, system);
	}

	/**
	 * @param ticket
	 * @param system
	 * @return
	 * @throws RException
	 * @see dorlefen.remote.IDorlefenApi#selectFinishTaskList(java.lang.String, java.lang.String)
	 */
	@Override
	public List<GoldLogExtend> selectFinishTaskList(String ticket, String system) throws RException {
		return goldLogService.selectFinishTaskList(ticket, system);
	}

	
}
