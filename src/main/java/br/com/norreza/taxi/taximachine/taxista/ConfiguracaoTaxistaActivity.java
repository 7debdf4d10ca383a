/*
 * A settings hub for the driver. It has a back button in the header and a footer main button that
 * closes the screen, and each row either opens another screen or logs the driver out. The profile
 * row goes through prepararCadastro, which chains two services. The language list is fetched
 * first, but only when IdiomaUtil has no cached data. The driver's registration is then fetched
 * and copied into the shared CadTaxiObj singleton before CadastroTaxistaActivity opens. Both
 * services are created on first use and kept in fields, so onPause can hide their progress.
 * taxiObj and configObj are loaded at the end of inicializarView and read by those later steps.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.FooterControllerActivity;
import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.enumerator.FormaPagamentoEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.SexoEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusMainButtonEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxistaEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.VinculoEnum;
import br.com.norreza.taxi.taximachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.norreza.taxi.taximachine.obj.json.IdiomaObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.telas.CadTaxiObj;
import br.com.norreza.taxi.taximachine.servico.BuscarCadastroTaxistaService;
import br.com.norreza.taxi.taximachine.servico.IdiomaService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.taxista.msgs.ConversasActivity;
import br.com.norreza.taxi.taximachine.taxista.pa.ListaPAActivity;
import br.com.norreza.taxi.taximachine.util.IdiomaUtil;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfiguracaoTaxistaActivity extends FooterControllerActivity {

    private ConfiguracaoObj configObj;
    private TaxiSetupObj taxiObj;

    private View laySair, laySobre, laySenha, layCadastro, layMensagens, layParametrizacao, layAutorizacao, layHistorico, layCalculadora, layListaPA, layAberturaDeCorrida;

    private IdiomaService idiomaService;
    private BuscarCadastroTaxistaService cadastroTaxistaService;
    private Button btnBackHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the presence of a string under Intent.EXTRA_INTENT is tested, not its value. When
        // one is present, the footer's main button is set to CORRIDA.
        if (getIntent().getStringExtra(Intent.EXTRA_INTENT) != null) {
            setMainButton(StatusMainButtonEnum.CORRIDA);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.configuracao_taxista);
    }

    /**
     * Pressing the settings tab while already on the settings screen does nothing.
     */
    @Override
    protected void doConfigPressed() {

    }

    @Override
    protected void doMainButtonPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the window is unlocked each time the screen
        // returns to the front.
        ManagerUtil.unlockPhone(getWindow());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each service is created only on the first tap of the profile row, so either field may
        // still be null here.
        if (idiomaService != null) {
            idiomaService.hideProgress();
        }

        if (cadastroTaxistaService != null) {
            cadastroTaxistaService.hideProgress();
        }
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.configuracoes);

        Button btnContinueHeader = (Button) findViewById(R.id.btnContinueHeader);
        btnContinueHeader.setVisibility(View.GONE);

        btnBackHeader = (Button)findViewById(R.id.btnBackHeader);
        btnBackHeader.setVisibility(View.VISIBLE);
        btnBackHeader.setText(R.string.voltar);

		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        setMainButton(StatusMainButtonEnum.MAPA);

        // Shows the pressed image on the settings tab of the footer.
        imgConfig.setImageResource(R.drawable.tabbarconfigpress);

        laySair = findViewById(R.id.layConfSair);
        laySair.setVisibility(View.VISIBLE);
        laySair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout is posted to the handler instead of being run inside the click
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        logoutTaxista();
                    }
                });
            }
        });

        layListaPA = findViewById(R.id.layListaPA);
        layListaPA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, ListaPAActivity.class);
                startActivity(it);
            }
        });

        laySobre = findViewById(R.id.layConfSobre);
        laySobre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, SobreTaxistaActivity.class);
                startActivity(it);
            }
        });

        laySenha = findViewById(R.id.laySenha);
        laySenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, TrocaSenhaActivity.class);
                startActivity(it);
            }
        });

        layCadastro = findViewById(R.id.layCadastro);
        layCadastro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile row does nothing while a request is active, so the registration is
                // not loaded during that time.
                if (!StatusSolicitacaoEnum.isSolicitacaoAtiva(ConfiguracaoTaxistaActivity.this)) {
                    prepararCadastro();
                }
            }
        });

        layMensagens = findViewById(R.id.layMensagens);
        layMensagens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, ConversasActivity.class);
                startActivity(it);
            }
        });

        layParametrizacao = findViewById(R.id.layParametrizacoes);
        layParametrizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, ParametrizacaoActivity.class);
                startActivity(it);
            }
        });

        layAutorizacao = findViewById(R.id.layAutorizacao);
        layAutorizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, AutorizacaoActivity.class);
                startActivity(it);
            }
        });

        layHistorico = findViewById(R.id.layHistorico);
        layHistorico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, MinhasCorridasActivity.class);
                startActivity(it);
            }
        });

        layCalculadora = findViewById(R.id.layCalculadora);
        layCalculadora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, CalculadoraDescontoActivity.class);
                startActivity(it);
            }
        });

        layAberturaDeCorrida = findViewById(R.id.layAberturaDeCorrida);
        layAberturaDeCorrida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfiguracaoTaxistaActivity.this, AbrirCorridaActivity.class);
                startActivity(it);
            }
        });

        // Loaded last. carregarCadastroTaxista and the registration callback read these fields,
        // and they run only from row clicks that come after this method has returned.
        taxiObj = TaxiSetupObj.carregar(this);
        configObj = ConfiguracaoObj.carregar(this);
    }

    /**
     * Builds the request from the stored driver id and the server registration token. The answer
     * arrives in the callback built in prepararCadastro. This method is only called after that
     * service exists.
     */
    private void carregarCadastroTaxista() {
        BuscarCadastroTaxistaObj obj = new BuscarCadastroTaxistaObj();
        obj.setId(taxiObj.getTaxistaID());
        obj.setUser_id(configObj.getRegistroServidor().getToken());

        cadastroTaxistaService.enviar(obj);
    }

    protected void prepararCadastro() {
        // An inactive or rejected driver cannot open the registration form. The method returns
        // with no message.
        if (StatusTaxistaEnum.INATIVO == taxiObj.getStatusTaxista() || StatusTaxistaEnum.REJEITADO == taxiObj.getStatusTaxista()) {
            return;
        }

        // On success the callback stores the language list in IdiomaUtil and continues with
        // carregarCadastroTaxista. On any other result it shows msgErro, but only when that text
        // is not empty.
        if (idiomaService == null) {
            idiomaService = new IdiomaService(this, new ICallback() {
                @Override
                public void callback(String msgErro, Serializable resposta) {
                    // The handling is posted to the activity's handler before it touches the UI or
                    // starts the next request.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean erro = true;
                            if (resposta != null) {
                                IdiomaObj obj = (IdiomaObj) resposta;
                                if (obj.isSuccess()) {
                                    IdiomaUtil.getInstance().setData(obj);
                                    erro = false;
                                    carregarCadastroTaxista();
                                }
                            }

                            if (erro && !Util.ehVazio(msgErro)) {
                                Util.showMessageAviso(ConfiguracaoTaxistaActivity.this, msgErro);
                            }
                        }
                    });
                }
            });
        }

        if (cadastroTaxistaService == null) {
            // On success the callback copies the response field by field into the CadTaxiObj
            // singleton and marks it as an edit of an existing registration. It then opens
            // CadastroTaxistaActivity. The singleton is shared, so any field not set here keeps
            // its earlier value.
            cadastroTaxistaService = new BuscarCadastroTaxistaService(this, new ICallback() {
                @Override
                public void callback(String msgErro, Serializable resposta) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean erro = true;
                            if (resposta != null) {
                                BuscarCadastroTaxistaObj obj = (BuscarCadastroTaxistaObj) resposta;
                                if (obj.isSuccess()) {
                                    BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson j = obj.getResponse();
                                    // An exception anywhere in the copy skips erro = false and
                                    // startActivity. The form does not open, and msgErro is shown
                                    // if it has text.
                                    try {
                                        CadTaxiObj c = CadTaxiObj.getInstance();
                                        c.setAlterandoCadastro(true);
                                        c.setAceitaCartaoCredito(j.getAceita_cartao_credito());
                                        c.setAceitaCartaoDebito(j.getAceita_cartao_debito());
                                        c.setBairro(j.getBairro());
                                        c.setBandeiraCC(j.getBandeira_cartao());
                                        // CEP, CPF, card number and account-holder CPF are reduced
                                        // to letters and digits, so "123.456.789-00" becomes
                                        // "12345678900".
                                        c.setCep(Util.apenasAlfanumericos(j.getCep()));
                                        c.setCodSegCC(j.getCodigo_seguranca_cartao());
                                        c.setComplemento(j.getComplemento());
                                        c.setCpf(Util.apenasAlfanumericos(j.getCpf()));
                                        c.setDataNascimento(Util.getSQLDate(j.getData_nascimento()));
                                        c.setEmail(j.getEmail());
                                        c.setEndereco(j.getEndereco());
                                        // Photo ids are kept as strings through String.valueOf.
                                        // The image fields below are cleared, so the form holds
                                        // only the ids.
                                        c.setFotoAutonomiaFrenteID(String.valueOf(j.getFoto_autonomia_frente_id()));
                                        c.setFotoAutonomiaVersoID(String.valueOf(j.getFoto_autonomia_verso_id()));
                                        c.setFotoRostoID(String.valueOf(j.getFoto_rosto_id()));
                                        c.setFoto(null);
                                        c.setAutonomiaFrente(null);
                                        c.setAutonomiaVerso(null);

                                        // Each language id from the response gets its name from
                                        // the cached list in IdiomaUtil. That cache is filled
                                        // before this request is sent, either by the language
                                        // callback or because it was already present.
                                        ArrayList<IdiomaObj.IdiomaJson> idioms = new ArrayList<IdiomaObj.IdiomaJson>();
                                        for (BuscarCadastroTaxistaObj.Idioma i : j.getIdiomas()) {
                                            // A language missing from the cached list has no name to show.
                                            IdiomaObj.IdiomaJson conhecido = IdiomaUtil.getInstance().getIdiomaById(i.getId());
                                            if (conhecido == null)
                                                continue;
                                            // IdiomaJson is an inner class, so a new IdiomaObj
                                            // instance supplies the enclosing object for it.
                                            IdiomaObj.IdiomaJson idiom = (new IdiomaObj()).new IdiomaJson();
                                            idiom.setId(i.getId());
                                            idiom.setNome(conhecido.getNome());
                                            idioms.add(idiom);
                                        }
                                        c.setIdioma(idioms);
                                        c.setMensagem(j.getMensagem());
                                        // Model, wheelchair access, passenger count, plate and
                                        // model year come from the locally saved taxiObj, not from
                                        // the response.
                                        c.setModelo(taxiObj.getModelo());
                                        c.setEspecialCadeirante(taxiObj.getCadeirante());
                                        c.setNomeCompleto(j.getNome());
                                        c.setNomeCC(j.getNome_cartao());
                                        c.setNumeroCC(Util.apenasAlfanumericos(j.getNumero_cartao()));
                                        c.setNumPassageiros(String.valueOf(taxiObj.getNumeroPassageiros()));
                                        c.setPlaca(taxiObj.getPlaca());
                                        // The sex and link codes from the response are converted
                                        // into their display descriptions.
                                        c.setSexo(SexoEnum.getDescription(ConfiguracaoTaxistaActivity.this, j.getSexo()));
                                        c.setTelefone(j.getTelefone());
                                        c.setTransportaAnimais(j.getAceita_animais());
                                        c.setTransportaEncomendas(j.getAceita_encomendas());
                                        c.setValidadeCC(Util.getSQLDate(j.getValidade_cartao()));
                                        // The flag is true only when forma_pagamento equals the
                                        // BOLETO value, so a null or different value gives false.
                                        c.setBoleto(FormaPagamentoEnum.BOLETO.getData().equals(j.getForma_pagamento()));
                                        // Without a city in the response, the state, city id and
                                        // city name are not touched and keep whatever the
                                        // singleton already held.
                                        if (j.getCidade() != null) {
                                            c.setUf(j.getCidade().getUf() != null ? j.getCidade().getUf().getSigla() : null);
                                            c.setCidade_id(j.getCidade().getId());
                                            c.setCidade(j.getCidade().getNome_cidade());
                                        }
                                        c.setAnoModelo(taxiObj.getAno_modelo());
                                        c.setVinculo(VinculoEnum.getDescription(ConfiguracaoTaxistaActivity.this, j.getVinculo()));

                                        //dados bancarios
                                        c.setNumero_cnh(j.getNumero_cnh());
                                        c.setAceitaTicket(j.getAceita_ticket());
                                        c.setAceitaVoucher(j.getAceita_voucher());
                                        c.setCpfTitular(Util.apenasAlfanumericos(j.getCpf_titular_conta()));
                                        c.setNomeTitular(j.getNome_titular_conta());
                                        c.setBanco(j.getNumero_banco());
                                        c.setAgencia(j.getNumero_agencia());
                                        c.setConta(j.getNumero_conta());

                                        // The error flag is cleared before the screen starts, so a
                                        // completed copy never shows msgErro.
                                        erro = false;
                                        Intent it = new Intent(ConfiguracaoTaxistaActivity.this, CadastroTaxistaActivity.class);
                                        startActivity(it);

                                    } catch (Exception e) {
                                    }
                                }
                            }

                            if (erro && !Util.ehVazio(msgErro)) {
                                Util.showMessageAviso(ConfiguracaoTaxistaActivity.this, msgErro);
                            }
                        }
                    });
                }
            });
        }

        // With no cached languages, the language service runs first, and its callback continues
        // with carregarCadastroTaxista. With a cache present, the registration is fetched at once,
        // so it is always requested with language data in place.
        if (IdiomaUtil.getInstance().getData() == null) {
            idiomaService.enviar(new IdiomaObj());
        } else {
            carregarCadastroTaxista();
        }
    }

}
