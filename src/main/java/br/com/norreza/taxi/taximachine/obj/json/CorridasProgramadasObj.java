/*
 * Parses the scheduled rides. Each ride adds its date, its time and its advance notice as text.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

public class CorridasProgramadasObj extends DefaultObj {

	private CorridaProgramadaJson[] response;

	public CorridaProgramadaJson[] getResponse() { return response; }

	public static class CorridaProgramadaJson extends CorridaBaseJson {
		/**
		 * Date, time and notice are plain strings, kept as the server sent them.
		 */
		private String data;
		private String hora;
		private String antecedencia;

		public String getData() { return data; }
		public String getHora() { return hora; }
		public String getAntecedencia() { return antecedencia; }
	}
}
