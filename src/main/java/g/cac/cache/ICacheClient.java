package g.cac.cache;

import java.util.Collection;
import java.util.Map;

/**
 * 
 * @see defined the interface of the cache client user api.
 * 
 */
public interface ICacheClient {

	/** 
	 * @see set the key value to KV store.(override the original value if the key is exists)
	 * @param key
	 * @param v
	 * @param expiredTime
	 * 
	 * 
	 */

	public <T> boolean set(String key, T v, int expiredTime);

	/**
	 * 
	 * @see append value based on exists value of the key.
	 * @param key
	 * @param v
	 * 
	 */

	public <T> boolean append(String key, T v);

	/**
	 * 
	 * 
	 * @see The function returns the value of specified key
	 *      
	 * @param key
	 * @return
	 * 
	 */

	public Object get(String key);

	
	
	/**
	 * 
	 * 
	 * @see The function can retrieve the values of several keys at one time;
	 * @param keys
	 * @return
	 * 
	 */
	public Map<String, Object> getMuliti(Collection<String> keys);
	/**
	 * 
	 * 
	 * @see The function can retrieve the values of several keys based on the given key.
	 * @param key
	 * @return
	 * 
	 */
	public Map<String, Object> getMuliti(String key);

	/**
	 * 
	 * 
	 * @see The function is used to delete a key
	 * 
	 * @param key
	 * @return
	 * 
	 */
	public boolean delete(String key);

	/**
	 * 
	 * 
	 * @see The function is used to flush all keys
	 * 
	 * 
	 * @return
	 * 
	 */
	public boolean flush();

	/**
	 * @see To flush out the old data update it
	 * @param key
	 * @param newExpiredTime
	 * @return
	 */
	public boolean touch(String key, int newExpiredTime);
}
