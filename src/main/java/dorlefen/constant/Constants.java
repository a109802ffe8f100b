/*
 * Holds constant enums: GoldLogPrepare maps USED and NUSED to the ints 0 and 1, and
 * Integrator.Hyundai.Action names the actions that DorlefenApi hands to the gold log service.
 */
package dorlefen.constant;

public class Constants {

	public static enum GoldLogPrepare {
		USED(0), NUSED(1);
		private int value;

		GoldLogPrepare(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	public static final class Integrator { // 积分器

		// 现代积分器
		public static final class Hyundai {

			public enum Action {
				/**
				 * Each value string equals its constant's name, so getValue returns the same text
				 * as name().
				 */
				REGISTER("REGISTER"), BIND_WEIBO("BIND_WEIBO"), BIND_QQ("BIND_QQ"), BIND_PHONE(
						"BIND_PHONE"), TOPIC_ADD_IMAGE("TOPIC_ADD_IMAGE"), TOPIC_ADD_NOIMAGE(
						"TOPIC_ADD_NOIMAGE"), REPLY_ADD("REPLY_ADD"), REPLY_GRADE_1("REPLY_GRADE_1"), FRIEND_VERIFY_APPLY(
						"FRIEND_VERIFY_APPLY"), FRIEND_VERIFY_ACCEPT("FRIEND_VERIFY_ACCEPT"), SHARE_THIRD_PLATFORM(
						"SHARE_THIRD_PLATFORM");

				private String value;

				Action(String value) {
					this.value = value;
				}

				public String getValue() {
					return value;
				}
			};
		}

	}
}
