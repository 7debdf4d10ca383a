/*
 * A screen holding only the shared header layout, whose title is the listaPA string.
 */
package br.com.norreza.taxi.taximachine.taxista.pa;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.taxista.CabecalhoActivity;

public class ListaPAActivity extends CabecalhoActivity {

	public ListaPAActivity() {
		super(R.layout.cabecalho, R.string.listaPA);
	}
}
