/*
 * A screen with only the shared header layout, titled sobre.
 */
package br.com.norreza.taxi.taximachine.taxista;

import br.com.norreza.taxi.taximachine.R;

public class SobreTaxistaActivity extends CabecalhoActivity {

	public SobreTaxistaActivity() {
		super(R.layout.cabecalho, R.string.sobre);
	}
}
