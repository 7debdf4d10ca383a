/*
 * Reads the current request from SolicitacaoSetupObj rather than from the Intent, fills the
 * address and status views of the detalhes_corrida layout and hands the pickup coordinates to the
 * inherited calcularDistancia. The header is prepared right after the base class's own
 * inicializarView has run.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.widget.TextView;

import br.com.norreza.taxi.taximachine.ControllerActivity;
import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.norreza.taxi.taximachine.obj.json.SolicitarTaxiObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.util.Util;

/**
 * The ride the driver follows: where the passenger waits, the ride's status and the route's
 * distance to him.
 */
public class DetalhesCorridaActivity extends ControllerActivity {

	@Override
	protected void setContentView() {
		setContentView(R.layout.detalhes_corrida);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();
		CabecalhoActivity.prepararCabecalho(this, R.string.detalhesCorrida);

		// The request is dereferenced with no null check, so a request must already be stored
		// before this screen opens.
		SolicitarTaxiObj corrida = SolicitacaoSetupObj.carregar(this).getSolicitacao();
		String endereco = Util.getSafeString(corrida.getEndereco_partida());
		// A blank bairro adds no separator; e.g. "Rua A, 10" with "Centro" gives "Rua A, 10,
		// Centro".
		if (!Util.ehVazio(corrida.getBairro_partida()))
			endereco += ", " + corrida.getBairro_partida();
		((TextView) findViewById(R.id.corridaEndereco)).setText(endereco);
		// Any status other than EM_ANDAMENTO, an unknown one included, shows the accepted text.
		boolean emAndamento = StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(corrida.getStatusSolicitacao().getStatus());
		((TextView) findViewById(R.id.txtStatus)).setText(emAndamento ? R.string.corridaEmAndamento : R.string.corridaAceita);

		calcularDistancia(corrida.getLat_partida(), corrida.getLng_partida());
	}
}
