/*
 * Tests the ride screens against the local server. Each tab of the rides screen lists its rides,
 * and a pending-rides push opens that tab. Sliding to accept a pending ride assigns it to the
 * driver on the server. A scheduled ride shows its date and lead time with no sliders, and a
 * recycled list row drops the previous ride's highlight.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.obj.enumerator.TipoCorridaEnum;
import br.com.norreza.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.norreza.taxi.taximachine.taxista.corridasadapter.CorridasAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

public class CorridasTest extends TesteBase {

	private String linha(ListView lista, int posicao, int id) {
		// Builds a fresh row for that position, passing no view to reuse.
		View linha = lista.getAdapter().getView(posicao, null, lista);
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	@Test
	public void cadaAbaListaAsCorridasDoServidor() {
		MainTaxistaActivity main = abrirMain();
		// A non-empty ride count shows the main screen's first server call has answered.
		esperar(() -> !texto(main, R.id.txtQtdCorridas).isEmpty());
		// Ride 300 is offered by push, so it becomes the available ride the first tab lists.
		pushOferta(corrida("300"), "3010");
		// The main button starts the rides screen, which the test then opens from that intent.
		main.findViewById(R.id.imgMainBotao).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		CorridasActivity corridas = abrir(CorridasActivity.class, it).get();
		ListView lista = corridas.findViewById(R.id.lstCorridas);
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Av. Atlântica, 1702, Copacabana", linha(lista, 0, R.id.txtEndereco));

		corridas.findViewById(R.id.btnPendentes).performClick();
		// This waits until the tab has an adapter again before reading its rows.
		esperar(() -> lista.getAdapter() != null);
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Rua do Catete, 200, Catete", linha(lista, 0, R.id.txtEndereco));
		// Pix at 10% with no company, in the form formatTipoPagamento builds.
		assertEquals("Pix (10% off)", linha(lista, 0, R.id.txtPagamento));

		corridas.findViewById(R.id.btnProgramadas).performClick();
		esperar(() -> lista.getAdapter() != null);
		assertEquals("Rua Voluntários da Pátria, 50, Botafogo", linha(lista, 0, R.id.txtEndereco));
		// For a scheduled ride the row shows the formatted date, the hour as "14h30" and the lead
		// time in minutes.
		assertEquals("20/12/2026 - 14h30  (antec. 30 min)", linha(lista, 0, R.id.txtAgenda));
	}

	@Test
	public void pushDeCorridasPendentesAbreAAbaPendentes() {
		MainTaxistaActivity main = abrirMain();
		push("tipo", "corridas_pendentes", "json", "{\"success\":true}");
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(CorridasActivity.class.getName(), it.getComponent().getClassName());
		// The push opens the rides screen on the pending tab through the mostrar_aba_padrao extra.
		assertEquals(TipoCorridaEnum.PENDENTES.getID(), it.getIntExtra("mostrar_aba_padrao", -1));
	}

	@Test
	public void aceitarCorridaPendenteAPartirDaLista() {
		Intent abrir = new Intent(app, CorridasActivity.class).putExtra("mostrar_aba_padrao", TipoCorridaEnum.PENDENTES.getID());
		CorridasActivity corridas = abrir(CorridasActivity.class, abrir).get();
		ListView lista = corridas.findViewById(R.id.lstCorridas);
		esperar(() -> lista.getAdapter() != null);
		// Clicking the first pending ride starts the detail screen for it.
		shadowOf(lista).performItemClick(0);
		Intent it = shadowOf(corridas).getNextStartedActivity();
		CorridasDetalheActivity detalhe = abrir(CorridasDetalheActivity.class, it).get();
		assertEquals("Rua do Catete, 200, Catete - Rio de Janeiro", texto(detalhe, R.id.corridaEndereco));
		// Pending rides get no reject slider.
		assertEquals(View.GONE, detalhe.findViewById(R.id.laySlideRejeitar).getVisibility());
		((SeekBar) detalhe.findViewById(R.id.seekAceitar)).setProgress(60);
		esperar(() -> new JsonPrimitive("1").equals(corrida("400").get("taxista_id")));
		esperar(detalhe::isFinishing);
	}

	@Test
	public void corridaProgramadaMostraDataEHoraSemDeslizadores() {
		// Ride 500 is turned into the object the detail screen receives through the Intent.
		CorridasProgramadasObj.CorridaProgramadaJson programada = new Gson().fromJson(corrida("500"), CorridasProgramadasObj.CorridaProgramadaJson.class);
		Intent it = new Intent(app, CorridasDetalheActivity.class)
				.putExtra("br.com.norreza.taximachine.tipo.corridas", TipoCorridaEnum.PROGRAMADAS.getID())
				.putExtra(Intent.EXTRA_INTENT, programada);
		CorridasDetalheActivity detalhe = abrir(CorridasDetalheActivity.class, it).get();
		assertEquals("20/12/2026 - 14h30", texto(detalhe, R.id.txtDataHora));
		assertEquals("30 minutos", texto(detalhe, R.id.txtMinutosAntecedencia));
		assertEquals(View.GONE, detalhe.findViewById(R.id.laySlideAceitar).getVisibility());
		assertEquals(View.GONE, detalhe.findViewById(R.id.laySlideRejeitar).getVisibility());
		assertTrue(detalhe.findViewById(R.id.layAgendamento).getVisibility() == View.VISIBLE);
	}

	@Test
	public void linhaReusadaPerdeOAlertaECorridaSemHoraAbre() {
		JsonObject comDesconto = corrida("500").deepCopy();
		// Only this copy carries a discount, so only its row should get a background.
		comDesconto.addProperty("perc_desconto", 10);
		JsonObject semHora = corrida("500").deepCopy();
		// This copy has no hora, which checks that a ride without a time still formats and opens.
		semHora.remove("hora");
		CorridasProgramadasObj.CorridaProgramadaJson[] programadas = new Gson().fromJson("[" + comDesconto + "," + semHora + "]", CorridasProgramadasObj.CorridaProgramadaJson[].class);
		ListView lista = new ListView(app);
		CorridasAdapter adapter = CorridasAdapter.createAdapter(app, programadas);
		View linha = adapter.getView(0, null, lista);
		assertNotNull(linha.findViewById(R.id.layCorridaTaxistaRow).getBackground());
		// the list hands the same row on to the next ride
		adapter.getView(1, linha, lista);
		// Reusing the view must clear the background the discounted ride set on it.
		assertNull(linha.findViewById(R.id.layCorridaTaxistaRow).getBackground());
		// Even with no hora, the agenda text still starts with the date.
		assertTrue(((TextView) linha.findViewById(R.id.txtAgenda)).getText().toString().startsWith("20/12/2026"));

		Intent it = new Intent(app, CorridasDetalheActivity.class)
				.putExtra("br.com.norreza.taximachine.tipo.corridas", TipoCorridaEnum.PROGRAMADAS.getID())
				.putExtra(Intent.EXTRA_INTENT, programadas[1]);
		CorridasDetalheActivity detalhe = abrir(CorridasDetalheActivity.class, it).get();
		// The detail screen opens and shows the date even though hora is missing.
		assertTrue(texto(detalhe, R.id.txtDataHora).startsWith("20/12/2026"));
	}
}
