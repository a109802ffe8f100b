/*
 * Sends requests through MockMvc over the full web context plus interceptor-test.xml. It checks
 * that the handler sees the logged-in Account when the ticket arrives first as a parameter and
 * then as a cookie. It also checks that removing the ticket cookie targets the domain and path
 * genBoCookie set. Finally, it checks that a request without any ticket ends in an RException.
 */
package g.cac.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import g.cac.CacTestBase;
import g.cac.cache.CacheUtils;
import g.cac.cache.ICacheClient;
import g.cac.gen.vo.Account;
import g.cac.util.CookieUtils;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;

import rainbow.core.exception.RException;

@WebAppConfiguration
@ContextConfiguration({ "classpath:applicationContext.xml", "classpath:interceptor-test.xml" })
public class IpAuthInterceptorTest extends CacTestBase {

	// The handler only reads the "account" request attribute, so the response body shows which
	// account was resolved before it ran.
	@RequestMapping("/hello")
	public static class HelloController {
		@RequestMapping("/helloWithTicket")
		@ResponseBody
		public String helloWithTicket(HttpServletRequest request) {
			return ((Account) request.getAttribute("account")).getAccountName();
		}
	}

	@Autowired WebApplicationContext context;
	@Autowired ICacheClient cacheClient;

	@Test
	public void handlerWithTicketSeesTheAccountFromParameterOrCookie() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		Account login = login(newAccount("web"));
		mvc.perform(get("/hello/helloWithTicket").param("ticket", login.getTicket()))
				.andExpect(content().string(login.getAccountName()));

		// Removes the cached account entry before the cookie request, so that request is handled
		// without it.
		cacheClient.delete(CacheUtils.getAccountKey(login.getAccountId()));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// genBoCookie writes its cookies into a mock response, and those cookies are replayed on
		// the next request.
		CookieUtils.genBoCookie(login, response);
		mvc.perform(get("/hello/helloWithTicket").cookie(response.getCookies()))
				.andExpect(content().string(login.getAccountName()));
		MockHttpServletResponse removed = new MockHttpServletResponse();
		CookieUtils.remove("ticket", removed); // logout must drop the very cookie genBoCookie set
		assertEquals(response.getCookie("ticket").getDomain(), removed.getCookie("ticket").getDomain());
		assertEquals(response.getCookie("ticket").getPath(), removed.getCookie("ticket").getPath());
		// The failure reaches the test wrapped, so the code is read from its cause. fail() raises
		// an AssertionError, which the Exception catch does not take.
		try {
			mvc.perform(get("/hello/helloWithTicket"));
			fail();
		} catch (Exception e) {
			assertEquals("0", ((RException) e.getCause()).getCode());
		}
	}
}
