/*
 * Holds the current ride as loaded from preferences; updateFromDetalhesCorrida and
 * salvarDistancias write it back, and apagar clears it.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.norreza.taxi.taximachine.obj.json.SolicitarTaxiObj;

import java.io.Serializable;

/**
 * The driver's current ride, with the route's distance and time and how it was cancelled.
 */
public class SolicitacaoSetupObj extends SetupObj {

	/**
	 * Static, so Gson does not store it, and every instance shares the value for the life of the
	 * process.
	 */
	private static String horaSolicitacao;

	private SolicitarTaxiObj solicitacao = new SolicitarTaxiObj();
	private String km;
	private String sec;
	private boolean corridaCoorporativa;
	private boolean canceladaPeloCliente;
	private MotivoCancelamento motivoCancelamento = new MotivoCancelamento();

	public static SolicitacaoSetupObj carregar(Context ctx) {
		return carregar(ctx, SolicitacaoSetupObj.class);
	}

	public static void setHoraSolicitacao(String hora) {
		horaSolicitacao = hora;
	}

	/**
	 * Takes the ride the server holds as the current one, and stores it.
	 */
	public void updateFromDetalhesCorrida(Context ctx, DetalhesCorridaTaxistaObj.DetalhesCorridaTaxistaJson corrida) {
		// Replaces the ride wholesale; km, sec and corridaCoorporativa keep their values and are
		// saved along with it.
		solicitacao = new SolicitarTaxiObj(corrida);
		canceladaPeloCliente = corrida.isCancelada_pelo_cliente();
		// Writes into the existing MotivoCancelamento, so an object taken earlier from
		// getMotivoCancelamento sees the new reason.
		motivoCancelamento.motivo = corrida.getMotivo_cancelamento();
		salvar(ctx);
	}

	/**
	 * Forgets the ride, here and in storage.
	 */
	@Override
	public void apagar(Context ctx) {
		// Resets the ride and cancellation fields in memory; km, sec and corridaCoorporativa keep
		// their values in this instance, though the stored entry is removed.
		solicitacao = new SolicitarTaxiObj();
		canceladaPeloCliente = false;
		motivoCancelamento = new MotivoCancelamento();
		super.apagar(ctx);
	}

	public void salvarDistancias(Context ctx) {
		// setKm and setSec change memory only; this call is what stores them.
		salvar(ctx);
	}

	public SolicitarTaxiObj getSolicitacao() { return solicitacao; }
	public void setKm(String km) { this.km = km; }
	public void setSec(String sec) { this.sec = sec; }
	public void setCorridaCoorporativa(boolean corridaCoorporativa) { this.corridaCoorporativa = corridaCoorporativa; }
	public boolean getCanceladaPeloCliente() { return canceladaPeloCliente; }
	public MotivoCancelamento getMotivoCancelamento() { return motivoCancelamento; }

	public static class MotivoCancelamento implements Serializable {
		private String motivo;

		public String getMotivoCorreto() { return motivo; }
	}
}
