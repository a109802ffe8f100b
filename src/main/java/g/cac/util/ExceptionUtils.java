/*
 * Builds, rather than throws, an RException from an error code or a Spring validation result;
 * callers throw the return value themselves, as CacUtils does.
 */
package g.cac.util;

import g.cac.constants.Constants;

import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;

import rainbow.core.exception.NoLoginRException;
import rainbow.core.exception.RException;
import rainbow.core.util.StringUtil;

public class ExceptionUtils {

	public static final RException throwException(String code) {
		// A code that StringUtil.isEmpty rejects falls back to COMMON_CODE and its description.
		if (StringUtil.isEmpty(code)) {
			return new RException(Constants.Exception.COMMON_CODE, Constants.Exception.DESC
					.get(Constants.Exception.COMMON_CODE));
		} else if (Constants.Exception.CODE_0.equals(code)) {
			// CODE_0 yields the NoLoginRException subtype, which CacUtils.checkTicket raises on an
			// IP mismatch.
			return new NoLoginRException(code, Constants.Exception.DESC.get(code));
		} else {
			return new RException(code, Constants.Exception.DESC.get(code));
		}
	}

	public static final RException throwException(Errors errors) {
		if (errors != null && errors.hasErrors()) {
			StringBuffer strBuff = new StringBuffer();
			int i = 0;
			for (ObjectError objectError : errors.getAllErrors()) {
				String msg = objectError.getDefaultMessage();
				strBuff.append(msg);
				// Commas go only between messages, e.g. three errors give a,b,c.
				if (i != errors.getErrorCount() - 1) {
					strBuff.append(",");
				}
				i++;
			}
			return new RException(Constants.Exception.COMMON_CODE, strBuff.toString());
		} else
			return new RException(Constants.Exception.COMMON_CODE, Constants.Exception.DESC
					.get(Constants.Exception.COMMON_CODE));
	}
}
