/*
 * A base for the Robolectric tests. Before each test it grants location permission, clears the
 * cached available rides, runs a local ServidorTaxi loaded from stubs/dados.json and writes a
 * logged-in driver into shared preferences. After each test it closes the opened activities and
 * then stops the server. Its helpers open and track screens, deliver pushes, pump the main looper
 * while server answers arrive, and read dialogs and text views.
 */
package br.com.norreza.taxi.taximachine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import br.com.norreza.taxi.taximachine.servico.CorridasDisponiveisService;
import br.com.norreza.taxi.taximachine.taxista.MainTaxistaActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorTaxi;

/**
 * Starts the backend's stand-in and seeds the session a login would have stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

	/**
	 * These are the controllers opened through abrir, kept so pararServidor can take each one
	 * down.
	 */
	private final List<ActivityController<?>> abertas = new ArrayList<ActivityController<?>>();
	protected ServidorTaxi servidor;
	protected Application app;

	@Before
	public void iniciarServidor() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The available-rides cache is static, so it is reset to keep one test's rides out of the
		// next.
		CorridasDisponiveisService.setCorridasDisponiveis(null);
		servidor = new ServidorTaxi("stubs/dados.json");
		servidor.iniciar(ServidorTaxi.PORTA);
		// Every test starts as driver "1", login "joao", token "tk1".
		logar("1", "joao", "tk1");
	}

	@After
	public void pararServidor() {
		// Screens close while the server is still running, and only then is it stopped.
		fecharTelas();
		servidor.parar();
	}

	/**
	 * Closes the screens the test opened, as the system would.
	 */
	protected void fecharTelas() {
		for (ActivityController<?> c : abertas)
			c.pause().stop().destroy();
		abertas.clear();
	}

	protected void logar(String id, String login, String token) {
		// The JSON is written under keys named after the setup classes; commit writes
		// synchronously, so a screen opened next reads it.
		app.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
				.putString("TaxiSetupObj", "{\"taxistaID\":\"" + id + "\",\"login\":\"" + login + "\",\"placa\":\"ABC1D23\",\"modelo\":\"Spin\"}")
				.putString("ConfiguracaoObj", "{\"registroServidor\":{\"token\":\"" + token + "\"}}").commit();
	}

	protected void guardar(String chave, String json) {
		app.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit().putString(chave, json).commit();
	}

	/**
	 * Runs the main looper until the condition holds (the server answers on other threads).
	 */
	protected void esperar(BooleanSupplier condicao) {
		// After ten seconds the test fails instead of hanging.
		long fim = System.currentTimeMillis() + 10000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > fim)
				fail("condição não atingida");
			try {
				// The short sleep gives server threads time; idle then runs what they posted to
				// the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Starts the launcher as the system would, up to the window's focus.
	 */
	protected MainTaxistaActivity abrirMain() {
		return abrir(MainTaxistaActivity.class, null).windowFocusChanged(true).get();
	}

	protected <T extends Activity> ActivityController<T> abrir(Class<T> tela, Intent it) {
		ActivityController<T> c = Robolectric.buildActivity(tela, it).setup();
		abertas.add(c);
		return c;
	}

	/**
	 * Does GCM's part: delivers a push with these extras to GCMIntentService.
	 */
	protected void push(String... extras) {
		Intent it = new Intent(app, GCMIntentService.class);
		// Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < extras.length; i += 2)
			it.putExtra(extras[i], extras[i + 1]);
		// handleIntent runs the service's work at once; idle then delivers anything it posted to
		// the main thread.
		Robolectric.buildIntentService(GCMIntentService.class, it).handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pushes the server's ride as an offer, in an event of that id made now.
	 */
	protected void pushOferta(JsonObject corrida, String eventoID) {
		JsonObject evento = new JsonObject();
		evento.addProperty("id", eventoID);
		// A fixed time and a 1.5 km distance keep the list text predictable.
		evento.addProperty("data_hora", "2026-12-16 14:30:00");
		evento.add("taxistaEventoSolicitacaos", JsonParser.parseString("[{\"distancia_km\":1.5}]"));
		// The ride is copied, so adding eventoSolicitacaos leaves the server's own data unchanged.
		JsonObject oferta = corrida.deepCopy();
		oferta.add("eventoSolicitacaos", new JsonArray());
		oferta.getAsJsonArray("eventoSolicitacaos").add(evento);
		// The ride goes in as the only item of disponiveis in a successful corridas_disponiveis
		// answer.
		push("tipo", "corridas_disponiveis", "json", "{\"success\":true,\"response\":{\"disponiveis\":[" + oferta + "]}}");
	}

	/**
	 * The ride with that id in the server's data.
	 */
	protected JsonObject corrida(String id) {
		for (JsonElement c : servidor.getDados().getAsJsonArray("corridas")) {
			if (c.getAsJsonObject().get("id").getAsString().equals(id))
				return c.getAsJsonObject();
		}
		// An unknown id throws instead of returning null.
		throw new IllegalArgumentException(id);
	}

	/**
	 * The message of the alert dialog showing now, or null.
	 */
	protected String mensagem() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog counts as none, so an old closed dialog can't satisfy a check.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	protected String texto(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
