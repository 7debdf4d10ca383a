/*
 * The status sent is a StatusTaxiEnum code. ServicesControllerActivity stores the returned count
 * as text.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

/**
 * Sends the taxi's status; the answer counts the drivers active now.
 */
public class AlterarStatusTaxiObj extends DefaultObj {

	private String status;
	private int taxistas_ativos;

	public void setStatus(String status) { this.status = status; }
	public int getTaxistas_ativos() { return taxistas_ativos; }
}
