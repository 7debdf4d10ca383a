/*
 * A screen with only the shared header layout, titled parametrizacoes.
 */
package br.com.norreza.taxi.taximachine.taxista;

import br.com.norreza.taxi.taximachine.R;

public class ParametrizacaoActivity extends CabecalhoActivity {

	public ParametrizacaoActivity() {
		super(R.layout.cabecalho, R.string.parametrizacoes);
	}
}
