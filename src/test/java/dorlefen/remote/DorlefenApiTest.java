/*
 * Drives the gold API end to end against a Spring context. Each test registers a fresh account and
 * logs in for a ticket, then awards gold through the ticket calls. It checks the results through
 * the balance from cacApi and through the log and task queries. The synchronous call returns the
 * new balance, while the asynchronous one is observed by polling the log until its row reaches
 * USED. The assertions give these amounts: REGISTER 10, BIND_PHONE and BIND_QQ 5, TOPIC_ADD_IMAGE
 * 3 and REPLY_ADD 1.
 */
package dorlefen.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import g.cac.gen.vo.Account;
import g.cac.remote.ICacApi;
import g.cac.security.ITicketPolicy;
import g.cac.security.Ticket;
import g.cac.ui.vo.GoldLogExtend;

import dorlefen.constant.Constants.GoldLogPrepare;
import dorlefen.constant.Constants.Integrator.Hyundai.Action;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import rainbow.core.exception.RException;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class DorlefenApiTest {

	private static final String PC = "00000000";
	private static final String IP = "127.0.0.1";

	@Autowired
	IDorlefenApi dorlefenApi;

	@Autowired
	ICacApi cacApi;

	@Autowired
	ITicketPolicy ticketPolicy;

	private String name;
	private long id;
	private String ticket;

	@Before
	public void login() throws RException {
		// nanoTime makes the name unique, so tests that share the database never register the same
		// name twice.
		name = "gold" + System.nanoTime();
		Account account = new Account();
		account.setAccountName(name);
		account.setAccountPwd("secret12");
		id = cacApi.register(PC, account, null);
		ticket = cacApi.certificate(PC, name, "secret12").getTicket();
	}

	@Test
	public void synchronousJobReturnsTheNewCount() throws RException {
		assertEquals(0L, gold());
		assertEquals(10, syn(Action.REGISTER, "web"));
		assertEquals(10L, gold());
		assertEquals(15, syn(Action.BIND_PHONE, "web"));
		assertEquals(15L, gold());
	}

	@Test
	public void asynchronousJobArrivesSoon() throws Exception {
		dorlefenApi.executeGoldProcessWithTicket(ticket, Action.TOPIC_ADD_IMAGE, "web", IP, "later");
		GoldLogExtend log = null;
		// Polls every 50 ms for up to five seconds. If the row never reaches USED, the loop simply
		// ends and the assertions below fail on the last row read.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Page 1 of size 10 lists the newest row first, so get(0) is the row this call
			// produced.
			log = rows(dorlefenApi.selectGoldLogList(ticket, null, IP, null, null, null, 1, 10)).get(0);
			if (log.getState() == GoldLogPrepare.USED.getValue()) {
				break;
			}
		}
		assertEquals(GoldLogPrepare.USED.getValue(), log.getState().intValue());
		assertEquals("later", log.getRemark());
		assertEquals(3L, gold());
	}

	@Test
	public void logListIsNewestFirstAndFiltered() throws RException {
		syn(Action.REGISTER, "web");
		syn(Action.BIND_QQ, "app");
		Map<String, ?> page = dorlefenApi.selectGoldLogList(ticket, null, IP, null, null, null, 1, 10);
		assertEquals(2L, total(page));
		List<GoldLogExtend> rows = rows(page);
		assertEquals("BIND_QQ", rows.get(0).getAction());
		assertEquals("bind qq", rows.get(0).getTaskName());
		assertEquals(name, rows.get(0).getAccountName());
		assertEquals(5, rows.get(0).getGold().intValue());
		assertEquals("REGISTER", rows.get(1).getAction());
		// Page 2 with a size of 1 holds exactly one of the two rows.
		assertEquals(1, rows(dorlefenApi.selectGoldLogList(ticket, null, IP, null, null, null, 2, 1)).size());
		// Only the REGISTER row was logged under "web", and the range from the epoch to now covers
		// both rows, so the system filter alone cuts the total to 1.
		page = dorlefenApi.selectGoldLogList(ticket, "web", IP, null, new Date(0), new Date(), 1, 10);
		assertEquals(1L, total(page));
		assertEquals("REGISTER", rows(page).get(0).getAction());
		assertEquals(0L, total(dorlefenApi.selectGoldLogList(ticket, "none", IP, null, null, null, 1, 10)));
	}

	@Test
	public void sumsPerAccount() throws RException {
		// A system label of its own keeps the sum to the two rows written here: REGISTER 10 plus
		// REPLY_ADD 1 gives 11.
		String system = "sum" + System.nanoTime();
		syn(Action.REGISTER, system);
		syn(Action.REPLY_ADD, system);
		Map<String, ?> page = dorlefenApi.selectAccountSumGoldLogList(ticket, system, IP, null, 1, null,
				GoldLogPrepare.USED.getValue(), null, null, 1, 10);
		assertEquals(1L, total(page));
		GoldLogExtend sum = rows(page).get(0);
		assertEquals(id, sum.getAccountId().longValue());
		assertEquals(name, sum.getAccountName());
		assertEquals(11, sum.getGold().intValue());
		assertEquals(0L, total(dorlefenApi.selectAccountSumGoldLogList(ticket, system, IP, null, null, 3, null, null, null, 1, 10)));
	}

	@Test
	public void taskLists() throws RException {
		List<GoldLogExtend> tasks = dorlefenApi.selectTaskListTicket(ticket, "web");
		// Together with the next line, this pins Action to eleven constants, with one task entry
		// for each.
		assertEquals(Action.values().length, tasks.size());
		assertEquals(11, tasks.size());
		assertEquals(0, dorlefenApi.selectFinishTaskList(ticket, "web").size());
		syn(Action.REPLY_ADD, "web");
		syn(Action.REPLY_ADD, "web");
		syn(Action.BIND_QQ, "web");
		List<GoldLogExtend> done = dorlefenApi.selectFinishTaskList(ticket, "web");
		// Finished tasks collapse per action. The two REPLY_ADD awards become one entry with gold
		// 2, next to BIND_QQ with 5, which was done last and is listed first.
		assertEquals(2, done.size());
		assertEquals("BIND_QQ", done.get(0).getAction());
		assertEquals(5, done.get(0).getGold().intValue());
		assertEquals("REPLY_ADD", done.get(1).getAction());
		assertEquals(2, done.get(1).getGold().intValue());
	}

	@Test
	public void badTicketsAreRefused() throws RException {
		try {
			dorlefenApi.selectTaskListTicket("garbage", "web");
			// fail() throws an AssertionError, which the RException catch does not swallow.
			fail();
		} catch (RException expected) {
		}
		Ticket old = new Ticket();
		old.setAccountId(id);
		// A ticket built by hand with an expiry one second in the past and encrypted by the real
		// policy, so it is well formed but expired.
		old.setExpiredtime(System.currentTimeMillis() - 1000);
		try {
			dorlefenApi.executeSynGoldProcessWithTicket(ticketPolicy.encrypt(old), Action.REGISTER, "web", IP, null);
			fail();
		} catch (RException e) {
			assertEquals("-2003", e.getCode());
		}
		// The refused call credited nothing.
		assertEquals(0L, gold());
	}

	private int syn(Action action, String system) throws RException {
		return dorlefenApi.executeSynGoldProcessWithTicket(ticket, action, system, IP, null);
	}

	private long gold() throws RException {
		return cacApi.selectAccountExtend(PC, id, null).getGoldcount();
	}

	private static long total(Map<String, ?> page) {
		// Read through Number so that either an Integer or a Long total works.
		return ((Number) page.get("total")).longValue();
	}

	@SuppressWarnings("unchecked")
	private static List<GoldLogExtend> rows(Map<String, ?> page) {
		return (List<GoldLogExtend>) page.get("rows");
	}
}
