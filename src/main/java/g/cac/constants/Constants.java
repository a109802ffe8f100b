/*
 * Holds application-wide constants: flag strings and ints, page-size bounds, result codes with
 * their messages, and enums that pair each constant with a stored value. Result codes are strings,
 * and the two nested maps SUCCESS and DESC tie codes to Chinese messages. Static initializers fill
 * those maps when their classes load. throwException turns a code into an RException by looking up
 * its message in DESC. The enums expose their value through getValue, and that value can differ
 * from the constant's name.
 */
package g.cac.constants;

import java.util.HashMap;
import java.util.Map;

import rainbow.core.exception.RException;
import rainbow.core.util.StringUtil;

public final class Constants {


	
	public static final String TRUE = "TRUE";// 返回信息中的业务判断

	public static final String FALSE = "FALSE"; // 返回信息中的业务判断
	
	/**
	 * YES and NO are int flags, 1 and 0, separate from the string flags TRUE and FALSE above.
	 */
	public static final int YES=1;

	public static final int NO=0;
	
	/**
	 * The page-size bounds are 20 and 50; nothing in this file checks a page size against them.
	 */
	public final static  int PAGE_MIN_LIMIT= 20;
	
	public final static  int PAGE_MAX_LIMIT= 50;

	/*
	 * -3000～-3999 业务模块
	 */

	public final static int  oneHourMillis=60*60*1000;

	/**
	 * Inside Constants the unqualified name Exception is the nested class below, not
	 * java.lang.Exception. The RException is returned, not thrown, so the caller must throw it. A
	 * null or empty code falls back to "-1" with "操作失败". A code with no DESC entry, such as
	 * REMOTE_3 "-9003", gets a null message, because HashMap.get returns null for an absent key.
	 */
	public static final RException throwException(String code) {
		if (StringUtil.isEmpty(code)) {
			return new RException(Exception.COMMON_CODE,
					Exception.DESC.get(Exception.COMMON_CODE));
		}
		return new RException(code, Exception.DESC.get(code));
	}

	/**
	 * Success codes and their messages; CODE_0 "0" has no SUCCESS entry, so looking it up here
	 * gives null.
	 */
	public final static class Success {
		public final static String COMMON_CODE = "1";

		public final static String CODE_0 = "0";

		public final static String USERBINDISADDINTEGATOR_CODE ="1000";


		/**
		 * This map is a public, mutable HashMap filled once by the static block below; any caller
		 * can still change it.
		 */
		public static final Map<String, String> SUCCESS = new HashMap<String, String>();

		static {
			SUCCESS.put(COMMON_CODE, "操作成功");
		    SUCCESS.put(USERBINDISADDINTEGATOR_CODE, "该账号已有过绑定记录");

		}


	}

	/**
	 * Failure codes grouped by the ranges named in the block comments. A few codes sit outside
	 * their block, such as MORE_IP_LOG "-5" and NOT_AUTH_ACCESS "-3009" among the -2000 codes.
	 */
	public final static class Exception {
		public final static String COMMON_CODE = "-1";
		
		public final static String REGISTER_FAIL_1 = "-1001";

		public final static String REGISTER_FAIL_2 = "-1002";

		public final static String REGISTER_FAIL_3 = "-1003";

		/**
		 * CODE_0 has the same string "0" as Success.CODE_0, but in DESC it maps to the
		 * not-logged-in message, so which map is read decides its meaning.
		 */
		public final static String CODE_0 = "0";

		public final static String FIND_PWDLIMTCOUNT_CODE = "-2";

		public final static String BINDINGCOUNT_CODE = "-3";

		public final static String SMS_VERIFYCODE_CODE = "-4";
		

		/*
		 * -2000单项空间定义
		 */
		public final static String CERTIFIATE_FAIL_1 = "-2001";

		public final static String CERTIFIATE_FAIL_2 = "-2002";

		public final static String CERTIFIATE_FAIL_3 = "-2003";

		public final static String CERTIFIATE_FAIL_4 = "-2004";

		public final static String CERTIFIATE_FAIL_5 = "-2005";

		public final static String CERTIFIATE_FAIL_6 = "-2006";

		public final static String CERTIFIATE_FAIL_7 = "-2007";

		public final static String CERTIFIATE_FAIL_8 = "-2008";

		public final static String CERTIFIATE_FAIL_9 = "-2009";
		
		/**
		 * This code is "-5", not a -2000 value, even though it is declared among the -2000 codes.
		 */
		public final static String MORE_IP_LOG = "-5";

		public final static String NOT_AUTH_ACCESS = "-3009";

		public final static String CERTIFIATE_FAIL_10 = "-2010";

		public final static String FILEERROR_11 = "-2011";

		public final static String FILEERRORSIZE_12 = "-2012";

		public final static String CERTIFIATE_CODE_13 = "-2013";

		public final static String PHONE_CODE_14 = "-2014";

		public final static String ACCOUNT_UNPASSCODE_15 = "-2015";

		public final static String PHONE_UNPASSCODE_16 = "-2016";
		
		public final static String SMS_CONTENT_NULL="-2017";
		
		public final static String REGULARTIME_NULL="-2018";
		
		public final static String VERIFYCODE_CODE_NULL="-2019";

		public final static String ACCOUNTNAME_ERROR="-2020";
		
		public final static String PHONE_ERROR="-2021";

		public final static String VERIFYCODE_CODE_PASS= "-2022";
		
		public final static String CHANNEL_ID_NO="-2023";

		public final static String FORGETPWDEMAIL_CODE_PASS="-2024";


		public final static String SENDEMAIL_ERROR="-2025";

		public final static String PHNOE_NULL = "-2026";

		public final static String PHNOE_RELATION = "-2027";

		public final static String PHNOE_RELATION_ERROR = "-2028"; 

		public final static String NOFIND_ACCOUNT_RELATION = "-2029";

		public final static String EMAIL_ERROR= "-2030";
		
		/*
		 * -3000单项空间定义
		 */

		public final static String ARG_1 = "-3011";

		public final static String ARG_2 = "-3012";

		public final static String ARG_3 = "-3013";
		
		public final static String ARG_4 = "-3014";

		/**
		 * ARG_5 and ARG_6 are "-3111" and "-3112", not the next numbers after ARG_4 "-3014".
		 */
		public final static String ARG_5 = "-3111";

		public final static String ARG_6 = "-3112";

		public final static String PHNOE_BRINGED = "-3015";

		public final static String PHNOE_ISUSED = "-3016";

		public final static String SOURCE_TYPE = "-3017";

		public final static String WEIBO_ISUSED = "-3018";

		public final static String QQ_ISUSED = "-3019";

		public final static String MAIL_ISUSED = "-3020";
		
		public final static String NICKNAME_LONG = "-3021";

		public final static String SIGNATURE_LONG = "-3023";


		/**
		 * SYS_ACCOUNT_17 is "-3022", which lies between NICKNAME_LONG "-3021" and SIGNATURE_LONG
		 * "-3023".
		 */
		public static final String SYS_ACCOUNT_17 = "-3022";


		/*
		 * -9000系统内部接口 预留
		 */
		public final static String REMOTE_1="-9001";

		public final static String REMOTE_2="-9002";

		public final static String REMOTE_3="-9003";

		public final static String REMOTE_URL="-9004";
		
		public final static String REMOTE_URLERROR="-9005";
		
		/*
		 * -4000 平台预留
		 */
		public final static String PLATFORM_1="-4001";

		/*
		 * -5000账号预留定义
		 */
		public final static String ACCOUNT_5000="-5000";
		
		public final static String PLAT_ORDER_ISUSE="-6000";
		



		/**
		 * Keyed by code string; every Exception code except REMOTE_3 gets an entry below. Each
		 * code is put only once, so the order of the puts does not matter, but a repeated key
		 * would overwrite the earlier message.
		 */
		public static final Map<String, String> DESC = new HashMap<String, String>();

		static {

			// Qualifying with Constants.Exception names the nested class explicitly, so the keys
			// are the same strings as the unqualified fields.
			DESC.put(Constants.Exception.COMMON_CODE, "操作失败");

			DESC.put(Constants.Exception.FIND_PWDLIMTCOUNT_CODE, "已超出24小时内找回密码的次数限制");

			DESC.put(Constants.Exception.BINDINGCOUNT_CODE, "已超出24小时内绑定手机号的次数限制");

			DESC.put(Constants.Exception.SMS_VERIFYCODE_CODE, "你操作太频繁请稍后再式.......");

	

			DESC.put(Constants.Exception.REGISTER_FAIL_1, "注册失败");

			DESC.put(Constants.Exception.REGISTER_FAIL_2, "账号已存在");

			DESC.put(Constants.Exception.REGISTER_FAIL_3, "昵称已存在");

			// "0" here means not logged in or session timed out.
			DESC.put(Constants.Exception.CODE_0, "尚未登陆或已超时");

			/*
			 * -2000单项空间定义
			 */
			DESC.put(Constants.Exception.CERTIFIATE_FAIL_1, "账号或密码错误");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_2, "无效票据");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_3, "票据过期");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_4, "禁止使用他人票据");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_5, "账号尚未激活");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_6, "账号已被禁用");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_7, "账号不允许空");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_8, "密码不允许空");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_9, "无权限访问该系统");
			
			DESC.put(Constants.Exception.NOT_AUTH_ACCESS, "无权限访问该操作");

			DESC.put(Constants.Exception.CERTIFIATE_FAIL_10, "请选择要上传的头像文件");

			DESC.put(Constants.Exception.FILEERROR_11, "上传头像文件格式不正确");

			DESC.put(Constants.Exception.FILEERRORSIZE_12, "上传头像文件不能大于5MB");

			DESC.put(Constants.Exception.CERTIFIATE_CODE_13, "验证码不正确");
			
			DESC.put(Constants.Exception.VERIFYCODE_CODE_NULL, "验证码不能为空");

			DESC.put(Constants.Exception.PHONE_CODE_14, "电话号码不能为空");

			DESC.put(Constants.Exception.ACCOUNT_UNPASSCODE_15, "账号未通过");

			DESC.put(Constants.Exception.PHONE_UNPASSCODE_16, "电话号码不正确");
			
			DESC.put(Constants.Exception.SYS_ACCOUNT_17, "该账号为系统账号不能登录");
			
			DESC.put(Constants.Exception.SMS_CONTENT_NULL, "短信内容不能为空");
			
			DESC.put(Constants.Exception.REGULARTIME_NULL, "定时发送时间不能为空");
			
			DESC.put(Constants.Exception.ACCOUNTNAME_ERROR, "账号格式不正确");
			
            DESC.put(Constants.Exception.EMAIL_ERROR, "邮件格式不正确");

            DESC.put(Constants.Exception.PHONE_ERROR, "手机号码不正确");

			DESC.put(Constants.Exception.VERIFYCODE_CODE_PASS, "验证码已过期");
			
			DESC.put(Constants.Exception.FORGETPWDEMAIL_CODE_PASS, "链接已失效");

			DESC.put(Constants.Exception.SENDEMAIL_ERROR, "发送邮件失败");

			DESC.put(Constants.Exception.PHNOE_NULL, "手机号不能为空");

			DESC.put(Constants.Exception.PHNOE_RELATION, "该手机已被使用");

			DESC.put(Constants.Exception.PHNOE_RELATION_ERROR, "没有找到账号所绑定的手机号");

			DESC.put(Constants.Exception.NOFIND_ACCOUNT_RELATION, "没有找到该 账号找回密码所需的绑定信息");
			
			/*
			 * -9000系统内部接口
			 */
			DESC.put(Constants.Exception.REMOTE_1, "无效的平台编码");
			
			DESC.put(Constants.Exception.REMOTE_2, "服务端接口定义不符合规范");

			DESC.put(Constants.Exception.REMOTE_URL, "平台地址不合法");
			
			DESC.put(Constants.Exception.REMOTE_URLERROR, "没有找到对应的平台");
			
			/*
			 * -3000单项空间定义
			 */
			DESC.put(Constants.Exception.ARG_1, "两次密码不一致");

			DESC.put(Constants.Exception.ARG_2, "原密码错误");

			DESC.put(Constants.Exception.ARG_3, "邮箱不存在");
			
			DESC.put(Constants.Exception.ARG_4, "新密码不允许与原密码相同");
			
			DESC.put(Constants.Exception.ARG_5, "密码长度不足6位");
			
			DESC.put(Constants.Exception.ARG_6, "密码长度不能包含中文");
			
			DESC.put(Constants.Exception.PHNOE_BRINGED, "该账号已被其它账号绑定");
			
			DESC.put(Constants.Exception.PHNOE_ISUSED, "该账号已被其它手机号绑定");

			DESC.put(Constants.Exception.WEIBO_ISUSED, "该账号已被其它微博帐号绑定");

			DESC.put(Constants.Exception.QQ_ISUSED, "该账号已被其它QQ账号绑定");

			DESC.put(Constants.Exception.MAIL_ISUSED, "该账号已被其它邮箱帐号绑定");

			DESC.put(Constants.Exception.SOURCE_TYPE, "没有指定该账号需要绑定的类型");
			
			DESC.put(Constants.Exception.NICKNAME_LONG, "呢称太长");
			

			DESC.put(Constants.Exception.SIGNATURE_LONG, "签名太长");

			/** 
			 * 改账号已经在其它地方登录
			 */
			DESC.put(Constants.Exception.MORE_IP_LOG, "改账号已在其它地方登录");
			
			/*
			 * -4000平台预留
			 */
			
			DESC.put(Constants.Exception.PLATFORM_1, "未指定平台");
			
			DESC.put(Constants.Exception.CHANNEL_ID_NO, "未指定渠道");
			
			/*
			 * -5000账号预留
			 */
			DESC.put(Constants.Exception.ACCOUNT_5000, "账号不存在");
			
			DESC.put(Constants.Exception.PLAT_ORDER_ISUSE, "平台排序号已存在");


		}
	}

	/**
	 * Each constant carries a fixed eight-character string that getValue returns.
	 */
	public static final class ChannelAndPlatId {
		

		public enum Type {
			CHANNELID("11111111"), PLATID("00000000");

			private String value;

			Type(String value) {
				this.value = value;
			}

			public String getValue() {
				return value;
			}
		}
	
	}
	/**
	 * Each constant's stored value is the same text as its name, e.g. IMAGE.getValue() is "IMAGE",
	 * so name() and getValue() agree here.
	 */
	public static  class  Attachement{
		
		/**
		 * @see type对应的值，是物理表中的数据 字段值 attachmentType即类型值 
		 */
		public enum Type {
	
			IMAGE("IMAGE"),
			
			OTHER("OTHER");
	
			private String value;
	
			Type(String value) {
				this.value = value;
			}
	
			public String getValue() {
				return value;
			} 
	}
	}
	
	
	/**
	 * COMMON is 0 and BUSINESS is 1; these are stored values, per its comment.
	 */
	public static final class AccountType {

		/**
		 * @see type对应的值，是物理表中的数据 字段值 
		 */
		
		public enum Type {
			COMMON(0),			
			BUSINESS(1);
			private int value;

			Type(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}
	}
	
	/**
	 * Here BUSINESS is 2, while AccountType.Type.BUSINESS is 1, so the two enums' values can't be
	 * used for each other.
	 */
	public static final class Role {

		/**
		 * @see type对应的值，是物理表中的数据 字段值 
		 */
		
		public enum Type {
			COMMON(0),
			ADMIN(1),
			BUSINESS(2);
			private int value;

			Type(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}
	}
	
	
	
	/**
	 * Plain int constants, not an enum: 0 input, 1 passed and -1 not passed, so any other stored
	 * int matches none of them.
	 */
	public static final class AccountStatus {

		/**
		 * @see type对应的值，是物理表中的数据 字段值 
		 */
		

		public static final int INPUT = 0;
		
		public static final int PASSED = 1;
				
		public static final int NOTPASSE = -1;
	}	
	
	public final static class Platform {
		
		public final static int JOINT_CODE_COUNT = 6;
	
	}	
	
	/**
	 * UNCOMPANY is 0 and COMPANY is 1, the same as each constant's ordinal.
	 */
	public enum ChannelType {

		UNCOMPANY(0), COMPANY(1);

		private int value;

		ChannelType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	/**
	 * The type is an enum even though its name reads like a method; LEVELn holds n, so getValue
	 * equals ordinal() for all ten constants.
	 */
	public enum getAccountLevel {
		LEVEL0(0),
		LEVEL1(1),
		LEVEL2(2),
		LEVEL3(3),
		LEVEL4(4),
		LEVEL5(5),
		LEVEL6(6),
		LEVEL7(7),
		LEVEL8(8),
		LEVEL9(9);

		private int value;

		getAccountLevel(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	/**
	 * Values start at 1, not 0: WOMAN is 1 and MAN is 2, so getValue is ordinal() + 1.
	 */
	public enum Sex {

		WOMAN(1), MAN(2);

		private int value;

		Sex(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	public final static class Account {
		
		/**
		 * Email's name is "Email" but its value is "EMAIL", so matching stored text must use
		 * getValue; Enum.valueOf("EMAIL") finds no constant.
		 */
		public enum PasswordFindType {
			Email("EMAIL"),
			
			PHONE("PHONE");

			private String value;

			PasswordFindType(String value) {
				this.value = value;
			}

			public String getValue() {
				return value;
			}
		}	
		
		public enum AccountRoleId{
			/**
			 * Its value is the boxed Long 18, returned by getValue.
			 */
			accountUpgradeBusiness(18L);

			private Long value;

			AccountRoleId(Long value) {
				this.value = value;
			}

			public Long getValue() {
				return value;
			}
		}
		
		/**
		 * As in PasswordFindType, Email.getValue() is "EMAIL", while the other three constants
		 * have names equal to their values.
		 */
		public enum BindingSource{
			WEIBO("WEIBO"),
			QQ("QQ"),
			Email("EMAIL"),
			PHONE("PHONE");
			private String value;

			BindingSource(String value) {
				this.value = value;
			}

			public String getValue() {
				return value;
			}
		}
		
	}
	
	
}
