/*
 * Builds a TextWatcher that rewrites its EditText after every edit. It keeps only the digits,
 * reads them as an integer scaled by casasDecimais, and writes back the pt-BR grouped form. The
 * watcher moves the cursor of the field it was built for, so it must be added to that same field.
 */
package br.com.norreza.taxi.taximachine.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Money mask: the digits typed fill the value from the right, e.g. "123456" with 2 decimals
 * shows "1.234,56".
 */
public class EditTextMask {

	public static TextWatcher insert(final EditText edit, final int casasDecimais) {
		// For 2 decimals the pattern becomes "#,##0.00"; with 0 decimals no point is appended.
		StringBuilder padrao = new StringBuilder("#,##0");
		if (casasDecimais > 0)
			padrao.append('.');
		for (int i = 0; i < casasDecimais; i++)
			padrao.append('0');
		final DecimalFormat formato = new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(Util.BRASIL));

		return new TextWatcher() {
			private boolean formatando;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatando)
					return;
				String digitos = s.toString().replaceAll("[^0-9]", "");
				// E.g. "5000" with 2 decimals is the BigDecimal 50.00, shown as "50,00".
				// BigInteger keeps long input exact, and leading zeros vanish, so "007" gives
				// "0,07".
				String texto = digitos.length() == 0 ? "" : formato.format(new BigDecimal(new BigInteger(digitos), casasDecimais));
				// the field's input filter (digits only) would drop the mask's separators
				InputFilter[] filtros = s.getFilters();
				// The flag stops the replace below from re-entering this method through this same
				// watcher.
				formatando = true;
				s.setFilters(new InputFilter[0]);
				s.replace(0, s.length(), texto);
				s.setFilters(filtros);
				formatando = false;
				// The text was replaced whole, so the cursor is put at its end.
				edit.setSelection(edit.getText().length());
			}
		};
	}
}
