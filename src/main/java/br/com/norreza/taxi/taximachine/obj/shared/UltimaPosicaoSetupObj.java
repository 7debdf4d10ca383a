/*
 * Each carregarForceSharedPrefs call reads a new object from preferences; the setters change only
 * that object until salvar stores it.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

/**
 * The taxi's last known position (0, 0 while unknown) and its place at the ponto de apoio.
 */
public class UltimaPosicaoSetupObj extends SetupObj {

	/**
	 * Boxed but initialized, so the getters return 0.0 rather than null when no position was
	 * stored.
	 */
	private Double lat = 0d;
	private Double lng = 0d;
	private String pontoApoio;
	private String posicaoFilaPA;
	private String textoPunicao;

	public static UltimaPosicaoSetupObj carregarForceSharedPrefs(Context ctx) {
		return carregar(ctx, UltimaPosicaoSetupObj.class);
	}

	public Double getLat() { return lat; }
	public Double getLng() { return lng; }
	public String getPontoApoio() { return pontoApoio; }
	public String getPosicaoFilaPA() { return posicaoFilaPA; }
	public String getTextoPunicao() { return textoPunicao; }

	public void setPosicao(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	/**
	 * Sets all three together; passing null clears each one.
	 */
	public void setPontoApoio(String pontoApoio, String posicaoFilaPA, String textoPunicao) {
		this.pontoApoio = pontoApoio;
		this.posicaoFilaPA = posicaoFilaPA;
		this.textoPunicao = textoPunicao;
	}
}
