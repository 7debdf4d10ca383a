/*
 * Reads the CadTaxiObj singleton once in onCreate and writes the formatted values into the
 * layout's text views; later changes show only when the screen is recreated.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.os.Bundle;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.json.IdiomaObj;
import br.com.norreza.taxi.taximachine.obj.telas.CadTaxiObj;
import br.com.norreza.taxi.taximachine.util.Util;

/**
 * Shows the driver's registration held in CadTaxiObj.
 */
public class CadastroTaxistaActivity extends CabecalhoActivity {

	public CadastroTaxistaActivity() {
		super(R.layout.cadastro_taxista, R.string.cadastro);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CadTaxiObj c = CadTaxiObj.getInstance();
		String endereco = Util.getSafeString(c.getEndereco());
		// The bairro is joined only when non-empty: endereco Rua A with bairro Centro gives "Rua
		// A, Centro".
		if (!Util.ehVazio(c.getBairro()))
			endereco += ", " + c.getBairro();
		StringBuilder idiomas = new StringBuilder();
		// Comma-joins the language names, so Portuguese then English give "Portuguese, English";
		// getIdioma must not return null.
		for (IdiomaObj.IdiomaJson idioma : c.getIdioma())
			idiomas.append(idiomas.length() > 0 ? ", " : "").append(idioma.getNome());

		mostrar(R.id.txtNome, c.getNomeCompleto());
		mostrar(R.id.txtCpf, c.getCpf());
		mostrar(R.id.txtEmail, c.getEmail());
		mostrar(R.id.txtTelefone, c.getTelefone());
		mostrar(R.id.txtEndereco, endereco);
		// Cidade Recife with uf PE shows "Recife/PE"; an empty uf drops the slash.
		mostrar(R.id.txtCidade, Util.getSafeString(c.getCidade()) + (Util.ehVazio(c.getUf()) ? "" : "/" + c.getUf()));
		mostrar(R.id.txtPlaca, c.getPlaca());
		mostrar(R.id.txtModelo, c.getModelo());
		mostrar(R.id.txtIdiomas, idiomas.toString());
	}

	private void mostrar(int id, String texto) {
		((TextView) findViewById(id)).setText(texto);
	}
}
