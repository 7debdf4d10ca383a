package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;

import org.junit.Test;

public class MainTaxistaActivityTest extends TesteBase {

	@Test
	public void abreComLoginGuardado() {
		MainTaxistaActivity main = abrirMain();
		assertFalse(main.isFinishing());
		assertNotNull(main.findViewById(R.id.txtQtdCorridas));
		assertNotNull(main.findViewById(R.id.tgButton));
		assertNotNull(main.findViewById(R.id.imgMainBotao));
	}
}
