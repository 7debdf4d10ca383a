/*
 * Base screen that builds a footer bar with a status toggle, a settings button and a main button,
 * and lays them out from measured sizes. onCreate calls the setContentView hook and then
 * inicializarView, which looks up each view by id and wires it only when the view exists.
 * Depending on a stored setting, the toggle either reports the new status to mudarStatusTaxi at
 * once or only after a yes/no dialog. When the tab bar is first laid out, onGlobalLayout computes
 * the button paddings, and hitted makes that happen once. Subclasses fill in the empty hooks.
 */
package br.com.norreza.taxi.taximachine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.norreza.taxi.taximachine.obj.enumerator.StatusMainButtonEnum;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;

public abstract class FooterControllerActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * True while the confirmation dialog is open. It is set just before show and cleared by either
	 * button.
	 */
	protected boolean confirmandoMudancaStatus = false;
	/**
	 * Set after the first padding pass, so later layout passes do not pad again.
	 */
	protected boolean hitted = false;
	
	protected StatusMainButtonEnum statusMainButton;
	protected ToggleButton tbStatusTaxi;
	
	protected ImageView imgTabbar;
	protected ImageView imgConfig;
	protected ImageView imgMainButton;
	
	protected TextView txtMainButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-argument hook must install the layout before inicializarView runs its
		// findViewById calls. Without an override, every view lookup returns null.
		this.setContentView();
		
		this.inicializarView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (loggedOut) {
		}
	}
	
	//callback para atribuir o status a tela inicial
	protected void mudarStatusTaxi(boolean ocupado) {
	}
	
	
	@SuppressWarnings("deprecation")
	protected void inicializarView() {
		tbStatusTaxi = (ToggleButton) findViewById(R.id.tgButton);
		if (tbStatusTaxi != null) {
			tbStatusTaxi.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
			tbStatusTaxi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Read inside onClick, after the toggle has flipped, so this is the new state;
					// true is passed as ocupado.
					final boolean checked = tbStatusTaxi.isChecked();
					ConfiguracaoTaxistaSetupObj conf = ConfiguracaoTaxistaSetupObj.carregar(v.getContext());
					if (!conf.isConfirma_mudanca_status_taxi()) {
						FooterControllerActivity.this.mudarStatusTaxi(checked);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(FooterControllerActivity.this);
						builder.setTitle(R.string.confirmarMudancaStatus);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						if (checked) {
							builder.setMessage(R.string.confirmaMudancaStatusParaOcupado);
						} else {
							builder.setMessage(R.string.confirmaMudancaStatusParaLivre);
						}
						// Not cancelable, so the user must answer. The No button then restores the
						// toggle, keeping it in step with the status.
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								confirmandoMudancaStatus = false;
								FooterControllerActivity.this.mudarStatusTaxi(checked);
							}
						});
						builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								confirmandoMudancaStatus = false;
								//volta ao estado anterior
								tbStatusTaxi.setChecked(!checked);
							}
						});
						confirmandoMudancaStatus = true;
						builder.show();
					}
				}});
		}
		
		txtMainButton = (TextView) findViewById(R.id.txtMainButton);
		
		imgConfig = (ImageView) findViewById(R.id.imgConfig);
		if (imgConfig != null) { 
			imgConfig.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
			imgConfig.setOnClickListener(new View.OnClickListener(){	
				@Override
				public void onClick(View v) {
					doConfigPressed();
				}});
		}
	    
		imgMainButton = (ImageView) findViewById(R.id.imgMainBotao);
		if (imgMainButton != null) {
			imgMainButton.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
			imgMainButton.setOnClickListener(new View.OnClickListener(){	
				@Override
				public void onClick(View v) {
					doMainButtonPressed();
				}});
		}

		imgTabbar = (ImageView) findViewById(R.id.imgTabbar);
		if (imgTabbar != null) {
			// Only the tab bar registers the listener, but onGlobalLayout also measures imgConfig
			// and imgMainButton, so layouts with a tab bar need those views too.
			imgTabbar.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}

	}
	
	
	protected void setMainButton(StatusMainButtonEnum status) {
		this.statusMainButton = status;
		if (imgMainButton != null) {
			imgMainButton.setImageResource(status.getDrawable(this));
			// The text is updated only inside the imgMainButton check, so it depends on that view
			// being present.
			txtMainButton.setText(status.getText(this));
		}
	}
	
	protected void doConfigPressed() {
    	Intent it = new Intent(this, ConfiguracaoTaxistaActivity.class);
    	// With CLEAR_TOP, a settings screen already in the task is reused and the activities above
    	// it are closed.
    	it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);	
	}
	
	protected void doHistoricoPressed() {
	}
	
	protected void doFavoritosPressed() {
	}
	
	protected void doCalculadoraPressed() {
	}
	
	protected void doMainButtonPressed() {}
	
	
	
	protected void setContentView(){}
	
	@Override
	public void onGlobalLayout() {
		if (!hitted) {
			int heightTabbar = this.imgTabbar.getHeight();
			int widthTabbar = this.imgTabbar.getWidth();
			int heightConfig = this.imgConfig.getHeight();
			int widthConfig = this.imgConfig.getWidth();
			int heightMainBtn = this.imgMainButton.getHeight();
			
			
			// With a 400 px bar, the main button takes 90 and each side area gets 155. With 40 px
			// settings icons, the side padding is (155 - 80) / 3 = 25.
			int larguraMainButton = (int)(widthTabbar * 0.225f); // = 22,5% da largura
			int larguraUtilBotoes = (widthTabbar - larguraMainButton) / 2;
			int alturaUtilBotoes = (int) (heightTabbar * 0.4456522f);
			// The top padding is a fraction of the bar height minus 56/140 of the button height,
			// floored at 0. A 200 px bar with a 140 px button gives 95.65 - 56, which becomes 39.
			int padSuperiorMainButton = (int) (heightTabbar * 0.47826087f - (heightMainBtn / 140f * 56f) );
			if (padSuperiorMainButton < 0) padSuperiorMainButton = 0;
			
			int padLateralBotoes = (larguraUtilBotoes - (widthConfig * 2)) / 3;
			// Integer division; if the icon is taller than the usable height, this padding comes
			// out negative.
			int padInferiorBotoes = (alturaUtilBotoes - heightConfig) / 2;
			
			// Only the left and bottom padding of the settings icon are set; the other sides are
			// zeroed.
			imgConfig.setPadding(padLateralBotoes, 0, 0, padInferiorBotoes);
			imgMainButton.setPadding(0, padSuperiorMainButton, 0, 0);
			hitted = true;
		}
	}

	public int getBottomPadding() {
		// With a 200 px bar and a 140 px button, this returns 200 - 84 = 116.
		return imgTabbar.getHeight()-((int)(imgMainButton.getHeight() * 0.6f)); // desconta 60% da altura do botao
	}
	
}
