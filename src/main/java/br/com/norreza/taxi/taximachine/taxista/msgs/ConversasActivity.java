/*
 * A screen holding only the shared header layout, whose title is the mensagens string.
 */
package br.com.norreza.taxi.taximachine.taxista.msgs;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.taxista.CabecalhoActivity;

public class ConversasActivity extends CabecalhoActivity {

	public ConversasActivity() {
		super(R.layout.cabecalho, R.string.mensagens);
	}
}
