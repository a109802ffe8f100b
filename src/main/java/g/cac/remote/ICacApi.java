/*
 * Declares the remote account service that other applications call, and that IpAuthInterceptor
 * reaches through cacApi. It covers login by name and password or by ticket, with or without
 * authorities, role and access checks, account lookups, searches and paged lists, profile and
 * password updates, cache refreshes, system accounts and new-account statistics. Nearly every
 * method takes platformCode first to name the calling platform, and all of them report failures as
 * RException. Methods that return both an account and its authorities use a map keyed by
 * ACCOUNT_KEY and AUTHORITY_KEY.
 */
package g.cac.remote;

import g.cac.gen.vo.Account;
import g.cac.gen.vo.Auth;
import g.cac.gen.vo.Platform;
import g.cac.ui.easyui.EasyuiTreeNode;

import java.util.List;
import java.util.Map;

import rainbow.core.exception.RException;

public interface ICacApi{

    /**
     * Both login-with-authority methods use these keys, and IpAuthInterceptor reads ACCOUNT_KEY by
     * name, so changing a value breaks clients that look entries up by it.
     */
    static final String ACCOUNT_KEY="accounts";                   //account key of the map which return by certificateAndAuthority
    static final String AUTHORITY_KEY="auths";                  //authority key of the map which return by certificateAndAuthority

    /**
     * add a account, return its accountId
     */
    public long register(String platformCode,Account account,String tenantId) throws RException;

    /**
     * login with the given account, return account when success
     */
    public Account registerAndCertificate(String platformCode,Account account,String tenantId) throws RException ;
    /**
     * login and return account.
     */
    public Account certificate(String platformCode,String uname, String pwd) throws RException ;
    /**
     * auto login
     */
    public Account certificateWithTicket(String platformCode,String ticket)throws RException;
    /**
     * login and return account,auths of account.
     */
    public Map<String, Object> certificateAndAuthority(String platformCode,String uname, String pwd)throws RException;
    /**
     * auto login and return account,auths of account.
     */
    public Map<String, Object> certificateAndAuthorityWithTicket(String platformCode,String ticket) throws RException;

    /**
     * return auths of account.
     */
    public List<Auth>authorizeWithTicket(String platformCode,String ticket)throws RException;

    /**
     * logout
     */
    public boolean logoutWithTicket(String platformCode,String ticket)throws RException;

    /**
     * True when the account may access the given resource identifier on the platform.
     */
    public boolean isAllowAccess(String platformCode,Long accountId,String rsid)throws RException;

    boolean isChannelAdmin(String platformCode,Long accountId)throws RException;

    boolean isChannelAdminByTicket(String platformCode,String ticket)throws RException;

    /**
     * True when the resource is one that access control covers on the platform.
     */
    boolean isControlResource(String platformCode,String rsurl)throws RException;

    List<Account> getAccountInfoByIds(String platformCode,String[] parmids)throws RException;

    /**
     * Varargs form, so callers may pass ids individually or as an array.
     */
    List<Account> getAccountTicketInfoByIds(String platformCode,String... userIds)throws RException;

    /**
     * Tree nodes for a navigation view of roles and accounts in a channel; which roles appear
     * depends on the account's role type there.
     */
    List<EasyuiTreeNode> getNavRoleAccountTree(String platformCode,String channelid, Long accountid) throws RException;

    Map<String, Object> getAccountInfAndRelatedInfoWithTicket(String platformCode,Long accountId, String ticket) throws RException;

    int accountUpgradeBusinessWithTicket(String platformCode,Long accountId, String ticket) throws RException;

    /**
     * Unlike the other methods, platformCode is the last parameter here, and the ticket comes
     * first.
     */
    int modifyAccountInfoWithTicket(String ticket, String stringOldPassword,
            String stringPhoneNumber, String stringEmail, Integer loginMerberFlag, String stringAccountNumberId, String stringAccountName,
            Integer intBirthDay, Integer intGender, String stringAddress,String platformCode)throws RException;

    /**
     * The account to change is the one named by the ticket, not one chosen by the phone number
     * argument.
     */
    int changePasswordWithTicket(String platformCode,String stringPhoneNumber, String stringOldPassword,
            String stringNewPassword, String ticket) throws RException;

    int updateSetConfigIsisVisibleWithTicket(String platformCode,Integer isnearbyisvisible, Integer isbuddyisvisible,
            String ticket)throws RException;

    /**
     * Resolves accounts for a list of visitor identifiers on behalf of strAccountId.
     */
    List<Account> userStatusIsInstalleds(String platformCode,String strAccountId, String[] strVisitorIds)throws RException;

    Account selectSearchAccount(String platformCode,String uname, String mobile,
            Integer isEnabled)throws RException;

    Account selectSearch2Account(String platformCode,String accountName,String phone,Integer accountId)throws RException;

    /**
     * Returns a map rather than a list, so the result can hold page data; the time ranges are
     * Integer bounds.
     */
    Map<String, ?> selectSearchAccountListAsPage(String platformCode,String uname, String mobile,
            Integer isEnabled, Integer regTimefm, Integer regTimeto,
            Integer lastLoginTimefm, Integer lastLoginTimeto, Integer accountId)throws RException;

    List<Account> selectSearchAccountList(String platformCode,String uname, String mobile,
            Integer isEnabled, Integer regTimefm, Integer regTimeto,
            Integer lastLoginTimefm, Integer lastLoginTimeto)throws RException;

    Map<String, ?> search2(String platformCode,String accountName, String phone,
            Integer isEnabled, Integer regTimefm, Integer regTimeto,
            Integer lastLoginTimefm, Integer lastLoginTimeto)throws RException;

    List<Platform>getPlatFormByChannelId(String platformCode,String channelId)throws RException;

    Account getAccountByAccountNumberId(String platformCode,String userid)throws RException;

    /**
     * Changes the password of the account named by the ticket, given only the new password.
     */
    Integer modifyPwdByTicketAndPwdWithTicket(String platformCode,String newPwd,String ticket)throws RException;

    Integer phoneBind2WithTicket(String platformCode,String phone,String isValid,String ticket)throws RException;

    /**
     * These three refresh calls return nothing; callers such as IpAuthInterceptor use
     * refreshAccount after a ticket login.
     */
    void refreshAccount(String platformCode,Long userId)throws RException;
    void refreshAuth(String platformCode,Long userId)throws RException;
    void refreshRole(String platformCode,Long userId)throws RException;

    /**
     * Creates a system account; the password is given twice so the implementation can compare the
     * two values.
     */
    Account registerSysAccount(String platformCode,String stringAccountName, Integer loginMerberFlag, String stringAccountPwd,
            String stringAccountRePwd,Integer isEnabled, Integer isLocked, String marks, String strRoleId)
            throws RException;

    Map<String, ?> selectSysAccountListAsPage(String platformCode,Integer page, Integer pageSize)throws RException;

    List<Account> selectSysAccountList(String platformCode,Integer isEnabled, Integer regTimefm, Integer regTimeto)throws RException;

    /**
     * The implementation forwards the third argument to the service as a key.
     */
    Account selectAccountBasic(String platformCode,Long accountid, String ticket) throws RException;

    List<Account> selectAccountBasicList(String platformCode,String[] fields, String[] conditions)throws RException;

    Account selectAccountExtend(String platformCode,Long accountid, String ticket) throws RException;

    List<Account> selectAccountExtendList(String platformCode,String[] fields, String[] conditions)throws RException;

    /**
     * Changes an account's enabled flag; the implementation requires the ticket's account to hold
     * the channel-admin role first.
     */
    int  updateByIdIsenabledWithTicket(String platformCode,Long accountid, Integer isenabled, String ticket)throws RException;

    /**
     * Updates an account's own profile; the implementation requires the ticket to name the same
     * account as accountid.
     */
    int modifyAccountinfoByIdWithTicket(String platformCode,Long accountid,String accountnumberid,String loginpwd,String phone,
            Integer birthday,String postaladdress,String email,Integer gender,Integer isnearbyisvisible,
            String isbuddyisvisible,String oldloginpwd, String ticket)throws RException;

    Map<String, Object> statisticsNewAddAccount(String platformCode)throws RException;

    Map<String, Object> statisticsNewAddAccountByDay(String platformCode)throws RException;

    Map<String, Object> statisticsNewAddAccountByWeek(String platformCode)throws RException;

    Map<String, Object> statisticsNewAddAccountByMonth(String platformCode)throws RException;

    /**
     * The Detail variants restrict the statistics to the beginTime to endTime range.
     */
    Map<String, Object> statisticsNewAddAccountByDayDetail(String platformCode,Integer beginTime,Integer endTime)throws RException;

    Map<String, Object> statisticsNewAddAccountByWeekDetail(String platformCode,Integer beginTime,Integer endTime)throws RException;
    Map<String, Object> statisticsNewAddAccountByMonthDetail(String platformCode,Integer beginTime,Integer endTime)throws RException;

}
