// Stand-in for the rainbow.core framework, which no registry serves: JSON on Jackson 1.x.
package rainbow.core.json;

import org.codehaus.jackson.map.ObjectMapper;

import rainbow.core.exception.RException;

public class JSONUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonAsString(Object o) throws RException {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new RException("-1", e.getMessage());
		}
	}

	public static <T> T toObject(String json, Class<T> type) throws RException {
		try {
			return MAPPER.readValue(json, type);
		} catch (Exception e) {
			throw new RException("-1", e.getMessage());
		}
	}
}
