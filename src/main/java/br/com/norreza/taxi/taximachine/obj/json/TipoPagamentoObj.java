/*
 * Payment types and their discounts, as the server sends them.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

/**
 * A way of paying the fleet accepts, with its discount in percent.
 */
public class TipoPagamentoObj extends DefaultObj {

	private String nome;
	/**
	 * Starts at 0, so a type built without a discount reads as no discount.
	 */
	private Integer desconto = 0;

	public String getNome() { return nome; }
	public Integer getDesconto() { return desconto; }
}
