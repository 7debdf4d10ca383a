/*
 * Points CoreService at the estatisticas endpoint; the progress dialog shows when the context is
 * an Activity.
 */
package br.com.norreza.taxi.taximachine.servico;

import android.content.Context;

import br.com.norreza.taxi.taximachine.servico.core.CoreService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;

public class EstatisticasService extends CoreService {

	public EstatisticasService(Context ctx, ICallback callback) {
		super(ctx, "estatisticas", callback);
	}
}
