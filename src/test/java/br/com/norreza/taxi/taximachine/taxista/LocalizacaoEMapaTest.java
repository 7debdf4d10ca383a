/*
 * Robolectric tests of the driver's main screen around location. A simulated GPS fix must reach
 * both the saved last position and the location retriever singleton. Turning off every provider
 * must show the GPS-off message. The map button must start an installed navigation app, or fall
 * back to a geo intent. Back must send the device home while the activity keeps running.
 */
package br.com.norreza.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.TesteBase;
import br.com.norreza.taxi.taximachine.gps.GPSDataObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.norreza.taxi.taximachine.util.location.LocationGooglePlayRetriever;

import org.junit.Test;

public class LocalizacaoEMapaTest extends TesteBase {

	/**
	 * Looks the LocationManager up from the app context on each call, so Robolectric's shadow of
	 * that same system service can be driven.
	 */
	private LocationManager lm() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void posicaoDoGpsFicaGuardada() {
		abrirMain();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-22.9711);
		fix.setLongitude(-43.1822);
		shadowOf(lm()).simulateLocation(fix);
		// Location updates are delivered through the main looper, so idling it makes sure the
		// simulated fix has been handled before the stored position is read.
		shadowOf(Looper.getMainLooper()).idle();
		// A delta of 0 requires the exact latitude that was simulated.
		assertEquals(-22.9711, UltimaPosicaoSetupObj.carregarForceSharedPrefs(app).getLat(), 0);
		// The arguments are longitude then latitude, matching the fix set above, so the retriever
		// must hold exactly that fix.
		assertEquals(new GPSDataObj(-43.1822, -22.9711), LocationGooglePlayRetriever.getInstance(app).getCurrentGPSData());
	}

	@Test
	public void semProvedorDeLocalizacaoAvisaQueOGpsEstaDesligado() {
		// Both providers are turned off before the activity opens, so it already sees them
		// disabled when it starts.
		shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		abrir(MainTaxistaActivity.class, null);
		assertTrue(mensagem().startsWith("O GPS está desligado"));
	}

	@Test
	public void abrirMapaUsaOWazePreferido() {
		PackageInfo waze = new PackageInfo();
		waze.packageName = "com.waze";
		shadowOf(app.getPackageManager()).installPackage(waze);
		// Stores "1" as the default map route preference; with the com.waze package installed, the
		// started intent is expected to target that package.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_default_map_route", "1").commit();
		MainTaxistaActivity main = abrirMain();
		main.findViewById(R.id.btnAbrirMapa).performClick();
		assertEquals("com.waze", shadowOf(main).getNextStartedActivity().getPackage());
	}

	@Test
	public void abrirMapaSemAppsAbreGeo() {
		MainTaxistaActivity main = abrirMain();
		main.findViewById(R.id.btnAbrirMapa).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("geo:0,0", it.getDataString());
	}

	@Test
	public void voltarLevaATelaInicialDoAparelho() {
		MainTaxistaActivity main = abrirMain();
		// Back is dispatched as a down and then an up event, as a real key press delivers them;
		// the result must be a HOME-category intent, not a finishing activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent it = shadowOf(main).getNextStartedActivity();
		assertTrue(it.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(!main.isFinishing());
	}
}
