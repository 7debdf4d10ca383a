/*
 * Immutable value built by PushObjFactory for every push kind other than the two ride kinds.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

/**
 * A push that carries no rides: its kind and, for a ponto de apoio push, the point and the
 * taxi's place in its queue.
 */
public class PushPayloadObj {

	private final String tipo;
	private final String pontoApoio;
	private final String posicaoFila;

	/**
	 * For kinds other than ponto de apoio, pontoApoio and posicaoFila are usually null.
	 */
	public PushPayloadObj(String tipo, String pontoApoio, String posicaoFila) {
		this.tipo = tipo;
		this.pontoApoio = pontoApoio;
		this.posicaoFila = posicaoFila;
	}

	public String getTipo() { return tipo; }
	public String getPontoApoio() { return pontoApoio; }
	public String getPosicaoFila() { return posicaoFila; }
}
