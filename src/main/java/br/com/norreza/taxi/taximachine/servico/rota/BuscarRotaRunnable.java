/*
 * Runs a blocking POST to the rota endpoint, so it has to run off the main thread; the callback is
 * invoked on whatever thread ran it.
 */
package br.com.norreza.taxi.taximachine.servico.rota;

import android.content.Context;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.gps.GPSDataObj;
import br.com.norreza.taxi.taximachine.servico.core.CoreService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;

import java.util.HashMap;

/**
 * Asks the server for the route between two points; the callback gets the RotasObj, or the
 * error message and null.
 */
public class BuscarRotaRunnable implements Runnable {

	private final GPSDataObj origem;
	private final GPSDataObj destino;
	private final Context ctx;
	private final ICallback callback;

	public BuscarRotaRunnable(GPSDataObj origem, GPSDataObj destino, Context ctx, ICallback callback) {
		this.origem = origem;
		this.destino = destino;
		this.ctx = ctx;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The four coordinates are sent under these keys, and Gson writes the map as one flat JSON
		// object.
		HashMap<String, Double> pontos = new HashMap<String, Double>();
		pontos.put("lat_origem", origem.getLatitude());
		pontos.put("lng_origem", origem.getLongitude());
		pontos.put("lat_destino", destino.getLatitude());
		pontos.put("lng_destino", destino.getLongitude());
		try {
			RotasObj rotas = CoreService.postar(ctx, "rota", pontos, RotasObj.class);
			// A parsed answer whose isSuccess is false still passes rotas along with its message;
			// a null answer throws inside the try and ends in the catch with a null result.
			callback.callback(rotas.isSuccess() ? null : rotas.getMessage(), rotas);
		} catch (Exception e) {
			callback.callback(ctx.getString(R.string.erroComunicacao), null);
		}
	}
}
