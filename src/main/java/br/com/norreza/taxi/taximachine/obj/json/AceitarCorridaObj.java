/*
 * In the code shown, the request fields are only set and corrida_perdida is only read. The
 * accepted ride itself comes back in the response inherited from DetalhesCorridaTaxistaObj, which
 * ServicesControllerActivity stores.
 */
package br.com.norreza.taxi.taximachine.obj.json;

/**
 * Accepts a ride; the answer carries the ride as the current one, or says that another driver
 * took it first.
 */
public class AceitarCorridaObj extends DetalhesCorridaTaxistaObj {

	private String id;
	private String versao;
	private int estadoAceite;
	private boolean corrida_perdida;

	public void setId(String id) { this.id = id; }
	public void setVersao(String versao) { this.versao = versao; }
	public void setEstadoAceite(int estadoAceite) { this.estadoAceite = estadoAceite; }
	public boolean isCorrida_perdida() { return corrida_perdida; }
}
