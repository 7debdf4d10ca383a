/*
 * The driver's data loaded from preferences; setStatus and setTaxistasAtivos change memory only,
 * so a caller must call salvar to keep the change.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxiEnum;
import br.com.norreza.taxi.taximachine.obj.enumerator.StatusTaxistaEnum;

/**
 * The driver and his taxi, as the login stored them, with the taxi's current status.
 */
public class TaxiSetupObj extends SetupObj {

	private String taxistaID;
	private String login;
	private StatusTaxistaEnum statusTaxista;
	/**
	 * LIVRE when nothing is stored, since Gson keeps the initializer for fields absent from the
	 * JSON.
	 */
	private StatusTaxiEnum status = StatusTaxiEnum.LIVRE;
	private String taxistasAtivos;
	private String placa;
	private String modelo;
	private String ano_modelo;
	/**
	 * Boxed, so these two are null when the stored JSON lacks them.
	 */
	private Boolean cadeirante;
	private Integer numeroPassageiros;

	public static TaxiSetupObj carregar(Context ctx) {
		return carregar(ctx, TaxiSetupObj.class);
	}

	public boolean isLivre() {
		// Any status other than OCUPADO, including null, counts as free.
		return status != StatusTaxiEnum.OCUPADO;
	}

	public String getTaxistaID() { return taxistaID; }
	public String getLogin() { return login; }
	public StatusTaxistaEnum getStatusTaxista() { return statusTaxista; }
	public StatusTaxiEnum getStatus() { return status; }
	public void setStatus(StatusTaxiEnum status) { this.status = status; }
	public String getTaxistasAtivos() { return taxistasAtivos; }
	public void setTaxistasAtivos(String taxistasAtivos) { this.taxistasAtivos = taxistasAtivos; }
	public String getPlaca() { return placa; }
	public String getModelo() { return modelo; }
	public String getAno_modelo() { return ano_modelo; }
	public Boolean getCadeirante() { return cadeirante; }
	public Integer getNumeroPassageiros() { return numeroPassageiros; }
}
