/*
 * Points CoreService at the detalhesCorridaTaxista endpoint; with ocultarProgress true the request
 * runs without the progress dialog.
 */
package br.com.norreza.taxi.taximachine.servico;

import android.content.Context;

import br.com.norreza.taxi.taximachine.servico.core.CoreService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;

public class DetalhesCorridaTaxistaService extends CoreService {

	public DetalhesCorridaTaxistaService(Context ctx, boolean ocultarProgress, ICallback callback) {
		super(ctx, "detalhesCorridaTaxista", ocultarProgress, callback);
	}
}
