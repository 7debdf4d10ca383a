/*
 * Tests the settings menu: each row starts its own screen, the registration row shows the driver's
 * data from the server, and logging out finishes both the menu and the paused main screen.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.taxista.msgs.ConversasActivity;
import br.com.norreza.taxi.taximachine.taxista.pa.ListaPAActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ConfiguracaoTaxistaTest extends TesteBase {

	@Test
	public void cadaLinhaAbreSuaTela() {
		ConfiguracaoTaxistaActivity conf = abrir(ConfiguracaoTaxistaActivity.class, null).get();
		// Each pair holds a row's view id and the activity its click must start.
		Object[][] linhas = { { R.id.layListaPA, ListaPAActivity.class }, { R.id.layConfSobre, SobreTaxistaActivity.class },
				{ R.id.laySenha, TrocaSenhaActivity.class }, { R.id.layMensagens, ConversasActivity.class },
				{ R.id.layParametrizacoes, ParametrizacaoActivity.class }, { R.id.layAutorizacao, AutorizacaoActivity.class },
				{ R.id.layHistorico, MinhasCorridasActivity.class }, { R.id.layCalculadora, CalculadoraDescontoActivity.class },
				{ R.id.layAberturaDeCorrida, AbrirCorridaActivity.class } };
		for (Object[] linha : linhas) {
			conf.findViewById((Integer) linha[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// latest click.
			assertEquals(((Class<?>) linha[1]).getName(), shadowOf(conf).getNextStartedActivity().getComponent().getClassName());
		}
		// Sobre is checked apart for its header title and for the back button finishing it.
		SobreTaxistaActivity sobre = abrir(SobreTaxistaActivity.class, null).get();
		assertEquals("Sobre", texto(sobre, R.id.txtHeader));
		sobre.findViewById(R.id.btnBackHeader).performClick();
		assertTrue(sobre.isFinishing());
	}

	@Test
	public void cadastroMostraOsDadosDoServidor() {
		ConfiguracaoTaxistaActivity conf = abrir(ConfiguracaoTaxistaActivity.class, null).get();
		conf.findViewById(R.id.layCadastro).performClick();
		// The click starts the screen only after the server answers; peek leaves the intent for
		// getNextStartedActivity below.
		esperar(() -> shadowOf(conf).peekNextStartedActivity() != null);
		// The screen is opened with the very intent the menu started, so its data comes from the
		// server's answer.
		CadastroTaxistaActivity cadastro = abrir(CadastroTaxistaActivity.class, shadowOf(conf).getNextStartedActivity()).get();
		assertEquals("João da Silva", texto(cadastro, R.id.txtNome));
		assertEquals("12345678909", texto(cadastro, R.id.txtCpf));
		assertEquals("Rio de Janeiro/RJ", texto(cadastro, R.id.txtCidade));
		assertEquals("ABC1D23", texto(cadastro, R.id.txtPlaca));
		assertEquals("Português, Inglês", texto(cadastro, R.id.txtIdiomas));
	}

	@Test
	public void sairEncerraASessaoEFechaATelaPrincipal() {
		// Main is paused as if the menu covered it.
		ActivityController<MainTaxistaActivity> main = abrir(MainTaxistaActivity.class, null).windowFocusChanged(true);
		main.pause();
		ConfiguracaoTaxistaActivity conf = abrir(ConfiguracaoTaxistaActivity.class, null).get();
		conf.findViewById(R.id.layConfSair).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(conf.isFinishing());
		// The assertion comes only after main resumes and regains focus, where it reacts to the
		// ended session.
		main.resume().windowFocusChanged(true);
		assertTrue(main.get().isFinishing());
	}
}
