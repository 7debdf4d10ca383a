/*
 * Base screen that tracks the last stored device position, asks a route service for the distance
 * to a given point and shows the predicted distance. getGeoLocalizacao reads the saved position
 * and then reschedules itself through the inherited handler: after 2 seconds while the position is
 * invalid, and after 10 seconds otherwise. When the position is valid and has changed, it calls
 * the refreshLocalizacao hook. calcularDistancia runs BuscarRotaRunnable on a new thread, and its
 * callback posts back to the handler to store averaged distance and time and to fill the distance
 * views. onPause removes any pending position run, which stops the polling.
 */
package br.com.norreza.taxi.taximachine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.norreza.taxi.taximachine.gps.GPSDataObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.servico.rota.BuscarRotaRunnable;
import br.com.norreza.taxi.taximachine.servico.rota.RotasObj;
import br.com.norreza.taxi.taximachine.taxista.DetalhesCorridaActivity;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

public abstract class ControllerActivity extends FooterControllerActivity {

	protected ProgressBar progressBar;

	protected GPSDataObj gpsDataObj;

	public static final long REPEAT_WAIT_LOCATION = 25000;

	/**
	 * Each run calls getGeoLocalizacao, which posts this same Runnable again, so once started the
	 * polling goes on until onPause removes it.
	 */
	private Runnable geoLocRunnable = new Runnable() {
		@Override
		public void run() {
			getGeoLocalizacao();
		}
	};

	protected TextView txtPrevisaoDistancia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void getGeoLocalizacao() {
		boolean done = false;
		// Tenta a obtencao do GPS por ultima posicao
		// Se não conseguiu, procura por gps novamente
		UltimaPosicaoSetupObj ultimaPosicao = UltimaPosicaoSetupObj.carregarForceSharedPrefs(this);
		// GPSDataObj takes longitude first, then latitude, here and in calcularDistancia.
		GPSDataObj auxGPS = new GPSDataObj(ultimaPosicao.getLng().doubleValue(), ultimaPosicao.getLat().doubleValue());

		// This branch runs when the stored position differs from the last one seen, or is invalid.
		// An invalid position therefore always reaches the 2-second retry, even if it is
		// unchanged.
		if (!auxGPS.equals(this.gpsDataObj) || !isGeoLocValid(auxGPS)) {
			this.gpsDataObj = auxGPS;
			if (isGeoLocValid(gpsDataObj)) {
				this.refreshLocalizacao();
			} else {
				try {
					Toast.makeText(this, R.string.localizando, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
				// Setting done keeps the 10-second reschedule below from replacing the 2-second
				// retry just posted. Valid and unchanged gives 10 s; valid and changed gives a
				// refresh plus 10 s; invalid gives a toast plus 2 s.
				done = true;
				// agenda para daqui dois segundos tentar novamente
				handler.removeCallbacks(geoLocRunnable);
				handler.postDelayed(geoLocRunnable, 2000);
			}
		}
		if (!done) {
			// Removing before posting leaves at most one pending run, however many times this
			// method is called.
			handler.removeCallbacks(geoLocRunnable);
			handler.postDelayed(geoLocRunnable, 10000);
		}
	}

	protected boolean isGeoLocValid(GPSDataObj gps) {
		// Util.invalidPosition receives longitude before latitude, matching the GPSDataObj
		// accessors.
		return gps != null && !Util.invalidPosition(gps.getLongitude(), gps.getLatitude());
	}

	/**
	 * Empty hook that getGeoLocalizacao calls once gpsDataObj holds a new valid position;
	 * subclasses override it.
	 */
	protected void refreshLocalizacao() {
		// procedimentos para atualizar objeto GPS
	}

	/**
	 * Alerta caso o GPS nao esteja ligado, para que a pessoa o habilite
	 */
	protected void createGpsDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.gps_desligado).setTitle(R.string.aviso).setCancelable(true).setIcon(android.R.drawable.ic_dialog_alert);
		builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Closing the dialog with OK also finishes the activity. Because the dialog is
				// cancelable, Back only dismisses it and the activity stays open.
				dialog.cancel();
				finish();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!loggedOut)
			ManagerUtil.unlockPhone(this.getWindow());
	}

	@Override
	public void onPause() {
		super.onPause();

		// para de tentar pegar a geolocalizacao qdo a activity perde o foco
		handler.removeCallbacks(geoLocRunnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mc = null;
	}

	protected void acompanharSolicitacao() {
		Intent it = null;
		// The preference holds "0", "1" or "2". "1" is tied to Util.isWazeInstalled and "2" to
		// Util.isMapsInstalled.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String currentMap = sp.getString("pref_default_map_route", null);

		// A saved choice whose app is no longer installed is cleared, so the detection below
		// chooses again.
		if ("2".equals(currentMap)) {
			if (!Util.isMapsInstalled(this))
				currentMap = null;
		} else if ("1".equals(currentMap)) {
			if (!Util.isWazeInstalled(this))
				currentMap = null;
		}

		// Detection tries isWazeInstalled first, then isMapsInstalled, then falls back to "0". The
		// result is saved with commit, which writes synchronously.
		if (currentMap == null) {
			SharedPreferences.Editor editor = sp.edit();

			if (Util.isWazeInstalled(this)) {
				editor.putString("pref_default_map_route", "1");
				currentMap = "1";
			} else if (Util.isMapsInstalled(this)) {
				editor.putString("pref_default_map_route", "2");
				currentMap = "2";
			} else {
				editor.putString("pref_default_map_route", "0");
				currentMap = "0";
			}
			editor.commit();
		}

		// Both "1" and "2" open DetalhesCorridaActivity. For "0" no Intent is built. Any exception
		// from startActivity is shown as the no-map-app message.
		if (currentMap.equals("2")) {
			it = new Intent(this, DetalhesCorridaActivity.class);
		} else if (currentMap.equals("1")) {
			it = new Intent(this, DetalhesCorridaActivity.class);
		}

		try {
			startActivity(it);
		} catch (Exception e) {
			Util.showMessageAviso(this, R.string.nenhumAppMapaInstalado);
		}

	}

	// efetua o calculo da distancia e tempo entre os pontos do passageiro e ponto de destino da Origem.
	protected void calcularDistancia(Double lat, Double lng) {
		// A coordinate that is null or exactly 0 makes the call do nothing, and no progress bar
		// appears.
		if (lat != null && lng != null && lat.doubleValue() != 0 && lng.doubleValue() != 0) {

			// obter a origem
			UltimaPosicaoSetupObj ultimaPosicao = UltimaPosicaoSetupObj.carregarForceSharedPrefs(this);
			// The origin is read from the stored last position, not from gpsDataObj.
			GPSDataObj gpsOrigem = new GPSDataObj(ultimaPosicao.getLng().doubleValue(), ultimaPosicao.getLat().doubleValue());

			// monta o destino com base na ultima posicao do passageiro
			GPSDataObj gpsDestino = new GPSDataObj(lng.doubleValue(), lat.doubleValue());

			// seta o progress como visivel
			if (progressBar == null && findViewById(R.id.progressBar) != null)
				progressBar = (ProgressBar) findViewById(R.id.progressBar);
			progressBar.setVisibility(View.VISIBLE);

			// The route lookup runs on its own thread. The callback posts its work to handler, so
			// view changes happen on the thread that owns handler.
			BuscarRotaRunnable rotaThread = new BuscarRotaRunnable(gpsOrigem, gpsDestino, this, new ICallback() {

				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					try {
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								// Only a response with an empty error message and codErro 0
								// updates anything. Otherwise the progress bar is just hidden and
								// the previous distance stays on screen.
								if (resposta != null && Util.ehVazio(msgErro)) {
									RotasObj rotas = (RotasObj) resposta;
									if (rotas.getCodErro() == 0) {

										gravarDistanciaTempo(rotas);
										apresentarDistancia(rotas.getDistanciaMinima(), rotas.getDistanciaMaxima());

									}
								}
							}

							private void gravarDistanciaTempo(RotasObj rotas) {
								// Both values are midpoints of the min/max pair, and the distance
								// is turned from meters into km. For example, 2000 and 3000 m give
								// "2.5", and durations of 300 and 420 give "360.0" stored through
								// setSec.
								Double mediaDist = ((rotas.getDistanciaMinima() + rotas.getDistanciaMaxima()) / 2.0);
								mediaDist = mediaDist / 1000;
								Double mediaTempo = ((rotas.getDuracaoMaxima() + rotas.getDuracaoMinima()) / 2.0);

								SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(ControllerActivity.this);
								solObj.setKm(String.valueOf(mediaDist));
								solObj.setSec(String.valueOf(mediaTempo));
								solObj.salvarDistancias(ControllerActivity.this);
							}
						});
					} catch (Exception e) {
					}
				}
			});

			new Thread(rotaThread).start();
		}
	}

	/**
	 * Values up to 0.01 km, and null, hide the whole distance layout. Below 1 km the value is
	 * shown in meters: 0.45 becomes "450 m", and 3.456 becomes "3.46 Km".
	 */
	protected void apresentarDistanciaKm(Double distancia) {
		if (txtPrevisaoDistancia == null)
			txtPrevisaoDistancia = (TextView) findViewById(R.id.txtPrevisaoDistancia);

		if (distancia == null || distancia <= 0.01) {
			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.GONE);
		} else {

			if (txtPrevisaoDistancia != null) {
				// apresentar a previsao em metros, caso seja menor que um KM
				if (distancia < 1) {
					txtPrevisaoDistancia.setText(String.format("%.0f m", distancia * 1000));
				} else {
					txtPrevisaoDistancia.setText(String.format("%.2f Km", distancia));
				}
			}

			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.VISIBLE);
		}
	}

	// apresenta a distancia em KM (importante enviar em KM e nao em metros)
	protected void apresentarDistanciaTempo(Double distanciaKm, Double tempoSeg) {

		if (txtPrevisaoDistancia == null)
			txtPrevisaoDistancia = (TextView) findViewById(R.id.txtPrevisaoDistancia);

		String txtDist = "";

		if (distanciaKm == null || distanciaKm <= 0.01) {
			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.GONE);
		} else {
			if (txtPrevisaoDistancia != null) {
				// apresentar a previsao em metros, caso seja menor que um KM
				if (distanciaKm < 1) {
					// txtDist starts empty, so += here gives the same result as the plain
					// assignment below.
					txtDist += String.format("%.0f m", (distanciaKm * 1000));
				} else {
					txtDist = String.format("%.2f Km", distanciaKm);
				}
			}
			// The time is appended only when it is above 0.01. It is cut to whole units before
			// Util.formataTempo formats it, for example "2.30 Km (…)".
			if (tempoSeg != null && tempoSeg > 0.01) {
				txtDist += " (" + Util.formataTempo(this, tempoSeg.intValue()) + ")";
			}
			txtPrevisaoDistancia.setText(txtDist);
			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.VISIBLE);
		}
	}

	// apresenta a distancia minima e maxima, recebidas em metros
	protected void apresentarDistancia(double distMin, double distMax) {

		// The progress bar is hidden here only when it is first looked up; the route callback
		// hides it itself before calling this method.
		if (progressBar == null && findViewById(R.id.progressBar) != null) {
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			progressBar.setVisibility(View.INVISIBLE);
		}
		if (txtPrevisaoDistancia == null && findViewById(R.id.txtPrevisaoDistancia) != null) {
			txtPrevisaoDistancia = (TextView) findViewById(R.id.txtPrevisaoDistancia);
		}

		// Only exactly zero hides the layout.
		if (distMin == 0) {
			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.GONE);
		} else {
			// Util.formatarKilometragem always receives km, while the unit suffix is chosen from
			// the meter value. For example, 800 and 1500 give the 0.8 text plus the meters suffix,
			// " - ", and the 1.5 text plus the km suffix.
			String distancia_str = Util.formatarKilometragem(distMin * 0.001);
			if (distMin < 1000)
				distancia_str += getResources().getString(R.string.passageiro_m);
			else
				distancia_str += getResources().getString(R.string.passageiro_km);

			// The range is added only when max exceeds min; equal values show a single distance.
			if (distMin < distMax) {
				String distanciaMax = Util.formatarKilometragem(distMax * 0.001);

				if (distMax < 1000)
					distancia_str += " - " + distanciaMax + getResources().getString(R.string.passageiro_m);
				else
					distancia_str += " - " + distanciaMax + getResources().getString(R.string.passageiro_km);
			}

			txtPrevisaoDistancia.setText(distancia_str);
			findViewById(R.id.layDistanciaPassageiro).setVisibility(View.VISIBLE);
		}
	}

}
