/*
 * Holds the ride as storage keeps it. It can be built from the server's ride details, and
 * StatusSolicitacaoEnum.isSolicitacaoAtiva reads its status.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The ride the driver is serving: where the passenger waits and the ride's status.
 */
public class SolicitarTaxiObj extends DefaultObj {

	private String id;
	private String endereco_partida;
	private String bairro_partida;
	private Double lat_partida;
	private Double lng_partida;
	/**
	 * Never null after construction, so getStatusSolicitacao().getStatus() cannot fail at this
	 * step, although the status itself may be null.
	 */
	private StatusSolicitacaoObj statusSolicitacao = new StatusSolicitacaoObj();

	/**
	 * Leaves every field null, so isSolicitacaoAtiva reads such a ride as not active.
	 */
	public SolicitarTaxiObj() {
	}

	/**
	 * Copies the pickup place, the coordinates and the status from the server's ride details. The
	 * argument must not be null.
	 */
	public SolicitarTaxiObj(DetalhesCorridaTaxistaObj.DetalhesCorridaTaxistaJson corrida) {
		id = corrida.getId();
		endereco_partida = corrida.getEndereco_partida();
		bairro_partida = corrida.getBairro_partida();
		lat_partida = corrida.getLat_partida();
		lng_partida = corrida.getLng_partida();
		statusSolicitacao.status = corrida.getStatus();
	}

	public String getId() { return id; }
	public String getEndereco_partida() { return endereco_partida; }
	public String getBairro_partida() { return bairro_partida; }
	public Double getLat_partida() { return lat_partida; }
	public Double getLng_partida() { return lng_partida; }
	public StatusSolicitacaoObj getStatusSolicitacao() { return statusSolicitacao; }

	public static class StatusSolicitacaoObj implements Serializable {
		private String status;

		public String getStatus() { return status; }
	}
}
