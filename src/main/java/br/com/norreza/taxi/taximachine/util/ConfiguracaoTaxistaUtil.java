/*
 * A stored payment type marks the settings as present. forceUpdate always sends a request carrying
 * the stored driver id and the server token as user id. Its callback saves the response only when
 * the answer is non-null and successful, so a failed call leaves whatever was stored before
 * untouched.
 */
package br.com.norreza.taxi.taximachine.util;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.json.ConfiguracaoTaxistaObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.servico.ConfiguracaoTaxistaService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * Fetches the fleet's settings from the server and stores them.
 */
public class ConfiguracaoTaxistaUtil {

	/**
	 * Fetches the settings when none are stored yet.
	 */
	public static void getConfiguracoesBandeira(Context ctx) {
		if (ConfiguracaoTaxistaSetupObj.carregar(ctx).getTipo_pagamento() == null)
			forceUpdate(ctx);
	}

	public static void forceUpdate(Context ctx) {
		// The callback can run after ctx has gone, so it keeps the application context to save
		// with.
		final Context app = ctx.getApplicationContext();
		ConfiguracaoTaxistaObj obj = new ConfiguracaoTaxistaObj();
		obj.setTaxista_id(TaxiSetupObj.carregar(ctx).getTaxistaID());
		obj.setUser_id(ConfiguracaoObj.carregar(ctx).getRegistroServidor().getToken());
		new ConfiguracaoTaxistaService(ctx, true, new ICallback() {
			@Override
			public void callback(String msgErro, Serializable resposta) {
				if (resposta != null && ((ConfiguracaoTaxistaObj) resposta).isSuccess())
					((ConfiguracaoTaxistaObj) resposta).getResponse().salvar(app);
			}
		}).enviar(obj);
	}
}
