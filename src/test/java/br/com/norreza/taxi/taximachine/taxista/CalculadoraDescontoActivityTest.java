/*
 * Tests the discount calculator. With settings fetched, typed digits show masked and picking a
 * payment type applies its discount to the total. With no payment types stored, the screen warns
 * and closes once OK is pressed.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.util.ConfiguracaoTaxistaUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CalculadoraDescontoActivityTest extends TesteBase {

	@Test
	public void valorDigitadoComDescontoDoTipoEscolhido() {
		// Settings are fetched first so the payment types exist when the screen opens.
		ConfiguracaoTaxistaUtil.forceUpdate(app);
		esperar(() -> ConfiguracaoTaxistaSetupObj.carregar(app).getTipo_pagamento() != null);
		CalculadoraDescontoActivity tela = abrir(CalculadoraDescontoActivity.class, null).get();
		EditText valor = tela.findViewById(R.id.edtValorCorrida);
		// "5000" passes through the two-decimal mask: 50.00, shown as "50,00".
		valor.setText("5000");
		assertEquals("50,00", valor.getText().toString());
		tela.findViewById(R.id.layTipoPagamento).performClick();
		// The second item is expected to be Pix at 10%, so the total is 50 * 90 / 100 = 45.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Pix", texto(tela, R.id.txtPagamento));
		assertEquals("10%", texto(tela, R.id.txtValorDesconto));
		assertEquals("R$ 45,00", texto(tela, R.id.txtValorTotal));
	}

	@Test
	public void semTiposDePagamentoAvisaEFecha() {
		CalculadoraDescontoActivity tela = abrir(CalculadoraDescontoActivity.class, null).get();
		assertTrue(mensagem().startsWith("Erro de consistência"));
		// Nothing in this test fetches, so this waits for the fetch the screen itself started
		// before OK is pressed.
		esperar(() -> ConfiguracaoTaxistaSetupObj.carregar(app).getTipo_pagamento() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets any work posted by the OK callback run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tela.isFinishing());
	}
}
