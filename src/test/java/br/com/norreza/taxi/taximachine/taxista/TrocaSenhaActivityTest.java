/*
 * Robolectric tests of the password change screen. Matching fields are sent to the server, which
 * stores the new password, and the screen closes after OK. A wrong current password shows the
 * server's message and keeps the screen open. Mismatched or empty fields are rejected before any
 * request.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrocaSenhaActivityTest extends TesteBase {

	/**
	 * Opens a fresh screen on every call, fills the current, new and repeated password fields and
	 * presses save.
	 */
	private TrocaSenhaActivity trocar(String atual, String nova, String repetida) {
		TrocaSenhaActivity tela = abrir(TrocaSenhaActivity.class, null).get();
		((EditText) tela.findViewById(R.id.edtSenhaAtual)).setText(atual);
		((EditText) tela.findViewById(R.id.edtNovaSenha)).setText(nova);
		((EditText) tela.findViewById(R.id.edtRepetirSenha)).setText(repetida);
		tela.findViewById(R.id.btnSalvarSenha).performClick();
		return tela;
	}

	private String senhaNoServidor() {
		// Reads the first driver's stored password straight from the server data.
		return servidor.getDados().getAsJsonArray("taxistas").get(0).getAsJsonObject().get("senha").getAsString();
	}

	@Test
	public void trocaASenhaNoServidorEFechaAposOk() {
		TrocaSenhaActivity tela = trocar("1234", "5678", "5678");
		esperar(() -> "Senha alterada com sucesso.".equals(mensagem()));
		assertEquals("5678", senhaNoServidor());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the OK click's handling run before checking that the
		// activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tela.isFinishing());
	}

	@Test
	public void senhaAtualErradaMostraAMensagemDoServidor() {
		TrocaSenhaActivity tela = trocar("0000", "5678", "5678");
		esperar(() -> "Senha atual incorreta.".equals(mensagem()));
		assertEquals("1234", senhaNoServidor());
		assertFalse(tela.isFinishing());
	}

	@Test
	public void camposQueNaoConferemNaoSaemDoAparelho() {
		trocar("1234", "5678", "9999");
		// These messages are asserted without waiting, so the checks must happen on the device
		// side before any request; the server password stays 1234.
		assertEquals("A nova senha e a confirmação não conferem.", mensagem());
		trocar("", "5678", "5678");
		assertEquals("Preencha todos os campos.", mensagem());
		assertEquals("1234", senhaNoServidor());
	}
}
