package dorlefen.remote;

import g.cac.ui.vo.GoldLogExtend;

import dorlefen.constant.Constants;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rainbow.core.exception.RException;

/**
 * Every call identifies the account by a ticket string and passes a system name. Failures surface
 * as RException. The two execute methods take the same arguments, but only the synchronous one
 * returns an int.
 */
public interface IDorlefenApi {

	/**
	 * @Title: executeGoldProcessWithTicket
	 * @param ticket
	 * @param action
	 * @param system
	 * @param ip
	 * @param remark
	 * @throws RException
	 */
	public void executeGoldProcessWithTicket(String ticket, Constants.Integrator.Hyundai.Action action, String system, String ip,
			String remark) throws RException;

	
	/**
	 * 同步修改账户积分，及生成日志
	 * @Title: executeSynGoldProcessWithTicket
	 * @param ticket
	 * @param action
	 * @param system
	 * @param ip
	 * @param remark
	 * @return
	 * @throws RException
	 */
	public int executeSynGoldProcessWithTicket(String ticket, Constants.Integrator.Hyundai.Action action, String system, String ip,
			String remark) throws RException;

	/**
	 * 根据Account显示待收取和已失效列表
	 * @Title: selectGoldLogList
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
	 */
	public Map<String,?> selectGoldLogList(String ticket, String system,String ip,String remark,Date startTime,Date endTime,
			Integer pageNo, Integer pageSize) throws RException;

	/**
	 * 显示待收取和已失效积分列表，按账号汇总
	 * @Title: selectAccountSumGoldLogList
	 * @param startTime 
	 * @param endTime 
	 * @param state 
	 * @param logType 
	 * @param goldType 
	 * @param remark 
	 * @param ip 
	 * @return
	 * @throws RException 
	 */
	public Map<String,?> selectAccountSumGoldLogList(String ticket, String system,String ip,String remark, Integer goldType, Integer logType, Integer state, Date startTime, Date endTime,Integer pageNo, Integer pageSize) throws RException;

	
	/**
	 * 显示现有任务列表
	 * @Title: selectTaskListTicket
	 * @param ticket
	 * @param system
	 * @return
	 * @throws RException 
	 */
	public List<GoldLogExtend> selectTaskListTicket(String ticket, String system)throws RException;

	/**
	 * Counterpart of selectTaskListTicket, taking the same ticket and system arguments and
	 * returning the same element type.
	 */
	public List<GoldLogExtend> selectFinishTaskList(String ticket, String system)throws RException;
	

}
