/*
 * Runs the mail and SMS APIs from the Spring context against two local peers: a GreenMail SMTP
 * server on port 2525 and a JDK HttpServer on port 18089 that records every SMS request and
 * answers like a gateway. The assertions can only pass when the context sends mail and SMS to
 * these ports. Both peers start once for the class and stop after it. Before each test the record
 * list and mailboxes are emptied, so indexes into got and counts of received messages refer to
 * that test alone.
 */
package g.cac.remote;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import javax.mail.internet.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import rainbow.core.exception.RException;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MailSmsApiTest {
	@Autowired IMailApi mailApi;
	@Autowired ISmsApi smsApi;

	static GreenMail mail = new GreenMail(new ServerSetup(2525, "127.0.0.1", "smtp"));
	static HttpServer peer;
	/** path and decoded form body of each request the SMS peer received */
	static List<String> got = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Lets each check pass a lambda that throws checked exceptions to code().
	 */
	interface Call { Object run() throws Exception; }

	@BeforeClass public static void start() throws Exception {
		mail.start();
		peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
		peer.createContext("/", ex -> {
			// The delimiter \A matches only at the start of input, so next() returns the whole
			// body as one token.
			String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			// Decoding the whole body turns encoded text back into what was sent, so assertions
			// can compare content verbatim.
			got.add(ex.getRequestURI().getPath() + " " + URLDecoder.decode(body, "UTF-8"));
			// The counter makes each reply distinct: the first request of a test gets
			// result=0&n=1, which smsReachesGateway expects send to return unchanged.
			byte[] reply = ("result=0&n=" + got.size()).getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		peer.start();
	}

	@AfterClass public static void stop() {
		mail.stop();
		peer.stop(0);
	}

	@Before public void clear() throws Exception {
		got.clear();
		mail.purgeEmailFromAllMailboxes();
	}

	/**
	 * Writes address arrays inline as varargs.
	 */
	static String[] a(String... s) { return s; }

	/** GreenMail counts one SMTP message however many copies it stores */
	static String deliveredWhole(int copies) {
		// Waits up to 10 seconds for at least one message to arrive.
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		// GreenMail keeps one copy per recipient, so copies is the number of to, cc and bcc
		// addresses.
		assertEquals(copies, mail.getReceivedMessages().length);
		return GreenMailUtil.getWholeMessage(mail.getReceivedMessages()[0]);
	}

	@Test public void sendTextDeliversToCopiesWithAttachment() throws Exception {
		File f = File.createTempFile("report", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "data".getBytes());
		assertTrue(mailApi.sendText("p", "r@localhost", "Hi there", "plain body",
				a("a@localhost", "b@localhost"), a("c@localhost"), new File[] { f }));
		// Two to addresses plus one cc make 3 stored copies.
		String whole = deliveredWhole(3);
		MimeMessage m = mail.getReceivedMessages()[0];
		assertEquals("Hi there", m.getSubject());
		assertEquals("r@localhost", ((InternetAddress) m.getReplyTo()[0]).getAddress());
		assertTrue(whole.contains("text/plain") && whole.contains("plain body"));
		assertTrue(whole.contains(f.getName()));
	}

	@Test public void sendHtmlDeliversToBcc() throws Exception {
		File f = File.createTempFile("html", ".txt");
		f.deleteOnExit();
		assertTrue(mailApi.sendHtml("p", "Html", "<b>bold</b>", a("a@localhost"), null,
				a("d@localhost"), Collections.singletonMap("named.txt", f)));
		// One to address and one bcc give 2 copies.
		String whole = deliveredWhole(2); // a and the blind copy
		assertTrue(whole.contains("text/html") && whole.contains("<b>bold</b>"));
		assertTrue(whole.contains("named.txt"));
	}

	static void code(String code, Call call) throws Exception {
		try {
			call.run();
			// fail throws AssertionError, which the catch below does not take, so a call that
			// returns normally fails the test.
			fail("expected " + code);
		} catch (RException e) {
			assertEquals(code, e.getCode());
		}
	}

	@Test public void checksRefuseBeforeSending() throws Exception {
		// The cast picks the File[] overload; a null platform is refused with -9001.
		code("-9001", () -> mailApi.sendText(null, "s", "c", "r@localhost", a("a@localhost"), null, (File[]) null));
		code("-9001", () -> smsApi.send(null, "c", "13800138000"));
		code("-2017", () -> smsApi.send("p", null, "13800138000"));
		// The cast picks the overload taking a single phone string.
		code("-2014", () -> smsApi.send("p", "c", (String) null));
		// One bad number in the list, here the 5-digit 12345, refuses the whole send with -2016.
		code("-2016", () -> smsApi.send("p", "c", Arrays.asList("13800138000", "12345")));
		code("-2016", () -> smsApi.sends("p", "c", "13800138000,12345"));
		// No request reached the peer, so every refusal above happened before any sending.
		assertTrue(got.isEmpty());
	}

	@Test public void smsReachesGateway() throws Exception {
		// The content mixes +, & and non-ASCII characters; after decoding in the handler it must
		// read exactly as sent.
		assertEquals("result=0&n=1", smsApi.send("p", "hello a+b & \u4f60\u597d", "13800138000"));
		String s = got.get(0);
		// Each plain send goes to sendsms.aspx with reg and pwd leading the form.
		assertTrue(s, s.startsWith("/sdkhttp/sendsms.aspx reg=cac&pwd=cac&"));
		assertTrue(s, s.contains("phone=13800138000&content=hello a+b & \u4f60\u597d"));
		smsApi.send("p", "hi", Arrays.asList("13800138000", "13900139000"));
		// A phone list is joined with commas into one phone field.
		assertTrue(got.get(1).contains("phone=13800138000,13900139000&"));
		smsApi.sends("p", "hi", "13800138000,13900139000");
		assertTrue(got.get(2).contains("phone=13800138000,13900139000&"));
		// Giving a send time switches to sendschsms.aspx and adds a tim field before phone.
		smsApi.send("p", "later", "2030-01-01 08:00", Arrays.asList("13800138000", "13900139000"));
		s = got.get(3);
		assertTrue(s, s.startsWith("/sdkhttp/sendschsms.aspx ") && s.contains("tim=2030-01-01 08:00&phone=13800138000,13900139000&"));
	}
}
