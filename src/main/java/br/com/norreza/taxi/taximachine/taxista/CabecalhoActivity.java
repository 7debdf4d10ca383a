/*
 * Subclasses pass a layout and a title string id; onCreate sets the layout and then fills in its
 * header.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.BaseFragmentActivity;
import br.com.norreza.taxi.taximachine.R;

/**
 * A screen with the shared header: its title and a back button that closes it.
 */
public abstract class CabecalhoActivity extends BaseFragmentActivity {

	private final int layout;
	private final int titulo;

	protected CabecalhoActivity(int layout, int titulo) {
		this.layout = layout;
		this.titulo = titulo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the header views looked up next do not exist.
		setContentView(layout);
		prepararCabecalho(this, titulo);
	}

	/**
	 * Static, so any Activity whose layout has txtHeader, btnContinueHeader and btnBackHeader can
	 * reuse it; a missing view throws NullPointerException.
	 */
	public static void prepararCabecalho(final Activity activity, int titulo) {
		((TextView) activity.findViewById(R.id.txtHeader)).setText(titulo);
		activity.findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
		Button btnBack = (Button) activity.findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
