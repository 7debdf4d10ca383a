/*
 * Keeps, for every screen built on it, a main-thread handler, the shared MessageController and a
 * loggedOut flag taken from the stored driver id. The flag is set at creation, refreshed on each
 * resume and forced true by logoutTaxista, which also clears the stored setup and closes the
 * screen.
 */
package br.com.norreza.taxi.taximachine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import br.com.norreza.taxi.taximachine.obj.GCM.MessageController;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.util.Util;

/**
 * Base of every screen: the main-thread handler, the push dispatcher and whether a driver's
 * session is stored.
 */
public abstract class BaseFragmentActivity extends Activity {

	protected Handler handler;
	protected boolean loggedOut;
	protected MessageController mc;
	protected boolean isPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so code reached from there already finds these fields
		// set. Posting to this main-looper handler runs the work on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		mc = MessageController.getInstance();
		loggedOut = isSemSessao();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// Recomputed on every resume, so a logout done on another screen while this one was paused
		// is seen here.
		loggedOut = isSemSessao();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	private boolean isSemSessao() {
		return Util.ehVazio(TaxiSetupObj.carregar(this).getTaxistaID());
	}

	/**
	 * Ends the driver's session: what the login and the rides stored is cleared.
	 */
	protected void logoutTaxista() {
		new TaxiSetupObj().apagar(this);
		new ConfiguracaoObj().apagar(this);
		new SolicitacaoSetupObj().apagar(this);
		loggedOut = true;
		finish();
	}
}
