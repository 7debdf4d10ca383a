/*
 * Shared row rendering for ride lists: subclasses copy one ride's data into the protected fields
 * and then call getView here, which fills the row's address, notes, payment and highlight from
 * those fields. The fields are scratch state reused for every row, so a subclass must assign each
 * one for the current position before delegating. createAdapter chooses the subclass from the
 * runtime array type of the list it receives.
 */
package br.com.norreza.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.norreza.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.norreza.taxi.taximachine.util.Util;

import java.io.Serializable;

public abstract class CorridasAdapter extends BaseAdapter {
	 protected LayoutInflater mInflater;
	 
	 // Objetos necessários para estabelecer a lista do modelo.
	 protected String bairro="";    
	 /**
	  * Compared, ignoring case, with nome_cidade_bandeira to decide whether the city is appended
	  * to the address.
	  */
	 protected String cidade="";
	 protected String endereco="";
	 protected String nota="";
	 protected String pagamento="";
	 protected String obs="";
	 /**
	  * Read once in the constructor from the stored configuration and kept for every row.
	  */
	 protected String nome_cidade_bandeira="";
	 /**
	  * When true the row gets the highlighted background; otherwise the background is cleared.
	  */
	 protected boolean alerta = false;
	 
	public CorridasAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ConfiguracaoTaxistaSetupObj configObj = ConfiguracaoTaxistaSetupObj.carregar(context);
		nome_cidade_bandeira = configObj.getNomeCidadeBandeira();
	}
	
	 @Override
	 public int getCount() {
         // Base placeholders; each subclass overrides these three methods with its own array.
         return 0;
	 }
	
	 @Override
	 public Object getItem(int position) {
         return null;
	 }
	
	 @Override
	 public long getItemId(int position) {
         return 0;
	 }
	 
	 /**
	  * Overridable so a subclass can inflate a different row layout; that layout must contain
	  * every id looked up in getView.
	  */
	 protected View getRowView(ViewGroup parent){
		 return mInflater.inflate(R.layout.corrida_taxista_row, parent, false);
	 }
	
	  
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
		 
		 // Recycled rows are reused as they are, so every block below sets both text and
		 // visibility to avoid showing another row's values.
		 if (view == null) {              //If row not exist.
			 view = getRowView(parent);      //Create one.
         }
      
         // Define o endereço e bairro.     
 	    TextView txtEndereco = (TextView) view.findViewById(R.id.txtEndereco);
 	    // Example: endereco "Rua A 10", bairro "Centro", cidade "Cidade B" with
 	    // nome_cidade_bandeira "Cidade C" gives "Rua A 10, Centro - Cidade B"; if cidade matched
 	    // nome_cidade_bandeira the part after " - " is left out.
 	    String endr = endereco;
 	    if (!Util.ehVazio(bairro))
 	    	endr += ", "+bairro;
 	    if ((!Util.ehVazio(cidade)) && (!cidade.equalsIgnoreCase(nome_cidade_bandeira))){
 	    	endr += " - "+cidade;
 	    }
 	    txtEndereco.setText(endr);
 	    
         //Observação.   
 	    TextView txtNota = (TextView) view.findViewById(R.id.txtNota);        
 	    txtNota.setText(nota);
 	    if (Util.ehVazio(nota)){
 	    	txtNota.setVisibility(View.GONE);
 	        view.findViewById(R.id.imgNota).setVisibility(View.GONE);
 	    }else{
 	    	txtNota.setVisibility(View.VISIBLE);
 	        view.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
 	    }
          
         
         //Pagamento   
 	    final TextView txtPagamento = (TextView) view.findViewById(R.id.txtPagamento);
 	    // With an empty payment the old text is kept, but both the text and its icon are hidden
 	    // below.
 	    if (!Util.ehVazio(pagamento)){
 	    	txtPagamento.setText(pagamento);
 	    }
 	    int visivel = View.VISIBLE;
 	    if (Util.ehVazio(pagamento))
 	    	visivel = View.GONE;
 	    txtPagamento.setVisibility(visivel);
 	    view.findViewById(R.id.imgPagamento).setVisibility(visivel);
     
         //Observação do cliente.
    	TextView txtObs = (TextView) view.findViewById(R.id.txtObs);
   	    txtObs.setText(obs);
	    if (Util.ehVazio(obs)){
	    	txtObs.setVisibility(View.GONE);
	        view.findViewById(R.id.imgobs).setVisibility(View.GONE);
	    }else{
	    	txtObs.setVisibility(View.VISIBLE);
	        view.findViewById(R.id.imgobs).setVisibility(View.VISIBLE);
	    }
	    //Deve alterar o layout
		//alerta 
	    if (alerta){
		    View layCorridaTaxistaRow = view.findViewById(R.id.layCorridaTaxistaRow);
		    layCorridaTaxistaRow.setBackgroundResource(R.drawable.racelistboxyellowxml);
	    } else {
		    // Resource 0 removes the background, undoing a highlight left on a recycled row.
		    view.findViewById(R.id.layCorridaTaxistaRow).setBackgroundResource(0);
	    }
		 
         
         return view;
     }

	public static CorridasAdapter createAdapter(Context context, Serializable lista){
		if (lista instanceof CorridasDisponiveisObj.CorridaJson[]) {
            return new CorridasDisponiveisAdapter(context, (CorridasDisponiveisObj.CorridaJson[]) lista);
        }else{
        	 // Any list that is neither of the first two array types, null included, goes to the
        	 // scheduled-rides adapter through a cast.
        	 if (lista instanceof CorridasPendentesObj.CorridaPendenteJson[])
        		 return new CorridasPendentesAdapter(context, (CorridasPendentesObj.CorridaPendenteJson[]) lista); 
        	 else
        		 return new CorridasProgramadasAdapter(context, (CorridasProgramadasObj.CorridaProgramadaJson[]) lista);
        }
	}




}
