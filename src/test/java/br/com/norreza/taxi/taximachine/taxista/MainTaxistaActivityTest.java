/*
 * Robolectric tests of the main driver screen against the server's data. The screen opens with the
 * stored login and shows statistics the server computes from finished rides. It marks the taxi
 * busy when the server reports a ride in progress, and shows a passenger cancellation only once.
 * After a communication failure it retries. Tests edit ride records through corrida(...) before
 * opening the screen, and wait on view or stored-state conditions because the data arrives from
 * network calls.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTaxistaActivityTest extends TesteBase {

	@Test
	public void abreComLoginGuardado() {
		MainTaxistaActivity main = abrirMain();
		assertFalse(main.isFinishing());
		assertNotNull(main.findViewById(R.id.txtQtdCorridas));
		assertNotNull(main.findViewById(R.id.tgButton));
		assertNotNull(main.findViewById(R.id.imgMainBotao));
	}

	@Test
	public void semCorridaMostraEstatisticasCalculadasNoServidor() {
		MainTaxistaActivity main = abrirMain();
		// Waiting for the ride count first ensures the statistics reply has been applied before
		// the other fields are read.
		esperar(() -> texto(main, R.id.txtQtdCorridas).equals("2"));
		assertEquals("R$ 65,50", texto(main, R.id.txtValorCorridas));
		ViewGroup tabela = main.findViewById(R.id.layValorPagamento);
		// Two rows are expected in the payment table; txtValorPagamento is found by id, so it
		// reads the first matching view.
		assertEquals(2, tabela.getChildCount());
		assertEquals("Dinheiro", texto(main, R.id.txtValorPagamento));
		assertEquals("1h15", texto(main, R.id.txtHoras));
		assertEquals("4.5", texto(main, R.id.txtMediaAvaliacoes));
		assertEquals(View.VISIBLE, main.findViewById(R.id.imgStar).getVisibility());
	}

	@Test
	public void semAvaliacaoEscondeEstrela() {
		// Setting the rating of rides 101 and 102 to 0 leaves no rated rides, since only ratings
		// above 0 count. The average then shows the no-rating text and the star is GONE.
		corrida("101").addProperty("avaliacao", 0);
		corrida("102").addProperty("avaliacao", 0);
		MainTaxistaActivity main = abrirMain();
		esperar(() -> texto(main, R.id.txtQtdCorridas).equals("2"));
		assertEquals("Sem avaliação", texto(main, R.id.txtMediaAvaliacoes));
		assertEquals(View.GONE, main.findViewById(R.id.imgStar).getVisibility());
	}

	@Test
	public void corridaEmCursoNoServidorDeixaTaxiOcupado() {
		// Assigning ride 300 to driver id 1 with status A makes the server report a ride in
		// progress. The screen must mark the taxi OCUPADO, check the toggle and leave the ride
		// count empty.
		corrida("300").addProperty("taxista_id", "1");
		corrida("300").addProperty("status", "A");
		MainTaxistaActivity main = abrirMain();
		esperar(() -> TaxiSetupObj.carregar(app).getStatus() == StatusTaxiEnum.OCUPADO);
		assertTrue(((ToggleButton) main.findViewById(R.id.tgButton)).isChecked());
		assertEquals("", texto(main, R.id.txtQtdCorridas));
	}

	@Test
	public void corridaCanceladaPeloPassageiroAvisaUmaVezELiberaTaxi() {
		// Starts from a stored OCUPADO status so the test can see the cancellation set the taxi
		// back to LIVRE.
		guardar("TaxiSetupObj", "{\"taxistaID\":\"1\",\"login\":\"joao\",\"status\":\"OCUPADO\"}");
		corrida("300").addProperty("taxista_id", "1");
		corrida("300").addProperty("status", "C");
		corrida("300").addProperty("cancelada_pelo_cliente", true);
		corrida("300").addProperty("motivo_cancelamento", "Desistiu");
		abrirMain();
		esperar(() -> avisoCancelamento() != null);
		assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
		// After dismissing and reopening, a second detail request must not repeat the message,
		// because the server marks the ride as notified on its first report.
		avisoCancelamento().dismiss();
		fecharTelas();
		MainTaxistaActivity main = abrirMain();
		// Waiting for the statistics makes sure the reopened screen's requests have completed
		// before asserting that no cancellation dialog is showing.
		esperar(() -> texto(main, R.id.txtQtdCorridas).equals("2"));
		assertNull(avisoCancelamento());
	}

	/**
	 * The cancellation message, while it shows (the statistics' progress dialog opens after it).
	 */
	private Dialog avisoCancelamento() {
		// isShowing is checked because the list of shown dialogs also keeps dismissed ones;
		// without it, the dialog dismissed earlier would still match at the final assertion.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof AlertDialog
					&& "O passageiro cancelou a corrida: Desistiu".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				return d;
		return null;
	}

	@Test
	public void servidorForaDoArAvisaETentaDeNovo() {
		// With the server stopped, the first requests fail and the screen announces a retry in 10
		// s through a toast.
		servidor.parar();
		MainTaxistaActivity main = abrirMain();
		esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Falha de comunicação. Nova tentativa em 10 s"));
		iniciarServidor();
		// The server is restarted first; advancing the main looper by 10 s then runs the scheduled
		// retry, which must now load the statistics.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		esperar(() -> texto(main, R.id.txtQtdCorridas).equals("2"));
	}
}
