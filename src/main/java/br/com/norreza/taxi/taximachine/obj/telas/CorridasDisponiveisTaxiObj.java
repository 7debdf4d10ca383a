/*
 * One process-wide holder for the current offers array: the setter replaces the reference and the
 * getter returns it, null until first set; CorridasActivity substitutes an empty array for null.
 */
package br.com.norreza.taxi.taximachine.obj.telas;

import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;

/**
 * The offers the main screen hands to the ride list.
 */
public class CorridasDisponiveisTaxiObj {

	private static CorridasDisponiveisTaxiObj instance;

	private CorridasDisponiveisObj.CorridaJson[] corridasJson;

	public static CorridasDisponiveisTaxiObj getInstance() {
		if (instance == null)
			instance = new CorridasDisponiveisTaxiObj();
		return instance;
	}

	public CorridasDisponiveisObj.CorridaJson[] getCorridasJson() { return corridasJson; }
	public void setCorridasJson(CorridasDisponiveisObj.CorridaJson[] corridasJson) { this.corridasJson = corridasJson; }
}
