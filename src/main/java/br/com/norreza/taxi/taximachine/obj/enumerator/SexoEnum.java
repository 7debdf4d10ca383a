/*
 * Maps a sex code to its localized description through string resources.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

import android.content.Context;

import br.com.norreza.taxi.taximachine.R;

public enum SexoEnum {
	MASCULINO("M", R.string.masculino), FEMININO("F", R.string.feminino);

	private final String codigo;
	private final int descricao;

	SexoEnum(String codigo, int descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * The description of a code, or null for an unknown one.
	 */
	public static String getDescription(Context ctx, String codigo) {
		// A linear scan over the two constants. A null code matches nothing and gives null,
		// because equals is called on the constant's code. For example, "F" gives the feminino
		// text.
		for (SexoEnum s : values()) {
			if (s.codigo.equals(codigo))
				return ctx.getString(s.descricao);
		}
		return null;
	}
}
