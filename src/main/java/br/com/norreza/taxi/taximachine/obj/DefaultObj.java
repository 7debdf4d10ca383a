/*
 * Every server message extends this class. In the code shown, success and message are only read
 * and the two ids are only set, so one class serves both as a request and as an answer.
 */
package br.com.norreza.taxi.taximachine.obj;

import java.io.Serializable;

/**
 * Base of every request and answer exchanged with the server. The ids identify the driver and
 * his session token; the server answers success and, on failure, a message.
 */
public class DefaultObj implements Serializable {

	private boolean success;
	private String message;
	private String user_id;
	private String taxista_id;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}
}
