// Stand-in for the SMS gateway client library, which no registry serves: form POSTs over HttpURLConnection.
package g.tools.sms;

import g.cac.util.ExceptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import rainbow.core.exception.RException;

public class HttpSend {

	/** URL-encodes a form value with UTF-8. */
	public static String paraTo16(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * POSTs the form body to the gateway and returns its reply. An unreachable gateway, an error
	 * status or any other IO failure is RException "-1".
	 */
	public static String postSend(String url, String body) throws RException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					reply.write(buf, 0, n);
				}
				return new String(reply.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			RException ex = ExceptionUtils.throwException("-1");
			ex.initCause(e);
			throw ex;
		}
	}
}
