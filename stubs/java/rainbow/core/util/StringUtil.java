// Stand-in for the rainbow.core framework, which no registry serves: string helpers.
package rainbow.core.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static class Base64 {

		public static String encode(byte[] bytes) {
			return java.util.Base64.getEncoder().encodeToString(bytes);
		}
	}
}
