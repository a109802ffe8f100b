/*
 * Empty serializable base type for value objects, with serialVersionUID fixed at 1.
 */
package g.cac.common;

import java.io.Serializable;

public class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
