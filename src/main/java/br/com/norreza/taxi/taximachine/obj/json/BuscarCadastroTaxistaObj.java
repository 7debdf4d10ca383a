/*
 * The request sets only id. The answer's fields are only read through getters, and all of it
 * implements Serializable, so the whole registration can be kept or passed as one object. The
 * nested city, state and language types mirror the nested parts of the answer.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Asks for the driver's registration as the server holds it.
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {

	private String id;
	private BuscarCadastroTaxistaJson response;

	public void setId(String id) { this.id = id; }
	public BuscarCadastroTaxistaJson getResponse() { return response; }

	/**
	 * The registration fields, grouped as personal data, payment and card data, the driver's
	 * licence and bank account, what the driver accepts, photo ids, languages and city. Fields
	 * that are never filled stay null.
	 */
	public static class BuscarCadastroTaxistaJson implements Serializable {
		/**
		 * mensagem is a field of the registration and is separate from the message inherited from
		 * DefaultObj.
		 */
		private String nome, cpf, email, telefone, endereco, bairro, cep, complemento, data_nascimento, sexo, vinculo, mensagem;
		private String forma_pagamento, bandeira_cartao, codigo_seguranca_cartao, nome_cartao, numero_cartao, validade_cartao;
		private String numero_cnh, cpf_titular_conta, nome_titular_conta, numero_banco, numero_agencia, numero_conta;
		/**
		 * Boxed, so each can be null as well as true or false. Callers must check for null before
		 * unboxing or testing these values.
		 */
		private Boolean aceita_cartao_credito, aceita_cartao_debito, aceita_animais, aceita_encomendas, aceita_ticket, aceita_voucher;
		/**
		 * Boxed ids, null when there is no photo.
		 */
		private Integer foto_autonomia_frente_id, foto_autonomia_verso_id, foto_rosto_id;
		/**
		 * Starts as an empty array rather than null, so an object built without languages gives
		 * zero entries.
		 */
		private Idioma[] idiomas = new Idioma[0];
		/**
		 * No initializer, so a registration without a city gives null here. Check it before
		 * calling getUf.
		 */
		private Cidade cidade;

		public String getNome() { return nome; }
		public String getCpf() { return cpf; }
		public String getEmail() { return email; }
		public String getTelefone() { return telefone; }
		public String getEndereco() { return endereco; }
		public String getBairro() { return bairro; }
		public String getCep() { return cep; }
		public String getComplemento() { return complemento; }
		public String getData_nascimento() { return data_nascimento; }
		public String getSexo() { return sexo; }
		public String getVinculo() { return vinculo; }
		public String getMensagem() { return mensagem; }
		public String getForma_pagamento() { return forma_pagamento; }
		public String getBandeira_cartao() { return bandeira_cartao; }
		public String getCodigo_seguranca_cartao() { return codigo_seguranca_cartao; }
		public String getNome_cartao() { return nome_cartao; }
		public String getNumero_cartao() { return numero_cartao; }
		public String getValidade_cartao() { return validade_cartao; }
		public String getNumero_cnh() { return numero_cnh; }
		public String getCpf_titular_conta() { return cpf_titular_conta; }
		public String getNome_titular_conta() { return nome_titular_conta; }
		public String getNumero_banco() { return numero_banco; }
		public String getNumero_agencia() { return numero_agencia; }
		public String getNumero_conta() { return numero_conta; }
		public Boolean getAceita_cartao_credito() { return aceita_cartao_credito; }
		public Boolean getAceita_cartao_debito() { return aceita_cartao_debito; }
		public Boolean getAceita_animais() { return aceita_animais; }
		public Boolean getAceita_encomendas() { return aceita_encomendas; }
		public Boolean getAceita_ticket() { return aceita_ticket; }
		public Boolean getAceita_voucher() { return aceita_voucher; }
		public Integer getFoto_autonomia_frente_id() { return foto_autonomia_frente_id; }
		public Integer getFoto_autonomia_verso_id() { return foto_autonomia_verso_id; }
		public Integer getFoto_rosto_id() { return foto_rosto_id; }
		public Idioma[] getIdiomas() { return idiomas; }
		public Cidade getCidade() { return cidade; }
	}

	/**
	 * One language chosen by the driver, known only by its id.
	 */
	public static class Idioma implements Serializable {
		private String id;

		public String getId() { return id; }
	}

	public static class Cidade implements Serializable {
		private String id;
		private String nome_cidade;
		/**
		 * Starts as an empty Uf, so getUf on a Cidade built with its initializer is never null,
		 * although sigla may be.
		 */
		private Uf uf = new Uf();

		public String getId() { return id; }
		public String getNome_cidade() { return nome_cidade; }
		public Uf getUf() { return uf; }
	}

	/**
	 * The state of a city, given by its sigla.
	 */
	public static class Uf implements Serializable {
		private String sigla;

		public String getSigla() { return sigla; }
	}
}
