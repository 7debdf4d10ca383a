package br.com.norreza.taxi.taximachine.obj.enumerator;

import android.content.Context;

import br.com.norreza.taxi.taximachine.R;

/**
 * Taxi status codes and their display texts.
 */
public enum StatusTaxiEnum {
	LIVRE("L", R.string.statusLivre), OCUPADO("O", R.string.statusOcupado);

	private final String data;
	private final int texto;

	StatusTaxiEnum(String data, int texto) {
		this.data = data;
		this.texto = texto;
	}

	public String getData() {
		return data;
	}

	public static String getText(String data, Context ctx) {
		// Only "O" shows the OCUPADO text. Any other value, null included, shows the LIVRE text.
		return ctx.getString(OCUPADO.data.equals(data) ? OCUPADO.texto : LIVRE.texto);
	}
}
