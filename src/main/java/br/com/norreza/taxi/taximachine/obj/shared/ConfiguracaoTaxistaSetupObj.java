/*
 * Read-only view of the fleet settings persisted as JSON under ConfiguracaoTaxistaSetupObj; fields
 * missing from the stored JSON keep their Java defaults.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.json.TipoPagamentoObj;

/**
 * The fleet's settings, as the server last sent them.
 */
public class ConfiguracaoTaxistaSetupObj extends SetupObj {

	private TipoPagamentoObj[] tipo_pagamento;
	private String sigla_moeda;
	/**
	 * Stays 10 when the stored JSON has no tempo_espera, because Gson runs this initializer
	 * through the implicit no-arg constructor.
	 */
	private int tempo_espera = 10;
	private boolean confirma_mudanca_status_taxi;
	private String nome_cidade;

	public static ConfiguracaoTaxistaSetupObj carregar(Context ctx) {
		return carregar(ctx, ConfiguracaoTaxistaSetupObj.class);
	}

	public TipoPagamentoObj[] getTipo_pagamento() { return tipo_pagamento; }
	public String getSiglaMoeda() { return sigla_moeda; }
	/**
	 * Boxes the int field, so this never returns null.
	 */
	public Integer getTempo_espera() { return tempo_espera; }
	public boolean isConfirma_mudanca_status_taxi() { return confirma_mudanca_status_taxi; }
	public String getNomeCidadeBandeira() { return nome_cidade; }
}
