// Stand-in for the rainbow.core framework, which no registry serves: logging on java.util.logging.
package rainbow.core.manager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	private static final Logger LOGGER = Logger.getLogger("rainbow");

	public static void debug(String msg) {
		LOGGER.log(Level.FINE, msg);
	}

	public static void info(String msg) {
		LOGGER.info(msg);
	}
}
