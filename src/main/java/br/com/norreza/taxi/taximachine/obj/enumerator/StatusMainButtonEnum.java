/*
 * Pairs each main button state with its drawable and its label.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

import android.content.Context;

import br.com.norreza.taxi.taximachine.R;

public enum StatusMainButtonEnum {
	CORRIDA(R.drawable.btn_corrida, R.string.corridas), MAPA(R.drawable.btn_mapa, R.string.mapa);

	private final int drawable;
	private final int texto;

	StatusMainButtonEnum(int drawable, int texto) {
		this.drawable = drawable;
		this.texto = texto;
	}

	/**
	 * The context is not used. The result is the resource id, not a loaded drawable.
	 */
	public int getDrawable(Context ctx) {
		return drawable;
	}

	/**
	 * Unlike getDrawable, this resolves the label to text through the context.
	 */
	public String getText(Context ctx) {
		return ctx.getString(texto);
	}
}
