package g.cac.remote;

import g.cac.constants.Constants;
import g.cac.util.CommUtils;
import g.cac.util.ExceptionUtils;
import g.tools.sms.HttpSend;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;

import rainbow.core.exception.RException;

/**
 * Every send checks key, content and each phone before any HTTP call. The first invalid number
 * aborts the whole batch with -2016, so nothing is posted.
 */
public class SmsApi implements ISmsApi {
	/** SMS gateway account settings */
	@Value("${sms.reg}") String STRREG;
	@Value("${sms.pwd}") String STRPWD;
	@Value("${sms.sourceadd}") String STRSOURCEADD;
	@Value("${sms.url}") String STRSMSURL;
	@Value("${sms.schurl}") String STRSCHSMSURL;
	String STRBALANCEURL="http://www.stongnet.com/sdkhttp/getbalance.aspx";
	String STRSTATUSURL="http://www.stongnet.com/sdkhttp/getmtreport.aspx";

	/**
     * 发送单条短信
     * @param key 发送短信方法标识
     * @param content 短信内容
     * @param phone 手机号码
     * @return string
     */
	@Override
	public String send(String key, String content, String phone)
			throws RException {
		//@param key 发送短信方法标识
		if (key == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		//内容
		if(content == null) {
			throw ExceptionUtils.throwException(Constants.Exception.SMS_CONTENT_NULL);
		}
		//手机号码是否存在
		if(phone == null) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_CODE_14);
		}
		//手机号码是否符合规范
		if(!CommUtils.isMobileNO(phone)) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_UNPASSCODE_16);
		}
		try {
			content = HttpSend.paraTo16(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Fields are joined into one form body. The phone goes in exactly as it passed isMobileNO.
		return HttpSend.postSend(STRSMSURL,"reg="+STRREG+"&pwd="+STRPWD+"&sourceadd="+STRSOURCEADD+"&phone="+phone+"&content="+content);
	}

	/**
     * 群发短信
     * @param key 发送短信方法标识
     * @param content 短信内容
     * @param phones 手机号码列表
     * @return string
     */
	@Override
	public String send(String key, String content, List<String> phones)
			throws RException {
		//@param key 发送短信方法标识
		if (key == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		//内容
		if(content == null) {
			throw ExceptionUtils.throwException(Constants.Exception.SMS_CONTENT_NULL);
		}
		//手机号码是否存在
		if(phones == null) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_CODE_14);
		}
		//手机号码是否符合规范
		for(String phone:phones){
			if(!CommUtils.isMobileNO(phone)) {
				throw ExceptionUtils.throwException(Constants.Exception.PHONE_UNPASSCODE_16);
			}
		}
		try {
			content = HttpSend.paraTo16(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// List.toString gives "[a, b]". Dropping the first and last character and the space after
		// each comma leaves "a,b". An empty list passes the check loop and yields an empty phone
		// value.
		String phoneString = phones.toString();
		phoneString = phoneString.substring(1, phoneString.length()-1).replace(", ", ",");
		return HttpSend.postSend(STRSMSURL,"reg="+STRREG+"&pwd="+STRPWD+"&sourceadd="+STRSOURCEADD+"&phone="+phoneString+"&content="+content);
	}

	/**
     * 群发短信
     * @param key 发送短信方法标识
     * @param content 短信内容
     * @param phones 手机号码列表，以逗号分隔
     * @return string
     */
	@Override
	public String sends(String key, String content, String phones)
			throws RException {
		//@param key 发送短信方法标识
		if (key == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		//内容
		if(content == null) {
			throw ExceptionUtils.throwException(Constants.Exception.SMS_CONTENT_NULL);
		}
		//手机号码是否存在
		if(phones == null) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_CODE_14);
		}
		//手机号码是否符合规范
		String[] arrPhone = phones.split(",");
		for(String phone:arrPhone){
			if(!CommUtils.isMobileNO(phone)) {
				throw ExceptionUtils.throwException(Constants.Exception.PHONE_UNPASSCODE_16);
			}
		}
		try {
			content = HttpSend.paraTo16(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return HttpSend.postSend(STRSMSURL,"reg="+STRREG+"&pwd="+STRPWD+"&sourceadd="+STRSOURCEADD+"&phone="+phones+"&content="+content);
	}

	/**
     * 定时群发短信
     * @param key 发送短信方法标识
     * @param content 短信内容
     * @param time 发送时间 例如:2010-01-01 00:00   
     * @param phones 手机号码列表             
     * @return
     */
	@Override
	public String send(String key, String content, String time,
			List<String> phones) throws RException {
		//@param key 发送短信方法标识
		if (key == null) {
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		//发送时间
		if(time == null) {
			// A missing time reuses code -9001, the same code as a missing key.
			throw ExceptionUtils.throwException(Constants.Exception.REMOTE_1);
		}
		//内容
		if(content == null) {
			throw ExceptionUtils.throwException(Constants.Exception.SMS_CONTENT_NULL);
		}
		//手机号码是否存在
		if(phones == null) {
			throw ExceptionUtils.throwException(Constants.Exception.PHONE_CODE_14);
		}
		//手机号码是否符合规范
		for(String phone:phones){
			if(!CommUtils.isMobileNO(phone)) {
				throw ExceptionUtils.throwException(Constants.Exception.PHONE_UNPASSCODE_16);
			}
		}
		try {
			content = HttpSend.paraTo16(content);
			// The time goes through the same paraTo16 conversion as the content before it is sent
			// as the tim field.
			time = HttpSend.paraTo16(time);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String phoneString = phones.toString();
		phoneString = phoneString.substring(1, phoneString.length()-1).replace(", ", ",");
		// Scheduled sends use the separate schedule endpoint and add the tim field. Otherwise they
		// are the same as the list send.
		return HttpSend.postSend(STRSCHSMSURL,"reg="+STRREG+"&pwd="+STRPWD+"&sourceadd="+STRSOURCEADD+"&tim="+time+"&phone="+phoneString+"&content="+content);
	}

}
