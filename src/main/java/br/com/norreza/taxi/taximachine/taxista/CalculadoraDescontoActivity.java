/*
 * Lets the driver type a fare, pick a payment type, and see that type's discount percentage and
 * the fare after the discount. inicializarView sets up the views only when the saved driver
 * configuration has at least one payment type, and it starts with the first one selected.
 * Otherwise it asks for a configuration refresh, shows a warning and closes the screen. Each text
 * change in the amount field and each choice in the payment dialog calls atualizarLabels. That
 * method reads the shared fields edtValor, tipoPagamento and configTaxistaObj, so all three must
 * be set before any of those calls can happen.
 */
package br.com.norreza.taxi.taximachine.taxista;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.FooterControllerActivity;
import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.json.TipoPagamentoObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;
import br.com.norreza.taxi.taximachine.util.ConfiguracaoTaxistaUtil;
import br.com.norreza.taxi.taximachine.util.EditTextMask;
import br.com.norreza.taxi.taximachine.util.ManagerUtil;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CalculadoraDescontoActivity extends FooterControllerActivity {

    private TextView txtHeader, txtPagamento, txtValorDesconto, txtValorTotal, txtSiglaMoeda;
    ConfiguracaoTaxistaSetupObj configTaxistaObj;
    private RelativeLayout layTipoPagamento;
    /**
     * The payment type whose discount is applied. It starts as the first configured entry, is
     * replaced by each choice in the dialog, and is read by atualizarLabels.
     */
    private TipoPagamentoObj tipoPagamento;
    private EditText edtValor;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.calculadora_desconto);
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.calculadoraDesconto);

        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);

        Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        btnBackHeader.setText(R.string.voltar);
        btnBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(this);

        // Only a non-null, non-empty array passes. The branch below indexes element 0, and the
        // dialog builds its lists from this array, so neither would work without at least one
        // entry.
        if( configTaxistaObj.getTipo_pagamento() != null && configTaxistaObj.getTipo_pagamento().length != 0 ) {

            tipoPagamento = configTaxistaObj.getTipo_pagamento()[0];

            layTipoPagamento = (RelativeLayout) findViewById(R.id.layTipoPagamento);
            layTipoPagamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarTiposPagamento();
                }
            });

            // This label is not set here, so until a choice is made it keeps the layout's text.
            // mostrarTiposPagamento matches that text against the bare payment names to decide
            // which item to preselect.
            txtPagamento = (TextView) findViewById(R.id.txtPagamento);

            txtValorDesconto = (TextView) findViewById(R.id.txtValorDesconto);
            txtValorTotal = (TextView) findViewById(R.id.txtValorTotal);

            txtSiglaMoeda = (TextView) findViewById(R.id.txtSiglaMoeda);
            txtSiglaMoeda.setText(configTaxistaObj.getSiglaMoeda());

            edtValor = (EditText) findViewById(R.id.edtValorCorrida);
            // The masking watcher is registered before the watcher that recalculates.
            // atualizarLabels drops '.' and reads ',' as the decimal separator, so it expects the
            // field's text in that form.
            edtValor.addTextChangedListener(EditTextMask.insert(edtValor, 2));
            edtValor.setSelection(edtValor.getText().length());
            // Recalculates on every change of the field's text. This keeps the discount and total
            // in step with what is typed.
            edtValor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    atualizarLabels();

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Done, Next, Go or a hardware Enter key opens the payment dialog and hides the
            // keyboard. Returning true consumes the action, so the default IME behaviour does not
            // also run.
            edtValor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_NEXT || actionId==EditorInfo.IME_ACTION_GO
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        mostrarTiposPagamento();
                        ManagerUtil.hideSoftKeyboard(CalculadoraDescontoActivity.this);
                        handled = true;
                    }
                    return handled;
                }
            });

            // Focus and the soft keyboard are requested through the activity's handler 400 ms
            // after setup, not right away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    edtValor.requestFocus();
                    ManagerUtil.showSoftKeyboard(CalculadoraDescontoActivity.this, edtValor);
                }
            }, 400);

            // The first calculation runs with an empty field, which counts as 0, and with the
            // first payment type's discount. The labels are therefore filled before anything is
            // typed.
            atualizarLabels();
        } else {
            // With no payment types the calculator cannot work. A refresh of the configuration is
            // forced, and finish is posted to the handler from the warning's callback.
            ConfiguracaoTaxistaUtil.forceUpdate(this);
            Util.showMessageAviso(this, "Erro de consist\u00eancia. Por favor, aguarde alguns segundos e tente novamente.", new ICallback() {
                @Override
                public void callback(String msgErro, Serializable resposta) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });

        }
    }

    /**
     * Builds two parallel arrays in the same order as the configured payment types. One holds the
     * labels to show and the other the bare names. A positive discount adds a suffix to the label,
     * so "Dinheiro" with discount 10 shows as "Dinheiro (10% off)", while a discount of 0 shows
     * the name alone.
     */
    protected void mostrarTiposPagamento() {

        final TipoPagamentoObj[] pagamentosArray = configTaxistaObj.getTipo_pagamento();

        String[] pagamentos = new String[pagamentosArray.length];
        String[] nomes = new String[pagamentosArray.length];
        for (int i = 0; i < pagamentosArray.length; i++) {
            String nome = pagamentosArray[i].getNome();
            nomes[i] = nome;
            if (pagamentosArray[i].getDesconto() > 0) {
                nome += " (" + pagamentosArray[i].getDesconto() + "% off)";
            }

            pagamentos[i] = nome;
        }

        // The header holds the bare name, so it is looked up among the names. indexOf returns -1
        // when the current text matches none, and -1 leaves no item checked.
        List<String> listaPagamento = Arrays.asList(nomes);
        int indice = listaPagamento.indexOf(txtPagamento.getText().toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.formaPagamento)
                .setCancelable(true)
                .setSingleChoiceItems(pagamentos, indice,
                        new DialogInterface.OnClickListener() {
                            // which indexes pagamentosArray directly. That works because the
                            // labels were built in the same order. The header gets the bare name,
                            // so the next opening of the dialog can find it again.
                            public void onClick(DialogInterface dialog, int which) {
                                String pagamentoEscolhido = pagamentosArray[which].getNome();
                                txtPagamento.setText(pagamentoEscolhido);
                                tipoPagamento = pagamentosArray[which];
                                atualizarLabels();
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Turns the field's text into a number and applies the current discount. For example,
     * "1.234,50" becomes "1234,50" after the dots are removed, then "1234.50", which parses to
     * 1234.5. Empty text leaves the value at 0.
     */
    protected void atualizarLabels() {
        String valorText = edtValor.getText().toString().trim().replace(".", "").replace(",", ".");
        double taximetro = 0;
        if( !Util.ehVazio(valorText) ) {
            taximetro = Double.parseDouble(valorText);
        }

        Integer desconto = tipoPagamento.getDesconto();

        double valor_corrida = Util.aplicarDesconto(taximetro, desconto);

        // The discount shows as a plain percentage, such as "10%". The total is formatted with the
        // currency code from the saved configuration.
        txtValorDesconto.setText(desconto + "%");
        txtValorTotal.setText(Util.formatarMoeda(valor_corrida, configTaxistaObj.getSiglaMoeda()));
    }
}
