/*
 * Implements the ICacApi contract by forwarding each call to the account, account-role, authority
 * and platform services. Most methods pass their arguments straight through and return the service
 * result. A few combine calls: login plus authority lookup packed into a map under
 * ICacApi.ACCOUNT_KEY and AUTHORITY_KEY, registration followed by login, a role-dependent choice
 * of which roles build a navigation tree, and two updates that first certify the ticket and check
 * the caller's identity or role. Errors from the services surface as RException.
 */
package g.cac.remote;

import g.cac.constants.Constants;
import g.cac.gen.vo.Account;
import g.cac.gen.vo.AccountRole;
import g.cac.gen.vo.Auth;
import g.cac.gen.vo.Platform;
import g.cac.security.ITicketPolicy;
import g.cac.service.AccountRoleService;
import g.cac.service.AccountService;
import g.cac.service.AuthService;
import g.cac.service.PlatformService;
import g.cac.service.RoleAuthService;
import g.cac.ui.easyui.EasyuiTreeNode;
import g.cac.util.ExceptionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Validator;

import rainbow.core.exception.RException;

public class CacApi implements ICacApi {

    /**
     * Services injected by Spring; each public method delegates to one or more of them.
     */
    @Autowired AccountService accountService;
    @Autowired AccountRoleService accountRoleService;
    @Autowired RoleAuthService roleAuthService;
    @Autowired AuthService authService;
    @Autowired ITicketPolicy ticketPolicy;
    @Autowired Validator validator;
    @Autowired PlatformService platformService;

    @Override
    public long register(String platformCode,Account account,String tenantId) throws RException {
        return accountService.registerHessianService(platformCode,account);
    }

    @Override
    public Account registerAndCertificate(String platformCode,Account account,String tenantId)
            throws RException {
        // The password is read before registerHessianService receives the same Account object, so
        // the login that follows uses the value the caller supplied whatever registration does to
        // that object.
        String acpwd=account.getAccountPwd();
        accountService.registerHessianService(platformCode,account);
        // The returned Account comes from the login step, not from registration; a registration
        // failure throws before any login is attempted.
        return accountService.certificateService(platformCode,account.getAccountName(), acpwd, null);
    }

    @Override
    public Account certificate(String platformCode,String aname,String pwd) throws RException {
        return accountService.certificateService(platformCode,aname,pwd, null);
    }

    @Override
    public Account certificateWithTicket(String platformCode,String ticket) throws RException {
        // The two-argument certificateService is the ticket form of login; the four-argument one
        // used above takes a name and password.
        return accountService.certificateService(platformCode,ticket);
    }

    @Override
    public Map<String, Object> certificateAndAuthority(String platformCode,String aname, String pwd) throws RException {
        Account act=accountService.certificateService(platformCode,aname, pwd,null);
        List <Auth> auths=authService.getAuthoritysOfAccount(platformCode,act.getAccountId());
        Map<String,Object> map=new HashMap<String,Object>();
        map.put(ICacApi.ACCOUNT_KEY, act);
        map.put(ICacApi.AUTHORITY_KEY, auths);
        return map;
    }

    @Override
    public Map<String, Object> certificateAndAuthorityWithTicket(String platformCode,String ticket) throws RException {
        Account act=accountService.certificateService(platformCode,ticket);
        List <Auth> auths=authService.getAuthoritysOfAccount(platformCode,act.getAccountId());
        Map<String,Object> map=new HashMap<String,Object>();
        map.put(ICacApi.ACCOUNT_KEY, act);
        map.put(ICacApi.AUTHORITY_KEY, auths);
        return map;
    }

    @Override
    public List<Auth> authorizeWithTicket(String platformCode,String ticket) throws RException {
        // Authorities are looked up by ticket here, whereas the two login methods above look them
        // up by the account id that the login returned.
        return authService.getAuthoritysOfAccount(platformCode,ticket);
    }

    @Override
    public boolean logoutWithTicket(String platformCode,String ticket) throws RException {
        return accountService.logoutService(platformCode,ticket);
    }

    @Override
    public boolean isAllowAccess(String platformCode,Long accountId, String resource) throws RException {
        // Pure role checks: the answer comes entirely from accountRoleService.
        return accountRoleService.isAllowAccess(platformCode,accountId, resource);
    }

    @Override
    public boolean isChannelAdmin(String platformCode,Long accountId) throws RException {
        return accountRoleService.isChannelAdminRole(platformCode,accountId);
    }

    @Override
    public boolean isChannelAdminByTicket(String platformCode,String ticket) throws RException {
        // Checks channel-admin status by ticket alone; platformCode is not forwarded.
        return accountRoleService.isChannelAdminRoleByTicket(ticket);
    }

    @Override
    public boolean isControlResource(String platformCode,String resource) throws RException {
        return accountRoleService.isControlResource(platformCode,resource);
    }

    @Override
    public List<Account> getAccountInfoByIds(String platformCode,String[] parmids) throws RException {
        return accountService.selectAccountInfoByAccountIds(platformCode,parmids);
    }

    @Override
    public List<Account> getAccountTicketInfoByIds(String platformCode,String... parmids) throws RException {
        return accountService.selectAccountTicketInfoByAccountIds(platformCode,parmids);
    }

    @Override
    public List<EasyuiTreeNode> getNavRoleAccountTree(String platformCode,String channelid, Long accountid) throws RException {
        // COMMON is the default role type when the account holds no role in this channel.
        Integer roleType = Constants.Role.Type.COMMON.getValue();
        List<AccountRole> navAccRole=accountRoleService.selectChannelRoleByAccountIdAndChannelId(accountid,channelid);
        // When the account holds several roles in the channel, only the first one's type decides
        // which tree is built.
        if(navAccRole.size()>0){
            roleType=navAccRole.get(0).getRoleType();
        }
        // Only a non-admin in the channel equal to CHANNELID gets a tree of its own roles: a
        // COMMON user there sees just those roles, an ADMIN there or any user in another channel
        // sees every role of the channel.
        if (Constants.Role.Type.ADMIN.getValue() != roleType.intValue()
                && Constants.ChannelAndPlatId.Type.CHANNELID.getValue().equals(channelid)) {
            return accountRoleService.selectRoleAccountTree(navAccRole);
        }
        return accountRoleService.selectRoleAccountTree(accountRoleService.selectChannelRoles(channelid));
    }

    @Override
    public Map<String, Object> getAccountInfAndRelatedInfoWithTicket(String platformCode,Long accountId,String ticket) throws RException {
        return accountService.getAccountInfAndRelatedInfo(platformCode,ticket,accountId);
    }

    @Override
    public int accountUpgradeBusinessWithTicket(String platformCode,Long accountId, String ticket) throws RException {
        return accountService.accountUpgradeBusinessService(platformCode,ticket,accountId);
    }

    @Override
    public int modifyAccountInfoWithTicket(String ticket, String oldPwd,String linkPhone,String linkEmail,Integer bindingAccountId,
            String accountNumberId,String linkMan,Integer birthday,Integer gender,String postalAddress,String platformCode) throws RException {
        // The call passes on platformCode, oldPwd and the contact and profile fields;
        // bindingAccountId is forwarded in the position where the service receives it.
        return accountService.updateAccountInfo(platformCode,oldPwd ,linkPhone,
                linkEmail,bindingAccountId,accountNumberId,linkMan,birthday,gender,postalAddress);
    }

    @Override
    public int changePasswordWithTicket(String platformCode,String mobile,String oldPwd,String newPwd,String ticket) throws RException {
        // The account id is taken from the decrypted ticket, not from a parameter, so a caller can
        // change only the password of the account its ticket names.
        return accountService.changePasswordService(platformCode,this.ticketPolicy.deEncrypt(ticket).getAccountId(),mobile,oldPwd,newPwd);
    }

    @Override
    public int updateSetConfigIsisVisibleWithTicket(String platformCode,Integer isnearbyisvisible, Integer isbuddyisvisible,
            String ticket) throws RException {
        return accountService.updateAccountInfoisVisible(platformCode,isnearbyisvisible,isbuddyisvisible,ticket);
    }

    @Override
    public List<Account> userStatusIsInstalleds(String platformCode,String userid, String[] userids) throws RException {
        // Looks accounts up by phone numbers, given the current user id and the list of numbers to
        // check.
        return accountService.selectAccountByPhones(platformCode,userid,userids);
    }

    @Override
    public Account selectSearchAccount(String platformCode,String uname, String mobile,Integer isEnabled) throws RException {
        return accountService.selectSearchAccount(platformCode,uname, mobile, isEnabled);
    }

    @Override
    public Account selectSearch2Account(String platformCode,String accountName,String phone,Integer accountId) throws RException {
        return accountService.selectSearch2Account(platformCode,accountName,phone, accountId);
    }

    @Override
    public Map<String, ?> selectSearchAccountListAsPage(String platformCode,String uname, String mobile,Integer isEnabled, Integer regTimefm,
            Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto, Integer accountId) throws RException {
        // Paged search: the result map comes from the service; every filter argument, including
        // accountId, is passed through as given.
        return accountService.selectSearchAccountListAsPage(platformCode,uname, mobile, isEnabled,
                regTimefm, regTimeto, lastLoginTimefm, lastLoginTimeto, accountId);
    }

    @Override
    public List<Account> selectSearchAccountList(String platformCode,String uname, String mobile,Integer isEnabled, Integer regTimefm,
            Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto) throws RException {
        return accountService.selectSearchAccountList(platformCode,uname, mobile, isEnabled,
                regTimefm, regTimeto, lastLoginTimefm, lastLoginTimeto);
    }

    @Override
    public Map<String, ?> search2(String platformCode,String accountName, String phone,
            Integer isEnabled, Integer regTimefm, Integer regTimeto, Integer lastLoginTimefm, Integer lastLoginTimeto)
            throws RException {
        // Paged variant of the second search, filtering by account name and phone instead of uname
        // and mobile.
        return accountService.selectSearch2AccountsAsPage(platformCode,accountName,phone,
                isEnabled, regTimefm, regTimeto, lastLoginTimefm, lastLoginTimeto);
    }

    @Override
    public List<Platform> getPlatFormByChannelId(String platformCode,String channelId) throws RException {
        // Only channelId selects the platforms; platformCode is not forwarded.
        return platformService.selectPlatByChannelIdCombobox(channelId);
    }

    @Override
    public Account getAccountByAccountNumberId(String platformCode,String accountNumberId) throws RException {
        return accountService.selectAccountByAccountNumberId(accountNumberId);
    }

    @Override
    public Integer modifyPwdByTicketAndPwdWithTicket(String platformCode,String newPwd,String ticket) throws RException {
        return accountService.modifyPwdByTicketAndPwdService(ticket,newPwd);
    }

    @Override
    public Integer phoneBind2WithTicket(String platformCode,String phone,String isValid,String ticket) throws RException {
        return accountService.updateBindingPhoneService(platformCode,ticket,phone,isValid);
    }

    @Override
    public void refreshAccount(String platformCode,Long userId) throws RException {
        accountService.refreshAccount(platformCode,userId);
    }

    @Override
    public void refreshAuth(String platformCode,Long userId) throws RException {
        authService.refreshAuthsOfAccount(platformCode,userId);
    }

    @Override
    public void refreshRole(String platformCode,Long userId) throws RException {
        authService.refreshRoleOfAccount(platformCode,userId);
    }

    @Override
    public Account registerSysAccount(String platformCode,String accountName, Integer loginMerberFlag, String accountPwd, String accountRePwd, Integer isEnabled, Integer isLocked,
            String alertMessage, String roleIds)
            throws RException {
        // Creates a system account with the given role ids; password and confirmation are both
        // forwarded so the service can compare them.
        return accountService.registerSysAccountService(platformCode,accountName, loginMerberFlag, accountPwd, accountRePwd, isEnabled, isLocked, alertMessage, roleIds);
    }

    @Override
    public Map<String, ?> selectSysAccountListAsPage(String platformCode,Integer page, Integer pageSize) throws RException {
        return accountService.selectSysAccountsListAsPage(platformCode, page,pageSize);
    }

    @Override
    public List<Account> selectSysAccountList(String platformCode,Integer isEnabled, Integer regTimefm, Integer regTimeto)
            throws RException {
        return accountService.selectSysAccountsList(platformCode,isEnabled, regTimefm, regTimeto);
    }

    @Override
    public Account selectAccountBasic(String platformCode,Long accountid, String key) throws RException {
        // The third argument is forwarded as a key to selectAccountBasic, and likewise to
        // selectAccountExtend below.
        return accountService.selectAccountBasic(platformCode,accountid, key);
    }

    @Override
    public List<Account> selectAccountBasicList(String platformCode,String[] fields, String[] conditions) throws RException {
        // fields and conditions are parallel arrays passed unchanged to the service.
        return accountService.selectAccountBasicList(platformCode,fields, conditions);
    }


    @Override
    public Account selectAccountExtend(String platformCode,Long accountid, String key) throws RException {
        return accountService.selectAccountExtend(platformCode,accountid, key);
    }

    @Override
    public List<Account> selectAccountExtendList(String platformCode,String[] fields, String[] conditions)
            throws RException {
        return accountService.selectAccountExtendList(platformCode,fields,conditions);
    }


    @Override
    public int updateByIdIsenabledWithTicket(String platformCode,Long accountid, Integer isenabled, String ticket) throws RException {
        // The ticket is certified first, and the caller it names must hold the channel-admin role
        // for platformCode; otherwise NOT_AUTH_ACCESS is thrown and the target account accountid
        // is left unchanged.
        if (!accountRoleService.isChannelAdminRole(platformCode,accountService.certificateService(platformCode,ticket).getAccountId())) {
            throw ExceptionUtils.throwException(Constants.Exception.NOT_AUTH_ACCESS);
        }
        // Returns the service's int result for the update of accountid's enabled flag.
        return accountService.updateAccountByIdSelective(platformCode,accountid, isenabled);
    }

    @Override
    public int modifyAccountinfoByIdWithTicket(String platformCode,Long accountid, String accountnumberid, String loginpwd, String phone, Integer birthday,
            String postaladdress, String email, Integer gender,
            Integer isnearbyisvisible, String isbuddyisvisible,
            String oldloginpwd, String ticket) throws RException {
        // Self-service only: the account id from the certified ticket must equal accountid, so id
        // 42 with a ticket for 42 proceeds, while 43 or a null accountid throws CERTIFIATE_FAIL_4
        // before any update.
        if (!accountService.certificateService(platformCode,ticket).getAccountId().equals(accountid)) {
            throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_4);
        }
        // Every field, including the old login password, is passed through for the selective
        // update.
        return accountService.updateAccountInfoSelective(platformCode,accountid, accountnumberid, loginpwd, phone, birthday, postaladdress,
                email, gender, isnearbyisvisible, isbuddyisvisible, oldloginpwd);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccount(String platformCode) throws RException {

        // The seven statistics methods forward to the same-named service methods; the three Detail
        // variants also pass beginTime and endTime.
        return accountService.statisticsNewAddAccount(platformCode);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByDay(String platformCode) throws RException {

        return accountService.statisticsNewAddAccountByDay(platformCode);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByWeek(String platformCode) throws RException {

        return accountService.statisticsNewAddAccountByWeek(platformCode);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByMonth(String platformCode) throws RException {

        return accountService.statisticsNewAddAccountByMonth(platformCode);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByDayDetail(String platformCode,Integer beginTime, Integer endTime) throws RException {

        return accountService.statisticsNewAddAccountByDayDetail(platformCode,beginTime,endTime);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByWeekDetail(String platformCode,Integer beginTime, Integer endTime) throws RException {

        return accountService.statisticsNewAddAccountByWeekDetail(platformCode,beginTime,endTime);
    }

    @Override
    public Map<String, Object> statisticsNewAddAccountByMonthDetail(String platformCode,Integer beginTime, Integer endTime) throws RException {

        return accountService.statisticsNewAddAccountByMonthDetail(platformCode,beginTime,endTime);
    }

}
