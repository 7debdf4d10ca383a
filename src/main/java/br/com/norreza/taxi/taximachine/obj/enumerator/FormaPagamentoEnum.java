/*
 * Payment form with the code sent for it.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

/**
 * getData returns the code, "B" for BOLETO.
 */
public enum FormaPagamentoEnum {
	BOLETO("B");

	private final String data;

	FormaPagamentoEnum(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
