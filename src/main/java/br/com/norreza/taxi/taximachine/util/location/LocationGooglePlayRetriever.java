/*
 * Both the GPS and the network provider report to one listener, and every fix is saved to shared
 * preferences. getCurrentGPSData reads the latest stored position back from there. The constructor
 * registers the listener, so the first getInstance call starts the updates, delivered on the main
 * looper. One instance is kept per application context in a static field.
 */
package br.com.norreza.taxi.taximachine.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import br.com.norreza.taxi.taximachine.gps.GPSDataObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;

/**
 * Follows the taxi's position through the framework's LocationManager (in place of Google
 * Play's location service) and stores each fix in UltimaPosicaoSetupObj.
 */
public class LocationGooglePlayRetriever implements LocationListener {

	/**
	 * This is the minimum time between updates; the distance filter passed with it is 0, so any
	 * movement counts.
	 */
	private static final long INTERVALO_MS = 5000;

	private static LocationGooglePlayRetriever instance;

	private final Context ctx;

	private LocationGooglePlayRetriever(Context ctx) {
		this.ctx = ctx.getApplicationContext();
		LocationManager lm = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);
		// Fixes from either provider overwrite the same stored position, so the most recent one
		// wins.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				// A failure on one provider leaves the other's registration in place.
				lm.requestLocationUpdates(provider, INTERVALO_MS, 0, this, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing or permission not granted: the other one may still serve
			}
		}
	}

	/**
	 * The retriever of this application, started on the first call.
	 */
	public static synchronized LocationGooglePlayRetriever getInstance(Context ctx) {
		// A different application context replaces the instance, registering a new listener.
		if (instance == null || instance.ctx != ctx.getApplicationContext())
			instance = new LocationGooglePlayRetriever(ctx);
		return instance;
	}

	public GPSDataObj getCurrentGPSData() {
		UltimaPosicaoSetupObj ultima = UltimaPosicaoSetupObj.carregarForceSharedPrefs(ctx);
		// The position is read from storage, not from memory, so a position saved earlier is
		// returned even before this process gets a fix.
		return new GPSDataObj(ultima.getLng(), ultima.getLat());
	}

	@Override
	public void onLocationChanged(Location location) {
		// The stored object is loaded before the position is set, so its other saved fields are
		// kept.
		UltimaPosicaoSetupObj ultima = UltimaPosicaoSetupObj.carregarForceSharedPrefs(ctx);
		ultima.setPosicao(location.getLatitude(), location.getLongitude());
		ultima.salvar(ctx);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
