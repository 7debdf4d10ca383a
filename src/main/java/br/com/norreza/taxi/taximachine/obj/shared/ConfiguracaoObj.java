/*
 * Stored by SetupObj under the key ConfiguracaoObj and read back by carregar; the token inside
 * RegistroServidor is what requests send as user_id.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

import java.io.Serializable;

/**
 * The session the login stored: the token the server gave this device.
 */
public class ConfiguracaoObj extends SetupObj {

	/**
	 * Initialized so getRegistroServidor is non-null on a fresh load; the token inside stays null
	 * until one is stored.
	 */
	private RegistroServidor registroServidor = new RegistroServidor();

	public static ConfiguracaoObj carregar(Context ctx) {
		return carregar(ctx, ConfiguracaoObj.class);
	}

	public RegistroServidor getRegistroServidor() { return registroServidor; }

	public static class RegistroServidor implements Serializable {
		private String token;

		public String getToken() { return token; }
	}
}
