/*
 * Only the shared header, titled abrirCorrida, over the bare cabecalho layout.
 */
package br.com.norreza.taxi.taximachine.taxista;

import br.com.norreza.taxi.taximachine.R;

public class AbrirCorridaActivity extends CabecalhoActivity {

	public AbrirCorridaActivity() {
		super(R.layout.cabecalho, R.string.abrirCorrida);
	}
}
