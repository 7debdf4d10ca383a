/*
 * Receives an error message, null on success, plus the answer, if any.
 */
package br.com.norreza.taxi.taximachine.servico.core;

import java.io.Serializable;

public interface ICallback {
	void callback(String msgErro, Serializable resposta);
}
