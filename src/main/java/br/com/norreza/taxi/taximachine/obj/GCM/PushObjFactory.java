/*
 * Turns the extras of a push into a payload object that MessageController can dispatch. The two
 * ride kinds are parsed with Gson from "json" into their answer classes. Every other kind,
 * including ponto de apoio and a missing "tipo", becomes a PushPayloadObj with the point and the
 * queue position.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

import android.os.Bundle;

import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;

import com.google.gson.Gson;

/**
 * Builds the payload of a push from its extras: "tipo" names its kind, "json" carries the rides
 * of a ride push, "ponto_apoio" and "posicao_fila" those of a ponto de apoio push.
 */
public class PushObjFactory {

	public static final String TIPO_CORRIDAS_DISPONIVEIS = "corridas_disponiveis";
	public static final String TIPO_CORRIDAS_PENDENTES = "corridas_pendentes";
	public static final String TIPO_PONTO_APOIO = "ponto_apoio";

	public static Object criarPayload(Bundle extras) {
		String tipo = extras.getString("tipo");
		if (TIPO_CORRIDAS_DISPONIVEIS.equals(tipo))
			return new Gson().fromJson(extras.getString("json"), CorridasDisponiveisObj.class);
		if (TIPO_CORRIDAS_PENDENTES.equals(tipo))
			return new Gson().fromJson(extras.getString("json"), CorridasPendentesObj.class);
		// Falls through for any other kind or a null one. The point and position stay null when
		// the extras lack them.
		return new PushPayloadObj(tipo, extras.getString("ponto_apoio"), extras.getString("posicao_fila"));
	}

	public static boolean isPontoApoioPush(PushPayloadObj obj) {
		// The constant is the receiver of equals, so a null tipo gives false instead of an
		// exception.
		return TIPO_PONTO_APOIO.equals(obj.getTipo());
	}
}
