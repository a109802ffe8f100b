// Stand-in for the rainbow.core framework, which no registry serves: the exception the services throw.
package rainbow.core.exception;

public class RException extends Exception {

	private static final long serialVersionUID = 1L;

	private String code;

	public RException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
