/*
 * Lets the user change the account password: three fields hold the current password, the new one
 * and its repetition, and the save button runs validar and, only when it passes, trocarSenha.
 * trocarSenha builds a TrocarSenhaObj from the fields plus the login and server token loaded from
 * storage in inicializarView, and hands it to a new TrocarSenhaService. The service's reply comes
 * back through an ICallback that posts its handling to the inherited handler, which shows either
 * the error text or a confirmation whose callback closes the screen. onPause hides the service's
 * progress if a request was ever started.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.BaseFragmentActivity;
import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.DefaultObj;
import br.com.norreza.taxi.taximachine.obj.json.TrocarSenhaObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.norreza.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.norreza.taxi.taximachine.servico.TrocarSenhaService;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

public class TrocaSenhaActivity extends BaseFragmentActivity{
	private TaxiSetupObj taxiObj;
	private ConfiguracaoObj configObj;
	private EditText edtSenhaAtual;
	private EditText edtRepetirSenha;
	private EditText edtNovaSenha;
	/**
	 * Stays null until the first save attempt passes validation; the null check in onPause relies
	 * on that.
	 */
	private TrocarSenhaService trocarSenhaService;

	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.troca_senha);
		inicializarView();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (trocarSenhaService != null)
			trocarSenhaService.hideProgress();
	}

	private void inicializarView() {
		// Both stored objects are read once here and later supply the login and token for the
		// request, so they must be loaded before any save.
		taxiObj = TaxiSetupObj.carregar(this);
		configObj = ConfiguracaoObj.carregar(this);
		
		Button btnContinue = (Button) findViewById(R.id.btnContinueHeader);
		btnContinue.setVisibility(View.GONE);
		
		Button btnBack = (Button) findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.troca_senha);
		
		Button btnSalvarSenha = (Button) findViewById(R.id.btnSalvarSenha);
		btnSalvarSenha.setOnClickListener(  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validar())
					trocarSenha();
				
			}
		});
		edtSenhaAtual = (EditText) findViewById(R.id.edtSenhaAtual);
		edtRepetirSenha = (EditText) findViewById(R.id.edtRepetirSenha);
		edtNovaSenha = (EditText)findViewById(R.id.edtNovaSenha);
	
	}
	
	/**
	 * Returns true only when all three fields are non-empty and the new password equals its
	 * repetition exactly (case-sensitive String.equals); e.g. new "abc" with repetition "abC"
	 * shows senhasNaoBatem and returns false. The current password is only checked for presence.
	 */
	protected boolean validar() {
		boolean res = false;
		String senhaAtual = edtSenhaAtual.getText().toString();
		String senhaNova = edtNovaSenha.getText().toString();
		String confirmacaoSenha = edtRepetirSenha.getText().toString();
		if (Util.ehVazio(senhaNova) || Util.ehVazio(senhaAtual) || Util.ehVazio(confirmacaoSenha))
			Util.showMessageAviso(this, R.string.camposObrigatorios);
		else {
			if (!senhaNova.equals(confirmacaoSenha))
				Util.showMessageAviso(this, R.string.senhasNaoBatem );
			else
				res = true;
		}
		return res;
	}
	protected void trocarSenha() {
		trocarSenhaService = new TrocarSenhaService(this, new ICallback() {
			
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// A null reply and a reply whose isSuccess is false both count as failure;
						// a non-null reply is expected to be a DefaultObj.
						boolean erro = true;
						if (resposta != null) {
							DefaultObj obj = (DefaultObj)resposta;
							if (obj.isSuccess()) 
								erro = false;
						}
						if (erro) {
							// A failure with an empty error text shows nothing at all.
							if (!Util.ehVazio(msgErro) )
								Util.showMessageAviso(TrocaSenhaActivity.this, msgErro);
						}else
							Util.showMessage(TrocaSenhaActivity.this, R.string.aviso, android.R.drawable.ic_dialog_info,R.string.senhaAlterada,new ICallback() {
								
								@Override
								public void callback(String msgErro, Serializable resposta) {
									finish();
									
								}
							});
						
					}
				});	
			}
		});
		TrocarSenhaObj obj = new TrocarSenhaObj();
		// The user_id field is filled with the stored server registration token.
		obj.setUser_id(configObj.getRegistroServidor().getToken());
		obj.setConfirmacao(edtRepetirSenha.getText().toString());
		obj.setLogin(taxiObj.getLogin());
		obj.setNova_senha(edtNovaSenha.getText().toString());
		obj.setSenha(edtSenhaAtual.getText().toString());
		trocarSenhaService.enviar(obj);
		
	}
	
	
}
