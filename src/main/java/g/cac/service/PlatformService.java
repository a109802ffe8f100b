/*
 * Reads platform rows with JdbcTemplate and maps each column onto Platform properties through one
 * shared BeanPropertyRowMapper. Both queries keep only rows with plat_isenabled = 1.
 */
package g.cac.service;

import g.cac.constants.Constants;
import g.cac.gen.vo.Platform;
import g.cac.util.ExceptionUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import rainbow.core.exception.RException;

@Service
public class PlatformService {

	@Autowired JdbcTemplate jdbcTemplate;

	private static final BeanPropertyRowMapper<Platform> PLATFORM = new BeanPropertyRowMapper<Platform>(Platform.class);

	/**
	 * The enabled platforms of the channel, by plat_order.
	 */
	public List<Platform> selectPlatByChannelIdCombobox(String channelId) {
		return jdbcTemplate.query("select * from platform where channel_id = ? and plat_isenabled = 1 order by plat_order",
				PLATFORM, channelId);
	}

	/**
	 * The enabled platform of that code, else -9001.
	 */
	public Platform selectEnabledPlatform(String platformCode) throws RException {
		// platformCode is matched against plat_id, and if several enabled rows match, the first
		// one returned wins.
		List<Platform> platforms = jdbcTemplate.query("select * from platform where plat_id = ? and plat_isenabled = 1",
				PLATFORM, platformCode);
		// AuthService.refreshRoleOfAccount calls getChannelId on the result without a null check,
		// so it relies on this throw.
		if (platforms.isEmpty()) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		return platforms.get(0);
	}
}
