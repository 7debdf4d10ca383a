package br.com.norreza.taxi.taximachine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import br.com.norreza.taxi.taximachine.servico.CorridasDisponiveisService;
import br.com.norreza.taxi.taximachine.taxista.MainTaxistaActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorTaxi;

/**
 * Starts the backend's stand-in and seeds the session a login would have stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

	protected ServidorTaxi servidor;
	protected Application app;

	@Before
	public void iniciarServidor() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		CorridasDisponiveisService.setCorridasDisponiveis(null);
		servidor = new ServidorTaxi("stubs/dados.json");
		servidor.iniciar(ServidorTaxi.PORTA);
		logar("1", "joao", "tk1");
	}

	@After
	public void pararServidor() {
		servidor.parar();
	}

	protected void logar(String id, String login, String token) {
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
		long fim = System.currentTimeMillis() + 10000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > fim)
				fail("condição não atingida");
			try {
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
		return Robolectric.buildActivity(MainTaxistaActivity.class).setup().windowFocusChanged(true).get();
	}

	/**
	 * The ride with that id in the server's data.
	 */
	protected JsonObject corrida(String id) {
		for (JsonElement c : servidor.getDados().getAsJsonArray("corridas")) {
			if (c.getAsJsonObject().get("id").getAsString().equals(id))
				return c.getAsJsonObject();
		}
		throw new IllegalArgumentException(id);
	}

	protected String texto(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
