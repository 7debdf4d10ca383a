/*
 * Parses a push of offered rides. buscarCorridaMaisRecente picks the one to show: it skips offers
 * without events and offers whose ride or first event is on the stored rejection list, then keeps
 * the newest of the rest by the time of its first event.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;
import br.com.norreza.taxi.taximachine.obj.shared.RejeitarListSetupObj;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

/**
 * Rides offered to the driver, as pushed by the server.
 */
public class CorridasDisponiveisObj extends DefaultObj {

	private CorridasDisponiveisJson response;

	public CorridasDisponiveisJson getResponse() { return response; }

	/**
	 * The offer whose first event is the newest, leaving out rides and events on the rejection
	 * list; null when none is left.
	 */
	public CorridaJson buscarCorridaMaisRecente(Context ctx) {
		// The shared list is reloaded from storage before any check, so rejections stored by other
		// screens, such as a lost acceptance, are seen.
		RejeitarListSetupObj rejeitadas = RejeitarListSetupObj.getInstance();
		rejeitadas.carregar(ctx);
		CorridaJson maisRecente = null;
		if (response != null && response.disponiveis != null) {
			for (CorridaJson c : response.disponiveis) {
				// The length test comes first and short-circuits, so the later reads of index 0
				// never run on an empty array.
				if (c.eventoSolicitacaos.length == 0 || rejeitadas.isSolicitacaoIDRejected(c.getId())
						|| rejeitadas.isEventoSolicitacaoIDRejected(c.eventoSolicitacaos[0].id))
					continue;
				// Times are compared as strings. For example, a first event at "B" replaces one at
				// "A". Because the test is strictly greater, the earlier offer in the array wins a
				// tie.
				if (maisRecente == null || Util.getSafeString(c.eventoSolicitacaos[0].data_hora).compareTo(Util.getSafeString(maisRecente.eventoSolicitacaos[0].data_hora)) > 0)
					maisRecente = c;
			}
		}
		return maisRecente;
	}

	public static class CorridasDisponiveisJson implements Serializable {
		private CorridaJson[] disponiveis;

		public CorridaJson[] getDisponiveis() { return disponiveis; }
	}

	public static class CorridaJson extends CorridaBaseJson {
		/**
		 * Starts empty rather than null. Index 0 is the event used for the time and the rejection
		 * check.
		 */
		private EventoSolicitacao[] eventoSolicitacaos = new EventoSolicitacao[0];
		private String lat_partida;
		private String lng_partida;

		public EventoSolicitacao[] getEventoSolicitacaos() { return eventoSolicitacaos; }
		public String getLat_partida() { return lat_partida; }
		public String getLng_partida() { return lng_partida; }
	}

	/**
	 * One offer of the ride to drivers, with its id, its time and an entry for each driver offered
	 * it.
	 */
	public static class EventoSolicitacao implements Serializable {
		private String id;
		private String data_hora;
		private TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos = new TaxistaEventoSolicitacao[0];

		public String getId() { return id; }
		public String getData_hora() { return data_hora; }
		public TaxistaEventoSolicitacao[] getTaxistaEventoSolicitacaos() { return taxistaEventoSolicitacaos; }
	}

	/**
	 * The driver's entry in an event: how far he is from the passenger.
	 */
	public static class TaxistaEventoSolicitacao implements Serializable {
		private double distancia_km;

		public double getDistancia_km() { return distancia_km; }
	}
}
