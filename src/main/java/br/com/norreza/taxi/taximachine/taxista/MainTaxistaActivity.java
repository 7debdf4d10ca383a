/*
 * Drives the driver's main screen: it shows work statistics, offers incoming ride requests with a
 * countdown and two slide controls (accept and reject), and restores the state of any ride in
 * progress. Offers arrive through notificationCallback or a cached popup result, pass
 * verificarCorridasDisponiveis, and are displayed by mostrarAceitarCorrida, which starts the
 * one-second contarTempoAceite loop. Accepting or rejecting records the request or event in the
 * shared rejection list and then calls contextualizarAmbiente. That method reads the stored
 * request status and either marks the driver busy or frees the driver and loads statistics. Most
 * UI work is posted to the inherited handler, and the countdown flag contandoSegundosRestantes
 * blocks new offers while one is on screen.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.ServicesControllerActivity;
import br.com.norreza.taxi.taximachine.obj.GCM.IPontoApoioReceiver;
import br.com.norreza.taxi.taximachine.obj.GCM.ISolicitacaoReceiver;
import br.com.norreza.taxi.taximachine.obj.GCM.IStatusChangeReceiver;
import br.com.norreza.taxi.taximachine.obj.GCM.PushObjFactory;
import br.com.norreza.taxi.taximachine.obj.GCM.PushPayloadObj;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusMainButtonEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.TipoCorridaEnum;
import br.com.norreza.taxi.taximachine.obj.json.AceitarCorridaObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.norreza.taxi.taximachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.norreza.taxi.taximachine.obj.json.EstatisticasObj;
import br.com.norreza.taxi.taximachine.obj.json.SolicitarTaxiObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.RejeitarListSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.SetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.norreza.taxi.taximachine.servico.CorridasDisponiveisService;
import br.com.norreza.taxi.taximachine.servico.DetalhesCorridaTaxistaService;
import br.com.norreza.taxi.taximachine.servico.EstatisticasService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.util.ConfiguracaoTaxistaUtil;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;
import br.com.norreza.taxi.taximachine.util.Util;
import br.com.norreza.taxi.taximachine.util.location.LocationGooglePlayRetriever;

import java.io.Serializable;

public class MainTaxistaActivity extends ServicesControllerActivity implements IPontoApoioReceiver, IStatusChangeReceiver, ISolicitacaoReceiver {

	/**
	 * Default offer wait in seconds. It is static and mutable: mostrarAceitarCorrida overwrites it
	 * with the configured wait time, so the new value carries over to every later offer and every
	 * instance.
	 */
	private static Integer SEGUNDOS_RESTANTES = 10; 
		
	private TextView txtCountdown;
	private View layAceitarCorrida;
	private SeekBar seekAceitar;
	private SeekBar seekRejeitar;
	private TextView numeroTaxistasAtivos;
	private TextView txtHeaderMotoristas;
	private ImageView imgStar;
	private TextView txtDataHoraSolicitacao;
	private ImageView imgApp;

	/**
	 * Offer currently shown or being accepted. It is null when no offer is pending, and the
	 * accept, reject and hide paths all check for that.
	 */
	private CorridasDisponiveisObj.CorridaJson corrida;
	/**
	 * Last non-empty batch of available rides. doMainButtonPressed hands it to CorridasActivity,
	 * and it is cleared when a batch comes back empty, failed, finished or cancelled.
	 */
	protected CorridasDisponiveisObj.CorridaJson[] listaCorridas;
	private RejeitarListSetupObj rejeitarObj;
	private int segundosRestantes;
	/**
	 * True while an offer panel is counting down. New offers are ignored while it is set, and
	 * onPause, accept and contextualizarAmbiente clear it to stop the loop.
	 */
	private boolean contandoSegundosRestantes = false;
	private EstatisticasService estatisticasService;
	private ConfiguracaoTaxistaSetupObj configTaxistaObj;
	private TextView txtQtdCorridas;
	private TextView txtValorCorridas;
	private TextView txtHoras;
	private View layHoras;
	private View layValorPagamento;
	private View layValorTotal;
	private LayoutInflater mInflater;
	private DetalhesCorridaTaxistaService detalhesCorridaTaxistaService;
	private TextView txtMediaAvaliacoes;
	private TextView txtObservacao;
	private TextView txtOS;
	private TextView txtNota;
	private TextView txtPagamento;
	private View layNota;
	private View layObservacao;
	private View layPagamento;
	protected TextView txtBandeira;
	/**
	 * Preference key for the one-shot flag that sends the next focused window to
	 * AutorizacaoActivity.
	 */
	private static final String SHARED_PREFS_REDIRECT_AUTORIZACAO = "RedirectAutorizacao_MainTaxistaActivity";
	protected TextView txtCorridaEndereco;
	/**
	 * Static so it survives across instances. onCreate resets it to true, so the first focus after
	 * creation asks the server for ride details instead of trusting local state.
	 */
	public static boolean recontextualizacao = true;
	private Button btnMostrarMapa;
	/**
	 * Set when this screen is about to jump to the map screen through the main button, so
	 * statistics are not requested in the meantime. onResume clears it.
	 */
	private boolean goingMapScreen = false; 
	private View layTaxistasAtivos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(this.getApplicationContext());
		// A new instance always restarts with a server-side contextualization on its first window
		// focus.
		MainTaxistaActivity.recontextualizacao = true;
	}

	@Override
	protected void setContentView() {
		// Binds only the statistics views here. Offer and ride views are bound in inicializarView.
		setContentView(R.layout.maininfotaxi);
		txtQtdCorridas = (TextView) findViewById(R.id.txtQtdCorridas);
		txtValorCorridas = (TextView) findViewById(R.id.txtValorCorridas);
		txtHoras = (TextView) findViewById(R.id.txtHoras);
		layHoras = findViewById(R.id.layHoras);
		layValorPagamento = findViewById(R.id.layValorPagamento);
		layValorTotal = findViewById(R.id.layValorTotal);
		txtMediaAvaliacoes = (TextView) findViewById(R.id.txtMediaAvaliacoes);
	}

	protected void mostrarAceitarCorrida(CorridasDisponiveisObj.CorridaJson corridaObj) {

		// A second offer never replaces one that is still counting down, and a null offer is
		// ignored.
		if(!this.contandoSegundosRestantes && corridaObj != null) {

			this.corrida = corridaObj;

			CorridasDisponiveisObj.EventoSolicitacao eventos[] = this.corrida.getEventoSolicitacaos();

			// At least one event with one driver entry is needed, because the distance is read
			// from eventos[0]'s first driver entry.
			if(eventos.length>0 && eventos[0].getTaxistaEventoSolicitacaos().length>0) {

				RejeitarListSetupObj ignoradas = RejeitarListSetupObj.getInstance();

				// The offer is skipped if its whole request was rejected (rejeitarCorrida) or this
				// particular event was already handled (esconderCorrida).
				if(!ignoradas.isSolicitacaoIDRejected(this.corrida.getId()) &&
						!ignoradas.isEventoSolicitacaoIDRejected(eventos[0].getId())) {

					String dataHoraSolicitacao = Util.getHoraFormatada(eventos[0].getData_hora());
					SolicitacaoSetupObj.setHoraSolicitacao(dataHoraSolicitacao);

					String infoPedido = "";
					if (!Util.ehVazio(dataHoraSolicitacao)) {
						infoPedido += String.format(getResources().getString(R.string.dataSolicitacao), dataHoraSolicitacao);
					}
					if (corrida.getSolicitacao_via_app()) {
						// If there is no date text, the via-app text becomes the whole line with
						// its first character uppercased; otherwise it is appended after a space.
						boolean upperCaseFirst = infoPedido.length() == 0;
						String viaApp = getResources().getString(R.string.pedidoViaApp);
						if(upperCaseFirst) {
							infoPedido = Character.toString(viaApp.charAt(0)).toUpperCase() + viaApp.substring(1);
						} else {
							infoPedido += " " + viaApp;
						}
						this.imgApp.setVisibility(View.VISIBLE);
					} else {
						this.imgApp.setVisibility(View.GONE);
					}
					
					if (infoPedido.length() > 0) {
						txtDataHoraSolicitacao.setText(infoPedido);
						txtDataHoraSolicitacao.setVisibility(View.VISIBLE);
					} else {
						txtDataHoraSolicitacao.setVisibility(View.INVISIBLE);
						txtDataHoraSolicitacao.setText("");
					}

					// The configured wait replaces the default. For example, a configured wait of
					// 15 makes this offer and all later ones start at 15.
					if(!Util.ehVazio(String.valueOf(configTaxistaObj.getTempo_espera()))) {
						SEGUNDOS_RESTANTES = configTaxistaObj.getTempo_espera();
					}

					this.segundosRestantes = SEGUNDOS_RESTANTES;

					Double distancia = Double.valueOf(eventos[0].getTaxistaEventoSolicitacaos()[0].getDistancia_km());
					
					this.apresentarDistanciaKm(distancia);
					
					// A start coordinate that fails to parse stays at zero instead of aborting the
					// display.
					Double lat = Double.valueOf(0);
					Double lng = Double.valueOf(0);

					try {
						lat = Double.valueOf(this.corrida.getLat_partida());
					} catch(Exception ex) {
						
					}

					try {
						lng = Double.valueOf(this.corrida.getLng_partida());
					} catch(Exception ex) {
						
					}

					this.txtCountdown.setVisibility(View.VISIBLE);
					this.txtCountdown.setText("("+String.valueOf(this.segundosRestantes)+")");

					String endr;
					if (Util.ehVazio(this.corrida.getEndereco_partida())) {
						this.txtCorridaEndereco.setVisibility(View.GONE);
					} else {
						this.txtCorridaEndereco.setVisibility(View.VISIBLE);
						endr = corridaObj.getEndereco_partida();
						String bairro = corridaObj.getBairro_partida();
						// Address is built as street, then ", neighbourhood", then " - city". The
						// city is added only when it differs, ignoring case, from the configured
						// flag's city.
						if (!Util.ehVazio(bairro)) {
							endr = endr + ", " + bairro.trim();
						}
						String cidade = corridaObj.getNome_cidade_partida();
						ConfiguracaoTaxistaSetupObj configObj = ConfiguracaoTaxistaSetupObj.carregar(this);
						if (!Util.ehVazio(cidade) && !cidade.equalsIgnoreCase(configObj.getNomeCidadeBandeira())) {
							endr = endr + " - " + cidade.trim();
						}
						this.txtCorridaEndereco.setText(endr);
					}
					
					boolean isTransbordo = false;
					// A non-empty calling flag name means the request came through another flag.
					// This marks it as transbordo for the thumb colour below.
					if (Util.ehVazio(this.corrida.getNome_bandeira_chamada())) {
						this.txtBandeira.setVisibility(View.GONE);
					} else { 
						isTransbordo = true;
						this.txtBandeira.setVisibility(View.VISIBLE);
						this.txtBandeira.setText(this.corrida.getNome_bandeira_chamada());
					}
					
					boolean temDesconto = corridaObj.getPerc_desconto() != null && corridaObj.getPerc_desconto() > 0;
					
					int seekDrawable = R.drawable.green_seeker_big_btn;
					// Transbordo or any discount above zero switches the accept thumb from green
					// to yellow.
					if (isTransbordo || temDesconto) {
						seekDrawable = R.drawable.yellow_seeker_big_btn;
					}
					// setThumb recomputes the thumb offset from the new drawable, so the previous
					// offset is saved and restored to keep the thumb aligned.
					int thumbOffset = seekAceitar.getThumbOffset();
					this.seekAceitar.setThumb(ResourcesCompat.getDrawable(getResources(), seekDrawable, null));
					this.seekAceitar.setThumbOffset(thumbOffset);
					
					if (Util.ehVazio(corridaObj.getObservacao())) {
						layObservacao.setVisibility(View.GONE);
					} else {
						layObservacao.setVisibility(View.VISIBLE);
						txtObservacao.setText(corridaObj.getObservacao().trim());
					}

					if (Util.ehVazio(corridaObj.getAviso_taxista())) {
						layNota.setVisibility(View.GONE);
					} else {
						layNota.setVisibility(View.VISIBLE);
						txtNota.setText(corridaObj.getAviso_taxista().trim());
					}
					
					String pagamento = Util.formatTipoPagamento(corridaObj.getTipo_pagamento(), corridaObj.getNomeEmpresa(), corridaObj.getPerc_desconto(), this);
					
					if (Util.ehVazio(pagamento)) {
						layPagamento.setVisibility(View.GONE);
					} else {
						layPagamento.setVisibility(View.VISIBLE);
						txtPagamento.setText(pagamento);
					}
					
					// Stores whether the offer is corporate (ticket or voucher) before any accept,
					// so later screens can read it from the saved request.
					solObj.setCorridaCoorporativa(corridaObj.isPedido_via_ticket() || corridaObj.isPedido_via_voucher());
					solObj.salvar(this);
					
					if (Util.ehVazio(this.corrida.getId())) {
						txtOS.setVisibility(View.GONE);
					} else {
						txtOS.setVisibility(View.VISIBLE);
						txtOS.setText(corridaObj.getId().trim());
					}
					
					// Shows the panel and starts the loop only after every field is filled. The
					// flag must be set first because contarTempoAceite does nothing without it.
					this.layAceitarCorrida.setVisibility(View.VISIBLE);
					this.contandoSegundosRestantes = true;
					this.contarTempoAceite();
	
				}
	
			}
		}

	}

    /**
     * Schedules one tick per second until the count drops below zero, the flag is cleared or the
     * activity is paused. The post-decrement shows the current value first. Starting from 10, the
     * ticks show (10), (9) … (0), and then the counter is -1, so the panel hides and the offer is
     * dropped.
     */
    private void contarTempoAceite() {
        if(this.contandoSegundosRestantes) {
        	handler.postDelayed(new Runnable() {

                @Override
                public void run() {
               	
                	// A paused activity or a cleared flag ends the loop silently and leaves the
                	// panel as it is. Accept and contextualizarAmbiente hide it themselves.
                	if(!contandoSegundosRestantes || isPaused) { 
                		contandoSegundosRestantes = false;
           			 	return; 
                	}
                	
                	txtCountdown.setText("("+String.valueOf(segundosRestantes--)+")");
                	txtCountdown.setVisibility(View.VISIBLE);
                	
                	contandoSegundosRestantes = segundosRestantes >= 0;
                	
                	if(contandoSegundosRestantes) {
                		contarTempoAceite();
                	} else {
                    	layAceitarCorrida.setVisibility(View.GONE);
                		corrida = null;
                	}

                }

            }, 1000);
        }
    }

	/**
	 * estado is passed unchanged as the accept state. The slide control sends 0. The countdown
	 * stops before the request is built, so the timeout cannot clear corrida while accepting.
	 */
	@Override
	protected void aceitarCorrida(int estado) {

		if(this.corrida != null) {

			this.contandoSegundosRestantes = false;

			layAceitarCorrida.setVisibility(View.GONE);

			AceitarCorridaObj obj = new AceitarCorridaObj();

			String solicitacaoAceita = this.corrida.getId();

			obj.setId(solicitacaoAceita);
			// The request carries the server registration token as user id, the driver id and the
			// app version, and it goes out through the inherited aceitarCorrida overload.
			obj.setUser_id(this.configObj.getRegistroServidor().getToken());
			obj.setTaxista_id(this.taxiObj.getTaxistaID());
			obj.setVersao(ManagerUtil.getAppVersion(this));
			obj.setEstadoAceite(estado);
			
			solObj.setCorridaCoorporativa(this.corrida.isPedido_via_ticket() || this.corrida.isPedido_via_voucher());
			solObj.salvar(this);
			
			aceitarCorrida(obj);

		}

	}

	/**
	 * When the driver becomes busy during a countdown, setting the counter to 0 makes the next
	 * tick show (0) and then close the offer.
	 */
	@Override
	protected void onPostAlterarStatusTaxi(String msgErro, Serializable resposta) {

		if(taxiObj.getStatus() == StatusTaxiEnum.OCUPADO && this.contandoSegundosRestantes) {
			this.segundosRestantes = 0;
		}

	}

	/**
	 * Runs after the accept call whatever its outcome: msgErro is not checked here.
	 */
	@Override
	protected void onPostAceitarCorrida(String msgErro, Serializable resposta) {
		this.esconderCorrida();
	}

	/**
	 * Records the shown event as handled so mostrarAceitarCorrida will not offer it again, then
	 * rebuilds the screen from the stored request status.
	 */
	private void esconderCorrida() {
		
    	if(this.corrida != null) {

    		if(this.corrida.getEventoSolicitacaos() != null && this.corrida.getEventoSolicitacaos().length>0) {
    			this.rejeitarObj.addEventoSolicitacaoID(this, this.corrida.getEventoSolicitacaos()[0].getId());
    		}
    		
    		this.contextualizarAmbiente();
    	}

    }

	@Override
	protected String getCorridaID() {
		return this.corrida != null ? this.corrida.getId() : null;
	}

	/**
	 * Returns the id of the first event, or null when there is no offer or it has no events.
	 */
	protected String getCorridaEventoSolicitacaoID() {
		return this.corrida != null && 
				this.corrida.getEventoSolicitacaos() != null && 
				this.corrida.getEventoSolicitacaos().length > 0 ?
						this.corrida.getEventoSolicitacaos()[0].getId() : null;
	}

	@Override
	protected void inicializarView() {

		this.txtCountdown = (TextView)findViewById(R.id.txtCountdown);

    	this.seekAceitar = (SeekBar)findViewById(R.id.seekAceitar);
    	this.seekRejeitar = (SeekBar)findViewById(R.id.seekRejeitar);

    	// Older platform versions get a fixed thumb offset of 8.
    	if (Build.VERSION.SDK_INT < 14) {
        	this.seekAceitar.setThumbOffset(8);
        	this.seekRejeitar.setThumbOffset(8);
    	}

    	this.resetSlide(this.seekAceitar);
    	this.resetSlide(this.seekRejeitar);

    	// Accept slider: crossing 50 fires the accept once per drag, and hasAccepted resets on
    	// release. A release at 85 or less snaps the bar back, and a second after accepting it is
    	// reset anyway.
    	this.seekAceitar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    		
    		boolean hasAccepted = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            	if(seekAceitar.getProgress()<=85) {
            		resetSlide(seekAceitar);
            	}

            	hasAccepted = false;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	// Touching one slider resets the other, so only one can show progress.
            	resetSlide(seekRejeitar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(progress>50 && !hasAccepted) {
                     hasAccepted = true;
                     aceitarCorrida(0);

            		 handler.postDelayed(new Runnable() {

        	    		@Override
        	    		public void run() {
        	    			resetSlide(seekAceitar);
        	    		}

        	    	 }, 1000);
                }
            }

        });

    	// Reject slider: unlike accept, it has no once-per-drag guard, so each progress change
    	// above 50 calls rejeitarCorrida, and the bar is reset a second later.
    	this.seekRejeitar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	
            	if(seekRejeitar.getProgress()<=85) {
            		resetSlide(seekRejeitar);
            	}

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	resetSlide(seekAceitar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(progress>50) {

                	rejeitarCorrida();

            		handler.postDelayed(new Runnable() {

    	    			@Override
    	    			public void run() {
    	    				resetSlide(seekRejeitar);
    	    			}

    	    		}, 1000);

                }
            }

        });

    	this.numeroTaxistasAtivos = (TextView)findViewById(R.id.txtTaxistasAtivos);
    	this.layTaxistasAtivos = findViewById(R.id.layTaxistasAtivos);
    	this.txtHeaderMotoristas = (TextView)findViewById(R.id.txtHeaderMotoristas);
    	this.imgStar = (ImageView)findViewById(R.id.imgStar);

    	// Shared rejection list used by both the accept and reject paths to mark ids.
    	this.rejeitarObj = RejeitarListSetupObj.getInstance();
    	
		this.txtDataHoraSolicitacao = (TextView)findViewById(R.id.txtSolicitacao);

		this.imgApp = (ImageView) findViewById(R.id.imgAppAceitarCorrida);
    	// The parent initialization runs after the offer views above are bound, and the header and
    	// detail views are looked up afterwards.
    	super.inicializarView();

    	Button btnBackHeader = (Button)findViewById(R.id.btnBackHeader);
		btnBackHeader.setText(R.string.sair);
		// The back header button gets the exit text but stays hidden on this screen.
		btnBackHeader.setVisibility(View.INVISIBLE);
		
		this.layAceitarCorrida = findViewById(R.id.layAceitarCorrida);

		this.txtCorridaEndereco = (TextView)findViewById(R.id.corridaEndereco);
		txtObservacao = (TextView) findViewById(R.id.observacao);
		txtOS = (TextView) findViewById(R.id.os);
		txtNota = (TextView) findViewById(R.id.txtNota);
		layNota = findViewById(R.id.layNota);
		layObservacao = findViewById(R.id.layObservacao);
		txtPagamento = (TextView) findViewById(R.id.txtPagamento);
		layPagamento = findViewById(R.id.layPagamento);
		txtBandeira = (TextView) findViewById(R.id.txtBandeira);
		
		btnMostrarMapa = (Button)findViewById(R.id.btnAbrirMapa);
		btnMostrarMapa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				abrirMapa();
			}
		});
		
	}

    private void resetSlide(SeekBar seekBar) {
    	seekBar.setProgress(0);
    }

    /**
     * Rejecting blocks the whole request id, not just the current event, and then refreshes the
     * screen. The offer panel is hidden by contextualizarAmbiente only when the stored status is
     * not an active ride.
     */
    private void rejeitarCorrida() {

    	if(corrida != null) {
    		rejeitarObj.addSolicitacaoID(this, this.corrida.getId());
    		this.contextualizarAmbiente();
    	}

    }

    @Override
	public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
    	super.onPause();
        // Stops the countdown. The pending tick also sees isPaused and ends without hiding the
        // panel.
        this.contandoSegundosRestantes = false;
    }
    
    @Override
	protected void atualizarTaxistasAtivos() {
		if (this.numeroTaxistasAtivos != null && this.numeroTaxistasAtivos.getText().length() > 0) {
		}
	}

    @Override
    public void onResume() {
    	goingMapScreen = false;
        // Clearing the service makes contextualizarAmbiente fetch statistics again after each
        // resume.
        this.estatisticasService = null;
    	super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {

			// Focus order: a logged-out session finishes the screen, then a pending authorization
			// redirect wins, and only otherwise is the screen refreshed and offers checked.
			if(this.loggedOut) {

				finish();

			} else if (this.getRedirectAutorizacao()) {

				// The redirect flag is cleared before launching, so it fires only once.
				this.setRedirectAutorizacao(this, false);
				
				Intent it = new Intent(this, AutorizacaoActivity.class);
				startActivity(it);

			} else {
				
				this.processarPontoApoio(ultimaPosicaoSetupObj.getPontoApoio(), ultimaPosicaoSetupObj.getPosicaoFilaPA(), ultimaPosicaoSetupObj.getTextoPunicao());
				ConfiguracaoTaxistaUtil.getConfiguracoesBandeira(this);
				
				// Registers this screen for push payloads, which arrive in notificationCallback.
				this.mc.addClientReceiver(this);

				CorridasDisponiveisObj aux = CorridasDisponiveisService.getCorridaDisponivelPopupTaxista();
				
				// A cached popup offer with a most recent ride takes over, and the usual
				// contextualization is skipped for this focus.
				boolean fluxoNormal = !this.contandoSegundosRestantes;
				
				if(aux != null && !this.contandoSegundosRestantes && aux.isSuccess()){
					CorridasDisponiveisObj.CorridaJson c = aux.buscarCorridaMaisRecente(this);
					if(c != null) {
						this.verificarCorridasDisponiveis(aux);
						fluxoNormal = false;
					}
				}
				
				if(fluxoNormal) {
					// A ride cancelled by the client skips the server refresh and goes straight to
					// the local status handling that shows the cancellation notice.
					if (this.solObj.getCanceladaPeloCliente()) {
						recontextualizacao = false;
					}
					if (recontextualizacao) {
						MainTaxistaActivity.recontextualizacao = false;
						this.contextualizacaoInicial();
					} else {
						this.contextualizarAmbiente();
					}
				}

			}

		}
    }

	/**
	 * Asks the server for the driver's current ride with the main button disabled. On failure it
	 * shows a toast and retries after 10 s unless paused. On success with details it updates the
	 * stored request, and on success without details it erases it. Both success cases end in
	 * contextualizarAmbiente.
	 */
	private void contextualizacaoInicial()  {
		detalhesCorridaTaxistaService = new DetalhesCorridaTaxistaService(this, true, new ICallback() {

			@Override
			public void callback(String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						boolean erro = true;
						boolean apagar = true;
						// erro stays true for a null or unsuccessful response. apagar stays true
						// when the call succeeds but returns no ride.
						if (resposta != null) {
							DetalhesCorridaTaxistaObj obj = (DetalhesCorridaTaxistaObj) resposta;
							if (obj.isSuccess()) {
								erro = false;
								if (obj.getResponse() != null) {
									apagar = false;
									solObj.updateFromDetalhesCorrida(MainTaxistaActivity.this, obj.getResponse());
								}
							}
						}
						if (erro) {
							final int tentarEm = 10;
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MainTaxistaActivity.this, getResources().getString(R.string.novaTentativa) + " " + String.valueOf(tentarEm) + " s", Toast.LENGTH_LONG).show();
								}
							});
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isPaused) {
										contextualizacaoInicial();
									}
								}
							}, tentarEm * 1000);
						} else {
							if (apagar) {
								solObj.apagar(MainTaxistaActivity.this);
							}
							contextualizarAmbiente();
						}
					}
				});

			}

		});
		imgMainButton.setClickable(false);
		setMainButton(StatusMainButtonEnum.CORRIDA);
		DetalhesCorridaTaxistaObj obj = new DetalhesCorridaTaxistaObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setUser_id(configObj.getRegistroServidor().getToken());
		detalhesCorridaTaxistaService.enviar(obj);
	}

    /**
     * Chooses the screen state from the stored request status. Any non-empty status other than
     * finished, not attended, awaiting accept or cancelled is an active ride, so the driver is
     * marked busy and the ride is followed. Otherwise the offer and request state are cleared and
     * statistics may be loaded.
     */
    private void contextualizarAmbiente() {
    	
    	imgMainButton.setClickable(true);
		setMainButton(StatusMainButtonEnum.CORRIDA);
    	
		SolicitarTaxiObj.StatusSolicitacaoObj status = solObj.getSolicitacao().getStatusSolicitacao();
		
		Util.dlog("--- Status = " + (status != null ? status.getStatus() : "nulo") + "----------------");
		
		// status is used without a null check here, so the stored request must always carry a
		// status object.
		if (
		!	(Util.ehVazio(status.getStatus()) || 
			StatusSolicitacaoEnum.FINALIZADO.getData().equals(status.getStatus()) ||
			StatusSolicitacaoEnum.NAO_ATENDIDO.getData().equals(status.getStatus()) ||
			StatusSolicitacaoEnum.AGUARDANDO_ACEITE.getData().equals(status.getStatus()) ||
			StatusSolicitacaoEnum.CANCELADO.getData().equals(status.getStatus()))) {

	 		//Corrida não finalizada então continua o fluxo	 	
			tbStatusTaxi.setChecked(true);
			taxiObj.setStatus(StatusTaxiEnum.OCUPADO);
			taxiObj.salvar(this);
			
		 	this.acompanharSolicitacao();
		} else {
			// Only finished or cancelled rides free the driver. Not attended, awaiting accept or
			// empty status leave the driver's status as it is.
			if (StatusSolicitacaoEnum.FINALIZADO.getData().equals(status.getStatus()) ||
					StatusSolicitacaoEnum.CANCELADO.getData().equals(status.getStatus())) {
				//Corrida finalizada ou cancelada, taxista volta a ficar livre
				listaCorridas = null;

				tbStatusTaxi.setChecked(false);
				taxiObj.setStatus(StatusTaxiEnum.LIVRE);
				taxiObj.salvar(this);
				Util.showIconStatusBar(this, StatusTaxiEnum.getText(StatusTaxiEnum.LIVRE.getData(), this));
				// After a finished ride the main button is clicked automatically on the next
				// handler turn.
				if (StatusSolicitacaoEnum.FINALIZADO.getData().equals(status.getStatus())) {
					this.handler.post(new Runnable() {
						@Override
						public void run() {
							imgMainButton.performClick();
						}
					});
				}
			}
			// A client cancellation with a reason shows that reason, and the main button is
			// clicked once the message callback runs.
			if (StatusSolicitacaoEnum.CANCELADO.getData().equals(status.getStatus()) 
					&& !Util.ehVazio(solObj.getMotivoCancelamento().getMotivoCorreto()) 
					&& solObj.getCanceladaPeloCliente()) {
				Util.showMessageAviso(this, String.format(getResources().getString(R.string.msgCancelamentoPassageiro), solObj.getMotivoCancelamento().getMotivoCorreto()), new ICallback() {
					@Override
					public void callback(String msgErro, Serializable resposta) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imgMainButton.performClick();
							}
						});
					}
				});
			}
			// The stored request is erased in every non-active case, so the next focus starts with
			// no ride.
			solObj.apagar(this);
	    	this.layAceitarCorrida.setVisibility(View.GONE);
	    	contandoSegundosRestantes = false;

			// The extra is removed after use, so the jump to the map screen through the main
			// button happens only once per intent.
			boolean goMapScreen = this.getIntent().getBooleanExtra("br.com.norreza.taximachine.MainTaxistaActivity", false);
			if (goMapScreen) {
				getIntent().removeExtra("br.com.norreza.taximachine.MainTaxistaActivity");
				goingMapScreen = true;
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						imgMainButton.performClick();
					}
				});
			} else if (estatisticasService == null && !goingMapScreen) {

				estatisticasService = new EstatisticasService(this, new ICallback() {

					@Override
					public void callback(String msgErro, Serializable resposta) {

						if(resposta != null) {

							EstatisticasObj obj = (EstatisticasObj) resposta;

							if(obj.isSuccess()) {

								final EstatisticasObj.EstatisticasJson response = obj.getResponse();

								handler.post(new Runnable() {

									@Override
									public void run() {

										txtQtdCorridas.setText(response.getTotalQtdCorridas() + "");

										configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(MainTaxistaActivity.this.getApplicationContext());
										String sigla_moeda = configTaxistaObj.getSiglaMoeda();

										txtValorCorridas.setText(Util.formatarMoeda(response.getTotalValorCorridas(), sigla_moeda));
										if(response.getValor_corridas() == null){
											layValorPagamento.setVisibility(View.GONE);
											layValorTotal.setVisibility(View.GONE);
										} else {
											layValorPagamento.setVisibility(View.VISIBLE);
											layValorTotal.setVisibility(View.VISIBLE);
											atualizaTabelaValorPagamento(response.getValor_corridas());
										}

										if(response.getMinutos_trabalhados() != null) {
											// The worked value is multiplied by 60 and rounded
											// before formatting. For example, 1.5 becomes "90".
											txtHoras.setText(Util.formataTempo(MainTaxistaActivity.this, Math.round(response.getMinutos_trabalhados()*60)+""));
											layHoras.setVisibility(View.VISIBLE);
										} else {
											layHoras.setVisibility(View.GONE);
										}
										// A zero average shows the no-rating text and hides the
										// star. Otherwise one decimal is shown in the default
										// locale, for example 4.25 shows as 4.3 or 4,3.
										txtMediaAvaliacoes.setText(String.format("%1$.1f", response.getMedia_avaliacoes()));
										if(response.getMedia_avaliacoes() == 0) {
											txtMediaAvaliacoes.setText(R.string.sem_avaliacao);
											imgStar.setVisibility(View.GONE);
										} else {
											txtMediaAvaliacoes.setText(String.format("%1$.1f", response.getMedia_avaliacoes()));
											imgStar.setVisibility(View.VISIBLE);
										}

										// The active-driver count comes from the saved taxi setup,
										// not from this response. An empty value hides both the
										// count and its header.
										String ativos = TaxiSetupObj.carregar(MainTaxistaActivity.this).getTaxistasAtivos();
										if (!Util.ehVazio(ativos)) {
											numeroTaxistasAtivos.setText(ativos);
											layTaxistasAtivos.setVisibility(View.VISIBLE);
											txtHeaderMotoristas.setVisibility(View.VISIBLE);
										} else {
											layTaxistasAtivos.setVisibility(View.GONE);
											txtHeaderMotoristas.setVisibility(View.GONE);
										}
									}
								});

							}

						}

					}

				});

				EstatisticasObj obj = new EstatisticasObj();

				obj.setTaxista_id(taxiObj.getTaxistaID());
				obj.setUser_id(configObj.getRegistroServidor().getToken());
				this.estatisticasService.setProgressCancelable(true);
				this.estatisticasService.enviar(obj);

			}
	    	
		}

    }

    /**
     * Hands the current ride list to the shared screen object before opening CorridasActivity,
     * which reads it from there.
     */
    protected void doMainButtonPressed() {

		CorridasDisponiveisTaxiObj c = CorridasDisponiveisTaxiObj.getInstance();
        c.setCorridasJson(this.listaCorridas);

        Intent it = new Intent(this, CorridasActivity.class);

        startActivity(it);

    }

	/**
	 * Returns true for the three payload types it recognizes and false for any other. A push
	 * payload counts as handled even when it is not a support-point push.
	 */
	@Override
	public boolean notificationCallback(final Object payload) {

		boolean tratado = true;

		if(payload instanceof CorridasDisponiveisObj){
			verificarCorridasDisponiveis((CorridasDisponiveisObj)payload);
    	} else if(payload instanceof CorridasPendentesObj) {

			this.handler.post(new Runnable() {

    			@Override
    			public void run() {

    				CorridasPendentesObj obj = (CorridasPendentesObj)payload;

					if(obj.isSuccess()) {
						mostrarCorridasPendentes(obj);
					}

    			}

    		});

    	} else if(payload instanceof PushPayloadObj) {

			PushPayloadObj obj = (PushPayloadObj)payload;
			
			if(PushObjFactory.isPontoApoioPush(obj)) {
				this.processarPontoApoio(obj.getPontoApoio(), obj.getPosicaoFila(), "");
			}

		} else {
			tratado = false;
		}

		return tratado;

	}

	/**
	 * Rebuilds the payment table from scratch. Each row is inflated without attaching (false) and
	 * then added explicitly, and a null array leaves the table empty.
	 */
	private void atualizaTabelaValorPagamento(EstatisticasObj.ValorPagamentoJson[] valorCorridas) {
		ViewGroup grupo = (ViewGroup) layValorPagamento;
		grupo.removeAllViews();
		if (valorCorridas != null) {
			for (EstatisticasObj.ValorPagamentoJson s : valorCorridas) {
				View linha = mInflater.inflate(R.layout.valor_pagamento_row, grupo, false);
				linha  = alimentarValorPagamentoView(s, linha);
				grupo.addView(linha);
			}
		}
	}

	private View alimentarValorPagamentoView(EstatisticasObj.ValorPagamentoJson valor, View view) {
		if (view != null) {
			TextView formaPagamento = (TextView) view.findViewById(R.id.txtValorPagamento);
			TextView txtValor = (TextView) view.findViewById(R.id.txtValorPagamentoValue);
			formaPagamento.setText(valor.getTipo_pagamento());
			// valor_corridas is parsed with Double.valueOf, so it must be numeric text. The
			// currency symbol comes from the last loaded driver configuration.
			txtValor.setText(Util.formatarMoeda(Double.valueOf(valor.getValor_corridas()), configTaxistaObj.getSiglaMoeda()));
		}
		return view;
	}

	/**
	 * Offers are dropped while a countdown runs or while the driver is not free. A successful
	 * non-empty batch is copied, the service cache is cleared so the same batch is not shown
	 * twice, and the most recent ride is displayed on the handler.
	 */
	private void verificarCorridasDisponiveis(final CorridasDisponiveisObj obj) {
		if(this.contandoSegundosRestantes) return;
		if (!taxiObj.isLivre()) return;
		if(obj.isSuccess() ) {
			if (obj.getResponse() != null && obj.getResponse().getDisponiveis() != null && obj.getResponse().getDisponiveis().length !=0) {
				this.listaCorridas = obj.getResponse().getDisponiveis().clone();
				CorridasDisponiveisService.setCorridasDisponiveis(null);
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						mostrarAceitarCorrida(obj.buscarCorridaMaisRecente(MainTaxistaActivity.this));
					}
				});
			} else {
				this.listaCorridas = null;
				CorridasDisponiveisService.setCorridasDisponiveis(null);
			}
		} else {
			this.listaCorridas = null;
		}
    }
    
	/**
	 * Opens the rides screen on the pending tab. The payload only decides whether to open it.
	 */
	private void mostrarCorridasPendentes(CorridasPendentesObj obj) {

		Intent it = new Intent(this, CorridasActivity.class);
	 	it.putExtra("mostrar_aba_padrao", TipoCorridaEnum.PENDENTES.getID());
		startActivity(it);

	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumido;

        // The first back press is tracked and consumed, and repeats fall through to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            event.startTracking(); // Needed to track long presses

            consumido = true;

        } else {
        	consumido = super.onKeyDown(keyCode, event);
        }

        return consumido;
    }

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean consumido;

        // Releasing a tracked, uncancelled back press sends the user to the home screen, so this
        // activity stays in the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {

	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);

	        consumido = true;

        } else {
			consumido = super.onKeyUp(keyCode, event);
        }

        return consumido;

    }

	@Override
	public void onStop() {
		super.onStop();

	}
	
	/**
	 * Static so other screens can request the redirect. commit writes synchronously before the
	 * next focus reads it.
	 */
	public static void setRedirectAutorizacao(Context ctx, boolean redireciona) {
		
		SharedPreferences sp = ctx.getSharedPreferences(SetupObj.SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();    	
    	
    	editor.putBoolean(SHARED_PREFS_REDIRECT_AUTORIZACAO, redireciona);
    	editor.commit();
    	
	}
	
	/**
	 * Defaults to false when the flag was never set.
	 */
	public boolean getRedirectAutorizacao() {

		SharedPreferences sp = this.getSharedPreferences(SetupObj.SHARED_PREFS, Context.MODE_PRIVATE);
    	return sp.getBoolean(SHARED_PREFS_REDIRECT_AUTORIZACAO, false);

	}

	public void abrirMapa() {

		// The stored route preference picks the app: "2" with the maps app installed targets its
		// package, "1" with the navigation app installed targets that one, and anything else opens
		// a plain geo URI.
		String currentMap = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_default_map_route", null);

		Intent intent = new Intent(Intent.ACTION_VIEW);

		if (Util.isMapsInstalled(getBaseContext()) && "2".equals(currentMap)) {

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.google.android.apps.maps");

		} else if (Util.isWazeInstalled(getBaseContext()) && "1".equals(currentMap)) {

			// WAZE instalado e definido como padrao
			LocationGooglePlayRetriever.getInstance(this).getCurrentGPSData();

			intent.setPackage("com.waze");

		} else {
			intent.setData(Uri.parse("geo:0,0"));
		}

		// If no activity can handle the intent, the exception is caught and a no-map-app notice is
		// shown instead.
		try {
			startActivity(intent);
		} catch (Exception e) {
			Util.showMessageAviso(this, R.string.nenhumAppMapaInstalado);
		}

	}

}
