/*
 * Only the shared header, titled autorizacao, over the bare cabecalho layout.
 */
package br.com.norreza.taxi.taximachine.taxista;

import br.com.norreza.taxi.taximachine.R;

public class AutorizacaoActivity extends CabecalhoActivity {

	public AutorizacaoActivity() {
		super(R.layout.cabecalho, R.string.autorizacao);
	}
}
