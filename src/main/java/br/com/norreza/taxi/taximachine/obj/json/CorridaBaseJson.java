/*
 * The three ride kinds extend this class, so screens can show the pickup place, the notes, the
 * payment and the discount of any ride through one type.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import java.io.Serializable;

/**
 * Fields shared by the three kinds of ride (available, pending and scheduled).
 */
public class CorridaBaseJson implements Serializable {

	/**
	 * The ride's id, which is also checked against the rejection list in CorridasDisponiveisObj.
	 */
	private String id;
	private String endereco_partida;
	private String bairro_partida;
	private String nome_cidade_partida;
	private String observacao;
	private String aviso_taxista;
	private String tipo_pagamento;
	private String nomeEmpresa;
	/**
	 * Boxed, so a ride without a discount gives null instead of 0.
	 */
	private Integer perc_desconto;
	/**
	 * Primitive flags, false when the answer leaves them out. This one is read through
	 * getSolicitacao_via_app, not an is-getter.
	 */
	private boolean solicitacao_via_app;
	private String nome_bandeira_chamada;
	private boolean pedido_via_ticket;
	private boolean pedido_via_voucher;

	public String getId() { return id; }
	public String getEndereco_partida() { return endereco_partida; }
	public String getBairro_partida() { return bairro_partida; }
	public String getNome_cidade_partida() { return nome_cidade_partida; }
	public String getObservacao() { return observacao; }
	public String getAviso_taxista() { return aviso_taxista; }
	public String getTipo_pagamento() { return tipo_pagamento; }
	public String getNomeEmpresa() { return nomeEmpresa; }
	public Integer getPerc_desconto() { return perc_desconto; }
	public boolean getSolicitacao_via_app() { return solicitacao_via_app; }
	public String getNome_bandeira_chamada() { return nome_bandeira_chamada; }
	public boolean isPedido_via_ticket() { return pedido_via_ticket; }
	public boolean isPedido_via_voucher() { return pedido_via_voucher; }
}
