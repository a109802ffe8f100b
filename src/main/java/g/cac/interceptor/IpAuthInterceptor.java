/*
 * Runs before each Spring MVC handler and, for controller methods whose names end in "WithTicket",
 * resolves the caller's account from a ticket and stores it in the request attribute "account".
 * The ticket comes from the "ticket" parameter or, when that is blank, from a cookie, and is
 * decrypted by ticketPolicy and checked against the client IP. The account is then read from
 * cacheClient, or fetched through cacApi when the cache has nothing. preHandle always returns
 * true, so a request is refused only by an exception thrown from it.
 */
package g.cac.interceptor;

import com.caucho.hessian.client.HessianConnectionException;

import g.cac.cache.CacheUtils;
import g.cac.cache.ICacheClient;
import g.cac.constants.Constants;
import g.cac.gen.vo.Account;
import g.cac.remote.ICacApi;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.util.CacRequestUtils;
import g.cac.util.CacUtils;
import g.cac.util.ExceptionUtils;
import g.cac.util.GCookieUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

import rainbow.core.exception.RException;
import rainbow.core.manager.Log;
import rainbow.core.util.StringUtil;

public class IpAuthInterceptor implements HandlerInterceptor {


    /**
     * Collaborators injected by Spring: ticketPolicy decrypts the ticket string, cacheClient holds
     * accounts of logged-in users, cacApi performs the remote ticket login on a cache miss, and
     * platformCode names this platform in every remote call.
     */
    @Autowired ITicketPolicy ticketPolicy;
    @Autowired ICacheClient cacheClient;
    @Value("${platform.code}") String platformCode;
    @Autowired ICacApi cacApi;

   /**
    * Intentionally empty: all work happens in preHandle.
    */
   @Override
    public void afterCompletion(HttpServletRequest request,HttpServletResponse response,Object handler,Exception ex)throws Exception {
    }

    @Override
    public void postHandle(HttpServletRequest request,HttpServletResponse response,Object handler,ModelAndView modelAndView)
            throws Exception {
    }

    @Override
    public boolean preHandle(HttpServletRequest request,HttpServletResponse response,Object handler)throws Exception {
      // Handlers that are not HandlerMethod instances skip every check below and fall through to
      // return true.
      if (handler instanceof HandlerMethod){
        HandlerMethod handlerMethod=(HandlerMethod) handler;
        try {
          // The check is on the Java method name only: a handler named "getInfoWithTicket"
          // requires a ticket, while "getInfo" or "withTicketGet" does not.
          if (handlerMethod.getMethod().getName().endsWith("WithTicket")) {//at .*WithTicket, require a ticket
            // The request parameter wins over the cookie; the cookie is consulted only when the
            // parameter is missing, empty or whitespace.
            String ticketstr=StringUtils.isBlank(request.getParameter("ticket"))?GCookieUtils.getTicket(request):request.getParameter("ticket");
            // Rejects the request with CODE_0 when neither source supplied a ticket, before any
            // decryption is attempted.
            if(StringUtil.isEmpty(ticketstr)){
              throw ExceptionUtils.throwException(Constants.Exception.CODE_0);//not present ticket
            }
            Object accountObj=null;
            Ticket ticket=ticketPolicy.deEncrypt(ticketstr);
            // The ticket must pass CacUtils.checkTicket for the IP from CacRequestUtils.getIpAddr;
            // otherwise the request fails with CERTIFIATE_FAIL_3 and the cache is never read.
            if (CacUtils.checkTicket(ticket, CacRequestUtils.getIpAddr(request))) {
              // The cache key is derived from the account id inside the decrypted ticket.
              accountObj=cacheClient.get(CacheUtils.getAccountKey(ticket.getAccountId())); //cached account, if already login
            }else {
              throw ExceptionUtils.throwException(Constants.Exception.CERTIFIATE_FAIL_3);//ip is illegal
            }
            Account account=null;
            // Cache miss: the raw ticket string, not the decrypted Ticket, is sent to the remote
            // login, and refreshAccount is then called for the returned account id.
            if (accountObj==null) {//not cached, auto login with the ticket
              Log.debug("||auto login, platform:"+platformCode);
              // Only the ACCOUNT_KEY entry of the returned map is used; the authority list stored
              // under AUTHORITY_KEY is ignored here.
              account=(Account)cacApi.certificateAndAuthorityWithTicket(platformCode, ticketstr).get(ICacApi.ACCOUNT_KEY);
              Log.info("userId="+account.getAccountId()+" account cache is null, refresh.....");
              cacApi.refreshAccount(platformCode, account.getAccountId());
            }else {
              Log.debug("||User id:"+ticket.getAccountId()+" was logined");
              account=(Account)accountObj;
            }
            // Handlers read the resolved account from this attribute; it is set on both the cached
            // and the remote path.
            request.setAttribute("account", account);
          }
        } catch (RException re) {
          throw re;
        }catch(HessianConnectionException hce){
          throw ExceptionUtils.throwException(Constants.Exception.COMMON_CODE);
        }catch(RemoteConnectFailureException rfe){
          throw ExceptionUtils.throwException(Constants.Exception.COMMON_CODE);
        }
      }
      return true;
    }
}
