/*
 * Robolectric tests of the busy/free toggle on the main screen. Without a confirmation setting, a
 * click sets OCUPADO locally and status "O" on the server, and stores the active-driver count and
 * a notification. With confirmation enabled, answering No reverts the button and sends nothing.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ToggleButton;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StatusTaxiTest extends TesteBase {

	/**
	 * Reads the first entry of the server's taxistas list directly, to check what the status
	 * request stored.
	 */
	private JsonObject taxista() {
		return servidor.getDados().getAsJsonArray("taxistas").get(0).getAsJsonObject();
	}

	@Test
	public void cliqueSemConfirmacaoDeixaOcupadoNoServidor() {
		MainTaxistaActivity main = abrirMain();
		((ToggleButton) main.findViewById(R.id.tgButton)).performClick();
		esperar(() -> TaxiSetupObj.carregar(app).getStatus() == StatusTaxiEnum.OCUPADO);
		assertEquals("O", taxista().get("status").getAsString());
		// The expected count of 1 is the taxistas_ativos value returned by the server in its
		// status reply.
		assertEquals("1", TaxiSetupObj.carregar(app).getTaxistasAtivos());
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		assertEquals("Ocupado", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
	}

	@Test
	public void naoNaConfirmacaoVoltaOBotaoENadaEnvia() {
		// A stored configuration with confirma_mudanca_status_taxi true makes the click open a
		// confirmation dialog instead of sending at once.
		guardar("ConfiguracaoTaxistaSetupObj", "{\"tipo_pagamento\":[],\"confirma_mudanca_status_taxi\":true}");
		MainTaxistaActivity main = abrirMain();
		ToggleButton botao = main.findViewById(R.id.tgButton);
		botao.performClick();
		// The button already shows checked while the dialog is open; the negative answer must
		// uncheck it.
		assertTrue(botao.isChecked());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(botao.isChecked());
		// A JSON null status on the server shows that no status change reached it.
		assertTrue(taxista().get("status").isJsonNull());
		assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
	}
}
