/*
 * Each tab button calls mostrarAba, which clears the list and either fills it from
 * CorridasDisponiveisTaxiObj or starts a server request whose answer fills it later. onResume
 * shows the current tab again, so returning from the detail screen fetches pending and scheduled
 * rides anew. abaAtual is the shared state: it picks the tab, tags the detail intent and lets late
 * answers for an abandoned tab be dropped.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.DefaultObj;
import br.com.norreza.taxi.taximachine.obj.enumerator.TipoCorridaEnum;
import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.norreza.taxi.taximachine.servico.CorridasPendentesService;
import br.com.norreza.taxi.taximachine.servico.CorridasProgramadasService;
import br.com.norreza.taxi.taximachine.servico.core.CoreService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.taxista.corridasadapter.CorridasAdapter;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

/**
 * The rides in three tabs: the offers the main screen handed over, and the pending and scheduled
 * rides fetched from the server. A tap opens the ride's detail.
 */
public class CorridasActivity extends CabecalhoActivity {

	private ListView lstCorridas;
	/**
	 * Set in onCreate before onResume first reads it; also read by the click listener and by the
	 * request callbacks.
	 */
	private TipoCorridaEnum abaAtual;

	public CorridasActivity() {
		super(R.layout.corridas, R.string.corridas);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lstCorridas = (ListView) findViewById(R.id.lstCorridas);
		lstCorridas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(CorridasActivity.this, CorridasDetalheActivity.class);
				// The detail screen receives the tab id and the tapped item, which must be
				// Serializable or this cast throws ClassCastException.
				it.putExtra("br.com.norreza.taximachine.tipo.corridas", abaAtual.getID());
				it.putExtra(Intent.EXTRA_INTENT, (Serializable) parent.getItemAtPosition(position));
				startActivity(it);
			}
		});
		// Indexed by getID, so the enum's ids must be 0, 1 and 2 in this button order.
		int[] botoes = { R.id.btnDisponiveis, R.id.btnPendentes, R.id.btnProgramadas };
		for (final TipoCorridaEnum aba : TipoCorridaEnum.values()) {
			findViewById(botoes[aba.getID()]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mostrarAba(aba);
				}
			});
		}
		// Without the mostrar_aba_padrao extra, the DISPONIVEIS tab opens.
		abaAtual = TipoCorridaEnum.getEnumFromID(getIntent().getIntExtra("mostrar_aba_padrao", TipoCorridaEnum.DISPONIVEIS.getID()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mostrarAba(abaAtual);
	}

	private void mostrarAba(TipoCorridaEnum aba) {
		abaAtual = aba;
		// Clearing first keeps the old tab's rows from showing while a request is in flight.
		lstCorridas.setAdapter(null);
		if (aba == TipoCorridaEnum.DISPONIVEIS) {
			CorridasDisponiveisObj.CorridaJson[] disponiveis = CorridasDisponiveisTaxiObj.getInstance().getCorridasJson();
			lstCorridas.setAdapter(CorridasAdapter.createAdapter(this, disponiveis != null ? disponiveis : new CorridasDisponiveisObj.CorridaJson[0]));
		} else {
			buscarCorridas(aba);
		}
	}

	private void buscarCorridas(final TipoCorridaEnum aba) {
		ICallback callback = new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				// CoreService calls back on its worker thread, so the list is touched only inside
				// the posted Runnable.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Serializable lista = null;
						if (resposta instanceof CorridasPendentesObj)
							lista = ((CorridasPendentesObj) resposta).getResponse();
						else if (resposta instanceof CorridasProgramadasObj)
							lista = ((CorridasProgramadasObj) resposta).getResponse();
						// A late answer for a tab the user has already left, or for a closing
						// screen, is dropped.
						if (aba != abaAtual || isFinishing())
							return;
						// A list takes precedence over a message; with neither, the tab simply
						// stays empty.
						if (lista != null)
							lstCorridas.setAdapter(CorridasAdapter.createAdapter(CorridasActivity.this, lista));
						else if (!Util.ehVazio(msgErro))
							Util.showMessageAviso(CorridasActivity.this, msgErro);
					}
				});
			}
		};
		DefaultObj obj;
		CoreService servico;
		if (aba == TipoCorridaEnum.PENDENTES) {
			obj = new CorridasPendentesObj();
			servico = new CorridasPendentesService(this, callback);
		} else {
			obj = new CorridasProgramadasObj();
			servico = new CorridasProgramadasService(this, callback);
		}
		// Both requests carry the stored driver id and the session token as user_id.
		obj.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
		obj.setUser_id(ConfiguracaoObj.carregar(this).getRegistroServidor().getToken());
		servico.enviar(obj);
	}
}
