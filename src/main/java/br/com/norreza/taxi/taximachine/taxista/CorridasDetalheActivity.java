/*
 * Shows the details of a ride picked from one of three lists (available, pending or scheduled) and
 * lets the driver accept or reject it by dragging a slider. setContentView reads the list type and
 * the ride object from the Intent and sets at most one of the three ride fields. Each private
 * getter then branches on tipoCorrida to read the same property from whichever object was set.
 * inicializarView fills the text fields, hides empty sections, colours the accept thumb and
 * decides which sliders appear. Accepting builds an AceitarCorridaObj for the inherited
 * aceitarCorrida(obj), rejecting records the ride ID in the reject list, and both end in finish().
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.ServicesControllerActivity;
import br.com.norreza.taxi.taximachine.obj.GCM.IChatReceiver;
import br.com.norreza.taxi.taximachine.obj.GCM.ISolicitacaoReceiver;
import br.com.norreza.taxi.taximachine.obj.GCM.IStatusChangeReceiver;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.TipoCorridaEnum;
import br.com.norreza.taxi.taximachine.obj.json.AceitarCorridaObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.RejeitarListSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

/**
 * Registers itself as a client receiver on mc while in the foreground; its notificationCallback
 * handles no payload.
 */
public class CorridasDetalheActivity extends ServicesControllerActivity implements IStatusChangeReceiver, IChatReceiver, ISolicitacaoReceiver {

    /**
     * Decides which of the three ride fields below holds data; every getter in this class branches
     * on it.
     */
    private TipoCorridaEnum tipoCorrida;

    /**
     * Only the field that matches tipoCorrida is assigned in setContentView; the other two stay
     * null, so getters must branch on tipoCorrida before reading.
     */
    private CorridasDisponiveisObj.CorridaJson corridaEscolhidaDisponivel = null;
    private CorridasPendentesObj.CorridaPendenteJson corridaEscolhidaPendente = null;
    private CorridasProgramadasObj.CorridaProgramadaJson corridaEscolhidaProgramada = null;

    /**
     * Rows holding the accept and reject sliders; their visibility depends on taxi status and list
     * type, set near the end of inicializarView.
     */
    private View laySlideRejeitar;
    private View laySlideAceitar;
    private TextView txtCountdown;
    private SeekBar seekAceitar;
    private SeekBar seekRejeitar;

    private TextView txtEndereco;
    private TextView txtOS;
    private TextView txtNota;
    private TextView txtDataHoraSolicitacao;
    private TextView txtDataHora;
    private TextView txtPagamento;
    private TextView txtObs;
    private TextView txtMinutosAntecedencia;
    private TextView txtBandeira;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView(){
        setContentView(R.layout.corrida_taxista_detalhe);

        //Recuperando o intent
        tipoCorrida = TipoCorridaEnum.getEnumFromID(getIntent().getIntExtra("br.com.norreza.taximachine.tipo.corridas", 0));
        // The ride arrives under Intent.EXTRA_INTENT and is cast according to tipoCorrida; any
        // type other than DISPONIVEIS or PENDENTES is cast as a scheduled ride.
        if(getIntent().getSerializableExtra(Intent.EXTRA_INTENT) != null){
            if(tipoCorrida == TipoCorridaEnum.DISPONIVEIS) corridaEscolhidaDisponivel = (CorridasDisponiveisObj.CorridaJson)getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
            else if(tipoCorrida == TipoCorridaEnum.PENDENTES) corridaEscolhidaPendente = (CorridasPendentesObj.CorridaPendenteJson)getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
            else corridaEscolhidaProgramada = (CorridasProgramadasObj.CorridaProgramadaJson) getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
        }else{
            finish();
        }
    }

    @Override
    protected void inicializarView(){
        super.inicializarView();

        //Aceitar uma Corrida
        txtCountdown = (TextView) findViewById(R.id.txtCountdown);
        txtCountdown.setVisibility(View.INVISIBLE);

        laySlideRejeitar = findViewById(R.id.laySlideRejeitar);
        laySlideAceitar = findViewById(R.id.laySlideAceitar);
        seekAceitar = (SeekBar) findViewById(R.id.seekAceitar);
        seekRejeitar = (SeekBar) findViewById(R.id.seekRejeitar);

        // On API levels below 14 the thumb offset of both sliders is set to 8 by hand.
        if (Build.VERSION.SDK_INT < 14) {
            seekAceitar.setThumbOffset(8);
            seekRejeitar.setThumbOffset(8);
        }

        // Both sliders start at progress 0, the left end.
        resetSlide(seekAceitar);
        resetSlide(seekRejeitar);

        seekAceitar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Keeps aceitarCorrida(0) from firing again while progress keeps moving above 50
            // within the same drag; cleared on release.
            boolean hasAccepted = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 85 or below snaps the slider back to 0, while a release above 85
                // leaves it where it is. Acceptance itself already happened once progress passed
                // 50, so releasing at 70 still accepts and then snaps back.
                if (seekAceitar.getProgress() <= 85)
                    resetSlide(seekAceitar);
                hasAccepted = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the accept slider pulls the reject slider back to 0, so the two are
                // never half dragged together.
                resetSlide(seekRejeitar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Fires during the drag, not on release: progress 51 is enough. The 1000 ms
                // delayed reset on handler returns the thumb to 0 after the accept request has
                // started.
                if (progress > 50 && !hasAccepted) {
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
        seekRejeitar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // As in the accept slider, rejeitarCorrida runs only once per drag.
            boolean hasRejected = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //se o usuario soltou antes de 85%, o rejeitar
                //volta deslizando para o lado esquerdo
                if (seekRejeitar.getProgress() <= 85)
                    resetSlide(seekRejeitar);
                hasRejected = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //tocando no rejeitar, vamos deslizar o aceitar
                //de volta para o lado esquerdo
                resetSlide(seekAceitar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same threshold and one-shot guard as the accept slider; rejeitarCorrida finishes
                // the activity, but the reset is still posted.
                if (progress > 50 && !hasRejected){
                    hasRejected = true;
                    rejeitarCorrida();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            resetSlide(seekRejeitar);
                        }
                    }, 1000);
                }
            }
        });

        // The header back button simply closes the screen; the header's continue button is hidden
        // below.
        Button btnBack = (Button)findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);

        TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.detalhesCorrida);

        //Campos a ser preenchidos
        txtEndereco = (TextView)findViewById(R.id.corridaEndereco);
        txtNota = (TextView)findViewById(R.id.txtNota);
        txtObs = (TextView)findViewById(R.id.observacao);
        txtOS = (TextView)findViewById(R.id.os);
        txtDataHora = (TextView)findViewById(R.id.txtDataHora);
        txtMinutosAntecedencia = (TextView)findViewById(R.id.txtMinutosAntecedencia);
        txtBandeira = (TextView)findViewById(R.id.txtBandeira);
        txtPagamento = (TextView)findViewById(R.id.txtPagamento);

        // Address is built as street, then ", " plus neighbourhood if present, then " - " plus
        // city only when the city differs (ignoring case) from the configured city. E.g. "Rua A,
        // 10", "Centro" and a city other than the configured one give "Rua A, 10, Centro -
        // <city>".
        String endr = getEndereco();
        String bairro = getBairro();
        if(!Util.ehVazio(bairro)) endr += ", " + bairro;

        String cidade = getCidade();
        ConfiguracaoTaxistaSetupObj configObj = ConfiguracaoTaxistaSetupObj.carregar(this);
        if(!Util.ehVazio(cidade) && !cidade.equalsIgnoreCase(configObj.getNomeCidadeBandeira())) endr += " - " + cidade;

        txtEndereco.setText(endr);

        // Each optional section (note, payment, observation, ID) is set to GONE when Util.ehVazio
        // reports its value empty, otherwise made visible and filled.
        String nota = getNota();
        View layout = findViewById(R.id.layNota);
        layout.setVisibility(Util.ehVazio(nota)?View.GONE:View.VISIBLE);
        txtNota.setText(nota);

        String pagamento = getPagamentoString();
        layout = findViewById(R.id.layPagamento);
        layout.setVisibility(Util.ehVazio(pagamento)?View.GONE:View.VISIBLE);
        txtPagamento.setText(pagamento);

        String obs = getObservacao();
        layout = findViewById(R.id.layObservacao);
        layout.setVisibility(Util.ehVazio(obs)?View.GONE:View.VISIBLE);
        txtObs.setText(obs);

        String id = getCorridaID();
        layout = findViewById(R.id.layOS);
        layout.setVisibility(Util.ehVazio(id)?View.GONE:View.VISIBLE);
        txtOS.setText(id);

        // A non-empty bandeira name marks the ride as isTransbordo and shows that name; scheduled
        // rides always get null from getBandeira, so the label is hidden for them.
        boolean isTransbordo = false;
        String bandeira = getBandeira();
        if(bandeira != null && bandeira.length() > 0){
            isTransbordo = true;
            txtBandeira.setVisibility(View.VISIBLE);
            txtBandeira.setText(bandeira);
        }else{
            txtBandeira.setVisibility(View.GONE);
        }
        // The null check comes before the comparison so a missing discount is not unboxed; only a
        // positive percentage counts.
        boolean temDesconto = getDesconto() != null && getDesconto() > 0;

        //imageSeek
        int seekDrawable = R.drawable.green_seeker_big_btn;
        // The accept thumb turns yellow when the ride is isTransbordo or has a discount, and stays
        // green otherwise.
        if(isTransbordo || temDesconto) seekDrawable = R.drawable.yellow_seeker_big_btn;

        // setThumb recomputes the thumb offset from the new drawable, so the current offset is
        // saved and put back afterwards.
        int offset = seekAceitar.getThumbOffset();
        seekAceitar.setThumb(ResourcesCompat.getDrawable(getResources(), seekDrawable, null));
        seekAceitar.setThumbOffset(offset);

        // Scheduled rides swap the distance/ID row for the schedule row, showing the date-time and
        // the advance notice in minutes.
        if(tipoCorrida ==  TipoCorridaEnum.PROGRAMADAS){
            findViewById(R.id.layDistOS).setVisibility(View.GONE);
            findViewById(R.id.layAgendamento).setVisibility(View.VISIBLE);
            txtDataHora.setText(getDataHoraFormatada());
            txtMinutosAntecedencia.setText(corridaEscolhidaProgramada.getAntecedencia() + " " + getResources().getString(R.string.minutos));
        }

        // The request time, null for scheduled rides, is stored through
        // SolicitacaoSetupObj.setHoraSolicitacao.
        String dataHoraSolicitacao = getDataHoraSolicitacao();
        SolicitacaoSetupObj.setHoraSolicitacao(dataHoraSolicitacao);

        String infoPedido = "";
        if(!Util.ehVazio(dataHoraSolicitacao))
            infoPedido += String.format(getResources().getString(R.string.dataSolicitacao), dataHoraSolicitacao);

        ImageView imgApp = (ImageView)findViewById(R.id.imgAppAceitarCorrida);
        txtDataHoraSolicitacao = (TextView)findViewById(R.id.txtSolicitacao);
        // When the ride came through the app, the pedidoViaApp text is appended after a space if a
        // request-time text exists. Otherwise it becomes the whole text with its first character
        // upper-cased.
        if(getSolicitacao_via_app()){
            boolean upperCaseFirst = false;
            if(infoPedido.length() == 0) upperCaseFirst = true;

            String viaApp = getResources().getString(R.string.pedidoViaApp);
            if(upperCaseFirst) infoPedido = Character.toString(viaApp.charAt(0)).toUpperCase() + viaApp.substring(1);
            else infoPedido += " " + viaApp;

            imgApp.setVisibility(View.VISIBLE);

        }else{

            imgApp.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout when there is nothing to
        // show.
        if(infoPedido.length() > 0) {
            txtDataHoraSolicitacao.setText(infoPedido);
            txtDataHoraSolicitacao.setVisibility(View.VISIBLE);
        }else{
            txtDataHoraSolicitacao.setVisibility(View.INVISIBLE);
            txtDataHoraSolicitacao.setText("");
        }

        // Slider rules: an OCUPADO taxi sees neither slider. Otherwise a scheduled ride shows
        // neither, a pending ride shows only accept, and an available ride shows both.
        taxiObj = TaxiSetupObj.carregar(this);
        if(taxiObj.getStatus() != StatusTaxiEnum.OCUPADO) {
            if (tipoCorrida == TipoCorridaEnum.PROGRAMADAS) {
                laySlideAceitar.setVisibility(View.GONE);
                laySlideRejeitar.setVisibility(View.GONE);
            } else if (tipoCorrida != TipoCorridaEnum.DISPONIVEIS) {
                laySlideRejeitar.setVisibility(View.GONE);
            }
        }else{
            laySlideAceitar.setVisibility(View.GONE);
            laySlideRejeitar.setVisibility(View.GONE);
        }

        // The distance is filled in before the accept area is finally made visible.
        visualizarDistancia();
        View v = findViewById(R.id.layAceitarCorrida);
        v.setVisibility(View.VISIBLE);
    }

    private void resetSlide(SeekBar seekBar){
        seekBar.setProgress(0);
    }
    /**
     * Available rides take the time of their first solicitation event and pending rides their own
     * request time; scheduled rides yield null.
     */
    private String getDataHoraSolicitacao(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                Util.getHoraFormatada(corridaEscolhidaDisponivel.getEventoSolicitacaos()[0].getData_hora())
                :tipoCorrida == TipoCorridaEnum.PENDENTES ?
                Util.getHoraFormatada(corridaEscolhidaPendente.getData_hora_solicitacao()) :
                null;
    }
    private String getDataHoraFormatada(){
        // Hora in "HH?mm" form, e.g. "14:30", becomes "14h30".
        return Util.getDataFormatada(corridaEscolhidaProgramada.getData()) + " - " +
                Util.formatarHora(corridaEscolhidaProgramada.getHora());
    }
    private String getObservacao(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getObservacao() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getObservacao() :
                        corridaEscolhidaProgramada.getObservacao();
    }
    private String getNota(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getAviso_taxista() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getAviso_taxista() :
                        corridaEscolhidaProgramada.getAviso_taxista();
    }
    /**
     * Payment text comes from Util.formatTipoPagamento using the ride's payment type, company name
     * and discount percentage.
     */
    private String getPagamentoString(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                Util.formatTipoPagamento(corridaEscolhidaDisponivel.getTipo_pagamento(), corridaEscolhidaDisponivel.getNomeEmpresa(), corridaEscolhidaDisponivel.getPerc_desconto(), this) :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        Util.formatTipoPagamento(corridaEscolhidaPendente.getTipo_pagamento(), corridaEscolhidaPendente.getNomeEmpresa(), corridaEscolhidaPendente.getPerc_desconto(), this) :
                        Util.formatTipoPagamento(corridaEscolhidaProgramada.getTipo_pagamento(), corridaEscolhidaProgramada.getNomeEmpresa(), corridaEscolhidaProgramada.getPerc_desconto(), this);
    }
    private Integer getDesconto(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getPerc_desconto() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getPerc_desconto() :
                        corridaEscolhidaProgramada.getPerc_desconto();
    }
    private String getEndereco(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getEndereco_partida() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getEndereco_partida() :
                        corridaEscolhidaProgramada.getEndereco_partida();
    }
    private String getBairro(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getBairro_partida() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getBairro_partida() :
                        corridaEscolhidaProgramada.getBairro_partida();
    }
    private String getCidade(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getNome_cidade_partida() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getNome_cidade_partida() :
                        corridaEscolhidaProgramada.getNome_cidade_partida();
    }
    /**
     * Unlike the other getters, scheduled rides fall through to null here instead of reading the
     * scheduled object.
     */
    private String getBandeira(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getNome_bandeira_chamada() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getNome_bandeira_chamada() : null;
    }
    private Boolean getSolicitacao_via_app(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getSolicitacao_via_app() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getSolicitacao_via_app() :
                        corridaEscolhidaProgramada.getSolicitacao_via_app();
    }
    /**
     * Scheduled rides hide the distance row. For available rides the distance is the first taxista
     * entry of the first event, parsed with Double.valueOf, and it stays 0.0 when either array is
     * empty. Pending rides read their stored distance.
     */
    private void visualizarDistancia(){
        if(tipoCorrida == TipoCorridaEnum.PROGRAMADAS)
            findViewById(R.id.layDistanciaPassageiro).setVisibility(View.GONE);
        else{
            Double distancia = 0.0;
            Double lat = 0.0;
            Double lng = 0.0;

            if(tipoCorrida == TipoCorridaEnum.DISPONIVEIS){
                CorridasDisponiveisObj.EventoSolicitacao[] eventos = corridaEscolhidaDisponivel.getEventoSolicitacaos();

                if(eventos.length > 0 && eventos[0].getTaxistaEventoSolicitacaos().length > 0){
                    try{
                        // Coordinate parse failures are swallowed, leaving the value at 0.0.
                        lat = Double.valueOf(corridaEscolhidaDisponivel.getLat_partida());
                    }catch(Exception ex){}
                    try{
                        lng = Double.valueOf(corridaEscolhidaDisponivel.getLng_partida());
                    }catch(Exception ex){}

                    distancia = Double.valueOf(eventos[0].getTaxistaEventoSolicitacaos()[0].getDistancia_km());
                }
            }else{
                // Loads the last position through UltimaPosicaoSetupObj.carregarForceSharedPrefs
                // before the pending ride's distance is read.
                UltimaPosicaoSetupObj.carregarForceSharedPrefs(this);
                distancia = corridaEscolhidaPendente.getDistancia_km();
            }

            apresentarDistanciaKm(distancia);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addClientReceiver in onResume, so the activity receives through mc only while
        // it is in the foreground.
        mc.removeClientReceiver(this);
    }

    @Override
    public void onResume(){
        super.onResume();

        // When loggedOut is set the activity closes before unlocking the phone or registering with
        // mc.
        if (loggedOut){
            finish();
            return;
        }

        ManagerUtil.unlockPhone(getWindow());

        mc.addClientReceiver(this);
    }

    @Override
    public boolean notificationCallback(Object payload) {
        return false;
    }

    /**
     * Adds the ride ID to the RejeitarListSetupObj singleton, passing this activity as context,
     * and closes the screen.
     */
    private void rejeitarCorrida(){
        RejeitarListSetupObj rejeitarObj = RejeitarListSetupObj.getInstance();
        rejeitarObj.addSolicitacaoID(this, getCorridaID());
        finish();
    }
    /**
     * The slider passes estado 0. The request carries the ride ID, the token from the server
     * registration, the taxista ID, the app version and estado. The corporate flag is set when the
     * ride came by ticket or voucher, and it is saved before the inherited aceitarCorrida(obj)
     * sends the request.
     */
    @Override
    protected void aceitarCorrida(int estado) {
        ConfiguracaoObj configObj = ConfiguracaoObj.carregar(this);
        TaxiSetupObj taxiObj = TaxiSetupObj.carregar(this);
        SolicitacaoSetupObj solObj = SolicitacaoSetupObj.carregar(this);

        AceitarCorridaObj obj = new AceitarCorridaObj();
        String solicitacaoAceita = getCorridaID();

        obj.setId(solicitacaoAceita);
        obj.setUser_id(configObj.getRegistroServidor().getToken());
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setVersao(ManagerUtil.getAppVersion(this));
        obj.setEstadoAceite(estado);
        // Reads from the available ride when present, otherwise from the pending one.
        Boolean ticket = corridaEscolhidaDisponivel != null? corridaEscolhidaDisponivel.isPedido_via_ticket() : corridaEscolhidaPendente.isPedido_via_ticket();
        Boolean voucher = corridaEscolhidaDisponivel != null? corridaEscolhidaDisponivel.isPedido_via_voucher() : corridaEscolhidaPendente.isPedido_via_voucher();
        solObj.setCorridaCoorporativa(ticket || voucher);
        solObj.salvar(this);

        aceitarCorrida(obj);
    }

    @Override
    protected void onPostAceitarCorrida(String msgErro, Serializable obj){
        handler.post(new Runnable(){
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onPostDerrotaAceite(){
        handler.post(new Runnable(){
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected String getCorridaID(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS ?
                corridaEscolhidaDisponivel.getId() :
                tipoCorrida == TipoCorridaEnum.PENDENTES ?
                        corridaEscolhidaPendente.getId() :
                        corridaEscolhidaProgramada.getId();
    }

    @Override
    protected String getCorridaEventoSolicitacaoID(){
        return tipoCorrida == TipoCorridaEnum.DISPONIVEIS && corridaEscolhidaDisponivel.getEventoSolicitacaos() != null &&
                corridaEscolhidaDisponivel.getEventoSolicitacaos().length > 0?
                corridaEscolhidaDisponivel.getEventoSolicitacaos()[0].getId() : null;
    }
}
