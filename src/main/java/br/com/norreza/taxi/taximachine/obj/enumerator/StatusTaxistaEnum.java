/*
 * Account states of a driver.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

public enum StatusTaxistaEnum {
	ATIVO, INATIVO, REJEITADO
}
