/*
 * A static slot guarded by the class lock: each set replaces the stored offers, and the getter
 * returns them without clearing, null before any set.
 */
package br.com.norreza.taxi.taximachine.servico;

import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;

/**
 * Keeps the last offers pushed until the main screen shows them.
 */
public class CorridasDisponiveisService {

	private static CorridasDisponiveisObj corridasDisponiveis;

	public static synchronized void setCorridasDisponiveis(CorridasDisponiveisObj obj) {
		corridasDisponiveis = obj;
	}

	public static synchronized CorridasDisponiveisObj getCorridaDisponivelPopupTaxista() {
		return corridasDisponiveis;
	}
}
