/*
 * Keeps each value in a concurrent map as a two-slot array holding the value and its absolute
 * expiry in epoch milliseconds. Every read goes through get, which treats a past expiry as absent,
 * so append, the two getMuliti lookups and touch all see expired entries as missing. Those entries
 * stay in the map until they are overwritten, deleted or flushed.
 */
package g.cac.cache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * In-memory cache. Expiry times are seconds, 0 never expires; an expired entry reads as absent.
 */
@Component
public class CacheClient implements ICacheClient {

	private final Map<String, Object[]> store = new ConcurrentHashMap<String, Object[]>();

	private static Object[] entry(Object v, int expiredTime) {
		// Expiry seconds become an absolute time, e.g. 60 gives now plus 60000 ms; 0 maps to
		// Long.MAX_VALUE so the entry never lapses.
		return new Object[] { v, expiredTime == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + expiredTime * 1000L };
	}

	@Override
	public <T> boolean set(String key, T v, int expiredTime) {
		store.put(key, entry(v, expiredTime));
		return true;
	}

	@Override
	public <T> boolean append(String key, T v) {
		Object[] e = store.get(key);
		// Only a live String value is extended; the array is changed in place, so the entry keeps
		// its expiry.
		if (get(key) instanceof String) {
			e[0] = (String) e[0] + v;
			return true;
		}
		return false;
	}

	@Override
	public Object get(String key) {
		Object[] e = key == null ? null : store.get(key);
		if (e == null || (Long) e[1] < System.currentTimeMillis()) {
			return null;
		}
		return e[0];
	}

	@Override
	public Map<String, Object> getMuliti(Collection<String> keys) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (String key : keys) {
			if (get(key) != null) {
				values.put(key, get(key));
			}
		}
		return values;
	}

	@Override
	public Map<String, Object> getMuliti(String key) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (String k : store.keySet()) {
			if (k.startsWith(key) && get(k) != null) {
				values.put(k, get(k));
			}
		}
		return values;
	}

	@Override
	public boolean delete(String key) {
		return store.remove(key) != null;
	}

	@Override
	public boolean flush() {
		store.clear();
		return true;
	}

	@Override
	public boolean touch(String key, int newExpiredTime) {
		Object v = get(key);
		return v != null && set(key, v, newExpiredTime);
	}
}
