/*
 * Adapter over the available-rides array: for each position it copies the ride's pickup address,
 * neighbourhood, city, notes and formatted payment into the base fields, decides the highlight,
 * and lets the base getView draw the row.
 */
package br.com.norreza.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.util.Util;

public class CorridasDisponiveisAdapter extends CorridasAdapter {
	 private CorridasDisponiveisObj.CorridaJson[] corridasDisponiveis=null;

	 public CorridasDisponiveisAdapter(Context context, CorridasDisponiveisObj.CorridaJson[] lista ) {
		 super(context);
         corridasDisponiveis=lista;
         
    }
	
	 @Override
	 public int getCount() {
         return corridasDisponiveis.length;
	 }
	
	 @Override
	 public Object getItem(int position) {
         return corridasDisponiveis[position];
	 }
	
	 @Override
	 public long getItemId(int position) {
         String id = corridasDisponiveis[position].getId();
         // The id string is parsed as a long; a non-numeric id throws NumberFormatException.
         return Long.parseLong(id);
	 }
 	
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
		 // Resets the scratch fields; cidade is not reset here but is overwritten a few lines
		 // below.
		 bairro = "";
  	     endereco="";
		 nota="";
		 obs="";
  	     pagamento = "";
		 alerta = false;
  	     CorridasDisponiveisObj.CorridaJson objD = corridasDisponiveis[position];
  	     bairro = Util.getSafeString(objD.getBairro_partida());
  	     cidade = Util.getSafeString(objD.getNome_cidade_partida());
		 endereco = Util.getSafeString(objD.getEndereco_partida());
		 //Observação.    
        nota = Util.getSafeString(objD.getAviso_taxista());
		 obs = Util.getSafeString(objD.getObservacao());
		 //Formato pagamento.       
 	    pagamento = Util.formatTipoPagamento(objD.getTipo_pagamento(), objD.getNomeEmpresa(), objD.getPerc_desconto(),parent.getContext() );
	   //Deve alterar o layout
	   // ATUALIZA SE HA AVISOS:
	   boolean havePercDesconto = ((objD.getPerc_desconto() != null) && (objD.getPerc_desconto().intValue()>0));
	   boolean haveNomeBandeiraChamada =(!Util.ehVazio(objD.getNome_bandeira_chamada()));
	   // Highlighted when the discount is above 0 or getNome_bandeira_chamada is non-empty; e.g. a
	   // null discount and an empty name give false.
	   alerta = havePercDesconto || haveNomeBandeiraChamada;     
     
        // Must come last, because the base reads the fields set above.
        return super.getView(position, view, parent);
        
  
     }
	
	
}
