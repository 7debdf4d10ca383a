/*
 * Ride status codes, and a check on the ride held in storage.
 */
package br.com.norreza.taxi.taximachine.obj.enumerator;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;

public enum StatusSolicitacaoEnum {
	AGUARDANDO_ACEITE("G"), ACEITO("A"), EM_ANDAMENTO("E"), FINALIZADO("F"), NAO_ATENDIDO("N"), CANCELADO("C");

	private final String data;

	StatusSolicitacaoEnum(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	/**
	 * True while the stored ride is accepted or under way.
	 */
	public static boolean isSolicitacaoAtiva(Context ctx) {
		// The status comes from the stored ride through SolicitacaoSetupObj. For example, "E"
		// counts as active and "F" does not. A null status gives false because equals is called on
		// the constants.
		String status = SolicitacaoSetupObj.carregar(ctx).getSolicitacao().getStatusSolicitacao().getStatus();
		return ACEITO.data.equals(status) || EM_ANDAMENTO.data.equals(status);
	}
}
