/*
 * Robolectric tests of ride offers on the main screen. A push shows the offer panel with address,
 * request time, id and a countdown, and the panel hides when the countdown ends. Rejecting or
 * accepting is done by moving a SeekBar. Acceptance goes through the server, which gives the ride
 * to the first driver and refuses the second. Other tests cover the details screen's distance from
 * the route endpoint and a support-point push. Offers are sent only after abrirPronta has waited
 * for the screen's data to load.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;

import org.junit.Test;

public class OfertaCorridaTest extends TesteBase {

	/**
	 * Waits until the statistics have filled the ride count and the driver configuration with
	 * payment types is stored, so an offer pushed afterwards finds the screen fully set up.
	 */
	private MainTaxistaActivity abrirPronta() {
		MainTaxistaActivity main = abrirMain();
		esperar(() -> !texto(main, R.id.txtQtdCorridas).isEmpty() && ConfiguracaoTaxistaSetupObj.carregar(app).getTipo_pagamento() != null);
		return main;
	}

	private int painel(MainTaxistaActivity main) {
		return main.findViewById(R.id.layAceitarCorrida).getVisibility();
	}

	@Test
	public void pushMostraOfertaComEnderecoEContagem() {
		MainTaxistaActivity main = abrirPronta();
		pushOferta(corrida("300"), "3001");
		assertEquals(View.VISIBLE, painel(main));
		assertEquals("Av. Atlântica, 1702, Copacabana", texto(main, R.id.corridaEndereco));
		assertEquals("Solicitada às 14:30 pedido via app", texto(main, R.id.txtSolicitacao));
		assertEquals("300", texto(main, R.id.os));
		// The countdown shows 10 in parentheses right after the push.
		assertEquals("(10)", texto(main, R.id.txtCountdown));
	}

	@Test
	public void fimDaContagemEscondeOferta() {
		MainTaxistaActivity main = abrirPronta();
		pushOferta(corrida("300"), "3002");
		// Advancing the looper by 12 s, past the 10 s countdown, lets the panel hide itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(View.GONE, painel(main));
	}

	@Test
	public void rejeitadaNaoVoltaAAparecer() {
		MainTaxistaActivity main = abrirPronta();
		// A deep copy with id 390 is pushed, so the rejection applies to that id and ride 300 in
		// the server data is left unchanged.
		JsonObject oferta = corrida("300").deepCopy();
		oferta.addProperty("id", "390");
		pushOferta(oferta, "3901");
		((SeekBar) main.findViewById(R.id.seekRejeitar)).setProgress(60);
		// Moving the rejection SeekBar to 60 must close the panel immediately, without idling the
		// looper.
		assertEquals(View.GONE, painel(main));
		// The same offer pushed again with a different second argument must stay hidden, so the
		// rejection is tied to the ride id and not to the push.
		pushOferta(oferta, "3902");
		assertEquals(View.GONE, painel(main));
	}

	@Test
	public void primeiroAAceitarLevaOSegundoPerde() {
		PackageInfo waze = new PackageInfo();
		waze.packageName = "com.waze";
		shadowOf(app.getPackageManager()).installPackage(waze);
		MainTaxistaActivity main = abrirPronta();
		pushOferta(corrida("300"), "3003");
		((SeekBar) main.findViewById(R.id.seekAceitar)).setProgress(60);
		// Acceptance is checked in the server data first: ride 300 must now belong to driver 1.
		// Then the local status must become OCUPADO and the details screen must start.
		esperar(() -> new JsonPrimitive("1").equals(corrida("300").get("taxista_id")));
		esperar(() -> TaxiSetupObj.carregar(app).getStatus() == StatusTaxiEnum.OCUPADO);
		Intent detalhes = shadowOf(main).getNextStartedActivity();
		assertEquals(DetalhesCorridaActivity.class.getName(), detalhes.getComponent().getClassName());

		fecharTelas();
		// A second driver, id 2, tries the same ride. The server refuses because the ride already
		// has an owner, so it stays with driver 1 and this driver remains LIVRE.
		logar("2", "maria", "tk2");
		MainTaxistaActivity outro = abrirPronta();
		pushOferta(corrida("300"), "3004");
		((SeekBar) outro.findViewById(R.id.seekAceitar)).setProgress(60);
		esperar(() -> "Esta corrida já foi aceita por outro taxista.".equals(mensagem()));
		assertEquals("1", corrida("300").get("taxista_id").getAsString());
		assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
	}

	@Test
	public void detalhesMostramDistanciaDaRotaDoServidor() {
		// Stores the driver's last position and an accepted ride so the details screen can request
		// a route between them when it starts.
		guardar("UltimaPosicaoSetupObj", "{\"lat\":-22.9259,\"lng\":-43.1765}");
		guardar("SolicitacaoSetupObj", "{\"solicitacao\":{\"id\":\"300\",\"endereco_partida\":\"Av. Atlântica, 1702\",\"lat_partida\":-22.9711,\"lng_partida\":-43.1822,\"statusSolicitacao\":{\"status\":\"A\"}}}");
		DetalhesCorridaActivity detalhes = abrir(DetalhesCorridaActivity.class, null).get();
		// The address comes from the stored ride, while the distance fills later from the server's
		// route reply, shown to one decimal with a comma.
		assertEquals("Av. Atlântica, 1702", texto(detalhes, R.id.corridaEndereco));
		// 5 059.8 m in a straight line between the two points
		esperar(() -> texto(detalhes, R.id.txtPrevisaoDistancia).equals("5,1 km"));
	}

	@Test
	public void pushDePontoDeApoioMostraAPosicaoNaFila() {
		MainTaxistaActivity main = abrirPronta();
		// The push arguments alternate key and value: tipo ponto_apoio, the support point name and
		// queue position 3. The name must also be kept in the saved last-position object.
		push("tipo", "ponto_apoio", "ponto_apoio", "PA Centro", "posicao_fila", "3");
		assertEquals("Ponto de apoio: PA Centro - posição na fila: 3", texto(main, R.id.txtPontoApoio));
		assertEquals(View.VISIBLE, main.findViewById(R.id.txtPontoApoio).getVisibility());
		assertEquals("PA Centro", UltimaPosicaoSetupObj.carregarForceSharedPrefs(app).getPontoApoio());
	}
}
