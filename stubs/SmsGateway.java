// Stand-in for the SMS gateway: run as "java stubs/SmsGateway.java 8089"; prints each message it is sent.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsGateway {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sdkhttp/sendsms.aspx", ex -> handle(ex, false));
		server.createContext("/sdkhttp/sendschsms.aspx", ex -> handle(ex, true));
		server.start();
		System.out.println("SMS gateway listening on 127.0.0.1:" + port);
	}

	/** Prints one line for the message and replies result=0&count=N, N the phones it took. */
	static void handle(HttpExchange ex, boolean scheduled) throws IOException {
		String reply;
		if (!"POST".equals(ex.getRequestMethod())) {
			reply = "result=-1&count=0";
		} else {
			Map<String, String> form = parse(read(ex.getRequestBody()));
			List<String> phones = new ArrayList<String>();
			for (String phone : form.getOrDefault("phone", "").split(",")) {
				if (!phone.trim().isEmpty()) {
					phones.add(phone.trim());
				}
			}
			String time = scheduled ? form.get("tim")
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			System.out.println("phones=" + String.join(",", phones) + " content=" + form.get("content")
					+ " time=" + time);
			reply = (phones.isEmpty() ? "result=-1" : "result=0") + "&count=" + phones.size();
		}
		byte[] bytes = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> parse(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		return new String(bytes.toByteArray(), "UTF-8");
	}
}
