/*
 * Parses the pending rides pushed by the server or fetched from it. Each ride carries its request
 * time and its distance.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

public class CorridasPendentesObj extends DefaultObj {

	/**
	 * A plain array of rides. It may be null when the answer has none.
	 */
	private CorridaPendenteJson[] response;

	public CorridaPendenteJson[] getResponse() { return response; }

	public static class CorridaPendenteJson extends CorridaBaseJson {
		private String data_hora_solicitacao;
		/**
		 * Boxed, so it can be null when the server leaves the distance out.
		 */
		private Double distancia_km;

		public String getData_hora_solicitacao() { return data_hora_solicitacao; }
		public Double getDistancia_km() { return distancia_km; }
	}
}
