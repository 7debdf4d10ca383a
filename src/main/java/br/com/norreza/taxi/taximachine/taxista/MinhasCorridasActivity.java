/*
 * A screen with only the shared header layout, titled minhasCorridas.
 */
package br.com.norreza.taxi.taximachine.taxista;

import br.com.norreza.taxi.taximachine.R;

public class MinhasCorridasActivity extends CabecalhoActivity {

	public MinhasCorridasActivity() {
		super(R.layout.cabecalho, R.string.minhasCorridas);
	}
}
