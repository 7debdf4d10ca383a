/*
 * Answers with the driver's current ride. AceitarCorridaObj extends this class, so an accepted
 * ride arrives in the same shape. SolicitarTaxiObj copies the ride's id, status and pickup fields
 * from the nested response.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Asks for the driver's current ride; the answer holds it, or nothing when there is none.
 */
public class DetalhesCorridaTaxistaObj extends DefaultObj {

	private DetalhesCorridaTaxistaJson response;

	public DetalhesCorridaTaxistaJson getResponse() { return response; }

	public static class DetalhesCorridaTaxistaJson implements Serializable {
		private String id;
		/**
		 * A StatusSolicitacaoEnum code. SolicitarTaxiObj copies it into its own status.
		 */
		private String status;
		private String endereco_partida;
		private String bairro_partida;
		/**
		 * Boxed, so a ride without pickup coordinates gives null. Check before unboxing.
		 */
		private Double lat_partida;
		private Double lng_partida;
		/**
		 * Filled when the ride was cancelled. cancelada_pelo_cliente is false when the answer
		 * leaves it out.
		 */
		private String motivo_cancelamento;
		private boolean cancelada_pelo_cliente;

		public String getId() { return id; }
		public String getStatus() { return status; }
		public String getEndereco_partida() { return endereco_partida; }
		public String getBairro_partida() { return bairro_partida; }
		public Double getLat_partida() { return lat_partida; }
		public Double getLng_partida() { return lng_partida; }
		public String getMotivo_cancelamento() { return motivo_cancelamento; }
		public boolean isCancelada_pelo_cliente() { return cancelada_pelo_cliente; }
	}
}
