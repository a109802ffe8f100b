// Stand-in for the rainbow.core framework, which no registry serves: the "not logged in" exception.
package rainbow.core.exception;

public class NoLoginRException extends RException {

	private static final long serialVersionUID = 1L;

	public NoLoginRException(String code, String message) {
		super(code, message);
	}
}
