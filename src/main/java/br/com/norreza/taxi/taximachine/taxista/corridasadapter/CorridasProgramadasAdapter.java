/*
 * Adapter over the scheduled-rides array that inflates its own row layout through getRowView,
 * fills the base fields from each ride and lets the base getView draw them. It then adds a
 * schedule line built from the ride's date, time and lead time. Unlike the other two adapters, the
 * highlight here depends only on a discount above 0.
 */
package br.com.norreza.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.norreza.taxi.taximachine.util.Util;

public class CorridasProgramadasAdapter extends CorridasAdapter {
	 private CorridasProgramadasObj.CorridaProgramadaJson[] corridasProgramadas=null;

	 public CorridasProgramadasAdapter(Context context, CorridasProgramadasObj.CorridaProgramadaJson[] lista ) {
		 super(context);
         corridasProgramadas=lista;
         
    }
	
	 @Override
	 public int getCount() {
         return corridasProgramadas.length;
	 }
	
	 @Override
	 public Object getItem(int position) {
         return corridasProgramadas[position];
	 }
	
	 @Override
	 public long getItemId(int position) {
         String id = corridasProgramadas[position].getId();
         // A non-numeric id throws NumberFormatException from Long.parseLong.
         return Long.parseLong(id);
	 }
	 /**
	  * The base getView looks up its ids in this layout, so it must hold those plus txtAgenda and
	  * imgAgenda.
	  */
	 @Override
	 protected View getRowView(ViewGroup parent){
		 return mInflater.inflate(R.layout.corrida_programada_taxista_row, parent, false);
	 }
	 
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
		 // Resets the scratch fields before reading this position; cidade is set a few lines
		 // below.
		 bairro = "";
		 endereco="";
		 nota="";
		 obs="";
	  	 pagamento = "";
	  	 alerta = false;
	     CorridasProgramadasObj.CorridaProgramadaJson objP = corridasProgramadas[position];
	     bairro = Util.getSafeString(objP.getBairro_partida());
	     cidade = Util.getSafeString(objP.getNome_cidade_partida());
		 endereco = Util.getSafeString(objP.getEndereco_partida());
		 //Observação.    
	     nota = Util.getSafeString(objP.getAviso_taxista());
		 obs = Util.getSafeString(objP.getObservacao());
 		 //Agenda
		 String data = Util.getSafeString(objP.getData());
		 String hora = Util.getSafeString(objP.getHora());
		 // The lead time is shown as it is between the abvantecedencia and min strings; an empty
		 // value leaves a gap between them.
		 String ant = Util.getSafeString(objP.getAntecedencia());
		 
		//Formato pagamento.       
 	    pagamento = Util.formatTipoPagamento(objP.getTipo_pagamento(), objP.getNomeEmpresa(), objP.getPerc_desconto(),parent.getContext() );
 	   //Deve alterar o layout
 	    alerta = false;
 	   // ATUALIZA SE HA AVISOS:
 	    if  ((objP.getPerc_desconto() != null) && (objP.getPerc_desconto().intValue()>0)) 
 	    		alerta = true;
		 
   
        // The row comes from the getRowView override above, so the base rendering runs on the
        // scheduled layout.
        View layout = super.getView( position, view, parent);
        
		//Agenda.   
   	    TextView txtAgenda = (TextView) layout.findViewById(R.id.txtAgenda);
   	    // Example: hora "14:30:00" and ant "30" give "<date> - 14h30  (<abv> 30 <min>)".
   	    txtAgenda.setText(Util.getDataFormatada(data)+" - "+Util.formatarHora(hora)+"  ("+txtAgenda.getContext().getResources().getString(R.string.abvantecedencia)+" "+ant+" "+txtAgenda.getContext().getResources().getString(R.string.min)+")");
    	// Hidden only when both date and time are empty, since their concatenation is tested; with
    	// only one present the line is still shown. The text is set before this check, so a hidden
    	// line still holds it.
    	if (Util.ehVazio(data+hora)){
   	       	txtAgenda.setVisibility(View.GONE);
   	        layout.findViewById(R.id.imgAgenda).setVisibility(View.GONE);
   	    }else{
   	       	txtAgenda.setVisibility(View.VISIBLE);
   	        layout.findViewById(R.id.imgAgenda).setVisibility(View.VISIBLE);
   	    }
		return layout;
    }     
}
