/*
 * Ride list kinds, identified by their position in the declaration.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

public enum TipoCorridaEnum {
	DISPONIVEIS, PENDENTES, PROGRAMADAS;

	public int getID() {
		return ordinal();
	}

	/**
	 * The inverse of getID, so 1 gives PENDENTES. Reordering the constants changes every id, and
	 * an id outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static TipoCorridaEnum getEnumFromID(int id) {
		return values()[id];
	}
}
