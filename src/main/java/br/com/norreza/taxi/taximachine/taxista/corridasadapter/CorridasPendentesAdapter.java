/*
 * Adapter over the pending-rides array that fills the base fields from each ride, sets the
 * highlight when the discount is above 0 or getNome_bandeira_chamada is non-empty, and lets the
 * base getView draw the row. It then rewrites the address on the returned row without the city
 * part and reapplies the note, observation and payment blocks from the same field values.
 */
package br.com.norreza.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.norreza.taxi.taximachine.util.Util;

public class CorridasPendentesAdapter extends CorridasAdapter {
	 private CorridasPendentesObj.CorridaPendenteJson[] corridasPendentes=null;

	 public CorridasPendentesAdapter(Context context, CorridasPendentesObj.CorridaPendenteJson[] lista ) {
		 super(context);
         corridasPendentes=lista;
         
	}
	
	 @Override
	 public int getCount() {
         return corridasPendentes.length;
	 }
	
	 @Override
	 public Object getItem(int position) {
         return corridasPendentes[position];
	 }
	
	 @Override
	 public long getItemId(int position) {
         String id = corridasPendentes[position].getId();
         // A non-numeric id throws NumberFormatException from Long.parseLong.
         return Long.parseLong(id);
	 }
 	
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
		  	     // No reset is needed first, because every scratch field, alerta included, is
		  	     // assigned below for this position.
		  	     CorridasPendentesObj.CorridaPendenteJson objP = corridasPendentes[position];
		  	     bairro = Util.getSafeString(objP.getBairro_partida());
		  	     cidade = Util.getSafeString(objP.getNome_cidade_partida());
		  	     endereco = Util.getSafeString(objP.getEndereco_partida());
				 //Observação.    
	 	        nota = Util.getSafeString(objP.getAviso_taxista());
				 obs = Util.getSafeString(objP.getObservacao());
				 //Formato pagamento.       
		 	    pagamento = Util.formatTipoPagamento(objP.getTipo_pagamento(), objP.getNomeEmpresa(), objP.getPerc_desconto(),parent.getContext() );
		 	   //Deve alterar o layout
			   // ATUALIZA SE HA AVISOS:
			   boolean havePercDesconto = ((objP.getPerc_desconto() != null) && (objP.getPerc_desconto().intValue()>0));
			   boolean haveNomeBandeiraChamada =(!Util.ehVazio(objP.getNome_bandeira_chamada()));
			   alerta =  havePercDesconto || haveNomeBandeiraChamada;
     
			   // The base fills the recycled or new row first; the lines after it overwrite parts
			   // of that result.
			   View layout = super.getView( position, view, parent);
         
		        //Endereço
		 	    TextView txtEndereco = (TextView) layout.findViewById(R.id.txtEndereco);
		 	    // Replaces the base address: the city is never appended and the comma is added
		 	    // even when bairro is empty, e.g. endereco "Rua A" and bairro "" give "Rua A, ".
		 	    txtEndereco.setText( endereco +", " +bairro);

		      
		        //Observação.   
		 	    TextView txtNota = (TextView) layout.findViewById(R.id.txtNota);        
		 	    // Same text and visibility rules as the base, applied to the same field values.
		 	    txtNota.setText( nota );
		 	    if (Util.ehVazio(nota)){
		 	       	txtNota.setVisibility(View.GONE);
		 	        layout.findViewById(R.id.imgNota).setVisibility(View.GONE);
		 	    }else{
		 	       	txtNota.setVisibility(View.VISIBLE);
		 	        layout.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
		 	    }
		      
		        //Observação do cliente.   
		    	TextView txtObs = (TextView) layout.findViewById(R.id.txtObs);
		   	    txtObs.setText(obs);
			    if (Util.ehVazio(obs)){
			        txtObs.setVisibility(View.GONE);
			        layout.findViewById(R.id.imgobs).setVisibility(View.GONE);
			    }else{
			        txtObs.setVisibility(View.VISIBLE);
			        layout.findViewById(R.id.imgobs).setVisibility(View.VISIBLE);
			    }
		      
		        //Pagamento   
		 	    final TextView txtPagamento = (TextView) layout.findViewById(R.id.txtPagamento);
		 	    // An empty payment keeps any old text but hides both the text and its icon.
		 	    if (!Util.ehVazio(pagamento)){
		 	    	txtPagamento.setText(pagamento);
		 	    }
		 	    int visivel = View.VISIBLE;
		 	    if (Util.ehVazio(pagamento))
		 	    	visivel = View.GONE;
		 	    txtPagamento.setVisibility(visivel);
		 	    layout.findViewById(R.id.imgPagamento).setVisibility(visivel);
		     
		         // Returns the row inflated through the base's getRowView layout.
		         return layout;	 
     }		
}
