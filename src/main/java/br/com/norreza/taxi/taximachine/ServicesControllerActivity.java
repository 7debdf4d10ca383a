/*
 * Loads the stored configuration, taxi, ride and last-position objects, then drives the server
 * calls that accept a ride and change the taxi's status. Each server answer is posted to the
 * main-thread handler, where the stored objects are updated and saved before the subclass hooks
 * run. The status toggle is checked when the taxi is OCUPADO. The toggle is set back when a status
 * change fails. Location checks run on resume only while a session is stored.
 */
package br.com.norreza.taxi.taximachine;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.json.AceitarCorridaObj;
import br.com.norreza.taxi.taximachine.obj.json.AlterarStatusTaxiObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.RejeitarListSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.norreza.taxi.taximachine.servico.AceitarCorridaService;
import br.com.norreza.taxi.taximachine.servico.AlterarStatusTaxiService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.util.Util;
import br.com.norreza.taxi.taximachine.util.location.LocationGooglePlayRetriever;

import java.io.Serializable;

/**
 * Screens that serve rides: accepting one, the taxi's status, the ponto de apoio and the
 * taxi's location.
 */
public abstract class ServicesControllerActivity extends ControllerActivity {

	protected ConfiguracaoObj configObj;
	protected TaxiSetupObj taxiObj;
	protected SolicitacaoSetupObj solObj;
	protected UltimaPosicaoSetupObj ultimaPosicaoSetupObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded before super.onCreate, so inicializarView below finds taxiObj set if it is
		// reached from there.
		configObj = ConfiguracaoObj.carregar(this);
		taxiObj = TaxiSetupObj.carregar(this);
		solObj = SolicitacaoSetupObj.carregar(this);
		ultimaPosicaoSetupObj = UltimaPosicaoSetupObj.carregarForceSharedPrefs(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();
		// Layouts without the toggle leave it null. A checked toggle means OCUPADO, the same
		// meaning mudarStatusTaxi gives to its ocupado argument.
		if (tbStatusTaxi != null)
			tbStatusTaxi.setChecked(!taxiObj.isLivre());
	}

	protected abstract void aceitarCorrida(int estado);

	protected abstract String getCorridaID();

	protected abstract String getCorridaEventoSolicitacaoID();

	/**
	 * Sends the acceptance. Accepted: the ride becomes the stored current one and the taxi is
	 * OCUPADO. Lost to another driver: a warning, the event is rejected and onPostDerrotaAceite
	 * runs instead of onPostAceitarCorrida.
	 */
	protected void aceitarCorrida(AceitarCorridaObj obj) {
		new AceitarCorridaService(this, new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						AceitarCorridaObj aceite = (AceitarCorridaObj) resposta;
						// The lost-ride case is tested first and returns early, so
						// onPostAceitarCorrida does not run for it. The event id put on the
						// rejection list is skipped later by
						// CorridasDisponiveisObj.buscarCorridaMaisRecente. A null event id adds
						// nothing.
						if (aceite != null && aceite.isCorrida_perdida()) {
							Util.showMessageAviso(ServicesControllerActivity.this, msgErro);
							String eventoID = getCorridaEventoSolicitacaoID();
							if (eventoID != null)
								RejeitarListSetupObj.getInstance().addEventoSolicitacaoID(ServicesControllerActivity.this, eventoID);
							onPostDerrotaAceite();
							return;
						}
						if (aceite != null && aceite.isSuccess()) {
							// Reloaded before the update, so the accepted ride is merged into the
							// latest stored copy and not into the one read at onCreate. The
							// response is the ride itself, because AceitarCorridaObj extends
							// DetalhesCorridaTaxistaObj.
							solObj = SolicitacaoSetupObj.carregar(ServicesControllerActivity.this);
							solObj.updateFromDetalhesCorrida(ServicesControllerActivity.this, aceite.getResponse());
							taxiObj.setStatus(StatusTaxiEnum.OCUPADO);
							taxiObj.salvar(ServicesControllerActivity.this);
						} else if (!Util.ehVazio(msgErro)) {
							Util.showMessageAviso(ServicesControllerActivity.this, msgErro);
						}
						// Reached on success, on failure and on a null answer alike, so subclasses
						// must check resposta themselves.
						onPostAceitarCorrida(msgErro, resposta);
					}
				});
			}
		}).enviar(obj);
	}

	protected void onPostAceitarCorrida(String msgErro, Serializable resposta) {
	}

	protected void onPostDerrotaAceite() {
	}

	protected void onPostAlterarStatusTaxi(String msgErro, Serializable resposta) {
	}

	protected void atualizarTaxistasAtivos() {
	}

	/**
	 * Sends the taxi's new status. On success it is stored with the count of active drivers and
	 * shown in the status bar; on failure the toggle goes back.
	 */
	@Override
	protected void mudarStatusTaxi(final boolean ocupado) {
		final StatusTaxiEnum status = ocupado ? StatusTaxiEnum.OCUPADO : StatusTaxiEnum.LIVRE;
		AlterarStatusTaxiObj obj = new AlterarStatusTaxiObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		// The request carries the driver id, the token of the server registration and the status
		// code: true sends "O" and false sends "L".
		obj.setUser_id(configObj.getRegistroServidor().getToken());
		obj.setStatus(status.getData());
		new AlterarStatusTaxiService(this, new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (resposta != null && ((AlterarStatusTaxiObj) resposta).isSuccess()) {
							taxiObj.setStatus(status);
							// The count arrives as an int and is stored as text, for example 7
							// becomes "7".
							taxiObj.setTaxistasAtivos(String.valueOf(((AlterarStatusTaxiObj) resposta).getTaxistas_ativos()));
							taxiObj.salvar(ServicesControllerActivity.this);
							Util.showIconStatusBar(ServicesControllerActivity.this, StatusTaxiEnum.getText(status.getData(), ServicesControllerActivity.this));
						} else {
							// Undoes the driver's tap: a failed switch to OCUPADO (ocupado true)
							// unchecks the toggle again.
							tbStatusTaxi.setChecked(!ocupado);
							if (!Util.ehVazio(msgErro))
								Util.showMessageAviso(ServicesControllerActivity.this, msgErro);
						}
						// Both hooks run whether the change succeeded or not.
						onPostAlterarStatusTaxi(msgErro, resposta);
						atualizarTaxistasAtivos();
					}
				});
			}
		}).enviar(obj);
	}

	/**
	 * Stores the ponto de apoio and the taxi's place in its queue, and shows them in one line
	 * (hidden without a ponto de apoio).
	 */
	protected void processarPontoApoio(final String pontoApoio, final String posicao, final String textoPunicao) {
		// Reloaded from the stored preferences before setting, so the other stored fields are kept
		// when it is saved again. The save happens before the view work, so the values are stored
		// even when the layout has no such view.
		ultimaPosicaoSetupObj = UltimaPosicaoSetupObj.carregarForceSharedPrefs(this);
		ultimaPosicaoSetupObj.setPontoApoio(pontoApoio, posicao, textoPunicao);
		ultimaPosicaoSetupObj.salvar(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				TextView txtPontoApoio = (TextView) findViewById(R.id.txtPontoApoio);
				if (txtPontoApoio == null)
					return;
				// The point and its position fill the pontoApoio string. A punishment text, when
				// given, is added after one space. For example, posicao "3" with textoPunicao "P"
				// gives the formatted text followed by " P".
				String texto = getString(R.string.pontoApoio, pontoApoio, Util.getSafeString(posicao));
				if (!Util.ehVazio(textoPunicao))
					texto += " " + textoPunicao;
				txtPontoApoio.setText(texto);
				txtPontoApoio.setVisibility(Util.ehVazio(pontoApoio) ? View.GONE : View.VISIBLE);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// loggedOut was just refreshed by super.onResume. The result of getInstance is not kept.
		// The GPS alert appears only when both the GPS and network providers are off, and
		// getGeoLocalizacao runs either way.
		if (!loggedOut) {
			LocationGooglePlayRetriever.getInstance(this);
			LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				createGpsDisabledAlert();
			getGeoLocalizacao();
		}
	}

	@Override
	public void onDestroy() {
		// Removes this screen from the shared dispatcher before it is destroyed, so notificar no
		// longer hands it payloads.
		mc.removeClientReceiver(this);
		super.onDestroy();
	}
}
