/*
 * Subclasses add static carregar methods that pass their own class to the protected carregar, and
 * call salvar or apagar to write or remove their entry.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * What the app keeps between runs: each object is stored as JSON in the shared preferences
 * file SHARED_PREFS, under its class's simple name.
 */
public abstract class SetupObj implements Serializable {

	public static final String SHARED_PREFS = "SHARED_PREFS";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The stored object, or a new one with its defaults when none is stored.
	 */
	protected static <T extends SetupObj> T carregar(Context ctx, Class<T> classe) {
		// A missing key yields "{}", which Gson turns into an instance that keeps the class's
		// field initializers.
		return new Gson().fromJson(prefs(ctx).getString(classe.getSimpleName(), "{}"), classe);
	}

	public void salvar(Context ctx) {
		// The key is the runtime class's simple name, so renaming a class loses its stored data;
		// commit writes synchronously.
		prefs(ctx).edit().putString(getClass().getSimpleName(), new Gson().toJson(this)).commit();
	}

	public void apagar(Context ctx) {
		prefs(ctx).edit().remove(getClass().getSimpleName()).commit();
	}
}
