/*
 * Maps the driver's tie to the taxi to its localized description.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

import android.content.Context;

import br.com.norreza.taxi.taximachine.R;

public enum VinculoEnum {
	PROPRIETARIO("P", R.string.proprietario), AUXILIAR("A", R.string.auxiliar);

	private final String codigo;
	private final int descricao;

	VinculoEnum(String codigo, int descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * The description of a code, or null for an unknown one.
	 */
	public static String getDescription(Context ctx, String codigo) {
		// A null or unknown code matches no constant and gives null. For example, "A" gives the
		// auxiliar text.
		for (VinculoEnum v : values()) {
			if (v.codigo.equals(codigo))
				return ctx.getString(v.descricao);
		}
		return null;
	}
}
