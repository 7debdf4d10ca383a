/*
 * Holds the registration form's values in one process-wide instance that screens fill through
 * setters and read through getters, so a value set on one screen is seen on the next. Nothing here
 * writes it to preferences: it is not Serializable and holds Bitmaps, so it lives only in memory
 * and is lost when the process ends.
 */
package br.com.norreza.taxi.taximachine.obj.telas;

import android.graphics.Bitmap;

import br.com.norreza.taxi.taximachine.obj.json.IdiomaObj;

import java.util.ArrayList;
import java.util.Date;

/**
 * The driver's registration while its screen is open.
 */
public class CadTaxiObj {

	/**
	 * Created on the first getInstance call and kept until the process ends; nothing here resets
	 * it, so a new registration starts with the previous one's values.
	 */
	private static CadTaxiObj instance;

	/**
	 * Plain booleans default to false, while the boxed flags on the next line stay null until set,
	 * which tells an unanswered option apart from a false one.
	 */
	private boolean alterandoCadastro, boleto;
	private Boolean aceitaCartaoCredito, aceitaCartaoDebito, especialCadeirante, transportaAnimais, transportaEncomendas, aceitaTicket, aceitaVoucher;
	/**
	 * Text fields start null and keep whatever the setters pass, without trimming or validation;
	 * numPassageiros is held as text, not as a number.
	 */
	private String bairro, bandeiraCC, cep, codSegCC, complemento, cpf, email, endereco, fotoAutonomiaFrenteID, fotoAutonomiaVersoID, fotoRostoID;
	private String mensagem, modelo, nomeCompleto, nomeCC, numeroCC, numPassageiros, placa, sexo, telefone, uf, cidade_id, cidade, anoModelo, vinculo;
	private String numero_cnh, cpfTitular, nomeTitular, banco, agencia, conta;
	/**
	 * Dates are held by reference, so changing a passed Date afterwards also changes the value
	 * held here.
	 */
	private Date dataNascimento, validadeCC;
	/**
	 * The Bitmaps stay referenced by the singleton until replaced, so their memory is held for as
	 * long as the instance lives.
	 */
	private Bitmap foto, autonomiaFrente, autonomiaVerso;
	/**
	 * Starts as an empty list so getIdioma can be iterated before any setIdioma call.
	 */
	private ArrayList<IdiomaObj.IdiomaJson> idioma = new ArrayList<IdiomaObj.IdiomaJson>();

	/**
	 * Creates the instance lazily on the first call; every later call returns that same object.
	 */
	public static CadTaxiObj getInstance() {
		if (instance == null)
			instance = new CadTaxiObj();
		return instance;
	}

	public String getNomeCompleto() { return nomeCompleto; }
	public String getCpf() { return cpf; }
	public String getEmail() { return email; }
	public String getTelefone() { return telefone; }
	public String getEndereco() { return endereco; }
	public String getBairro() { return bairro; }
	public String getCidade() { return cidade; }
	public String getUf() { return uf; }
	public String getPlaca() { return placa; }
	public String getModelo() { return modelo; }
	/**
	 * Returns the live list, so adding to it changes the registration directly.
	 */
	public ArrayList<IdiomaObj.IdiomaJson> getIdioma() { return idioma; }

	public void setAlterandoCadastro(boolean alterandoCadastro) { this.alterandoCadastro = alterandoCadastro; }
	public void setBoleto(boolean boleto) { this.boleto = boleto; }
	public void setAceitaCartaoCredito(Boolean aceitaCartaoCredito) { this.aceitaCartaoCredito = aceitaCartaoCredito; }
	public void setAceitaCartaoDebito(Boolean aceitaCartaoDebito) { this.aceitaCartaoDebito = aceitaCartaoDebito; }
	public void setEspecialCadeirante(Boolean especialCadeirante) { this.especialCadeirante = especialCadeirante; }
	public void setTransportaAnimais(Boolean transportaAnimais) { this.transportaAnimais = transportaAnimais; }
	public void setTransportaEncomendas(Boolean transportaEncomendas) { this.transportaEncomendas = transportaEncomendas; }
	public void setAceitaTicket(Boolean aceitaTicket) { this.aceitaTicket = aceitaTicket; }
	public void setAceitaVoucher(Boolean aceitaVoucher) { this.aceitaVoucher = aceitaVoucher; }
	public void setBairro(String bairro) { this.bairro = bairro; }
	public void setBandeiraCC(String bandeiraCC) { this.bandeiraCC = bandeiraCC; }
	public void setCep(String cep) { this.cep = cep; }
	public void setCodSegCC(String codSegCC) { this.codSegCC = codSegCC; }
	public void setComplemento(String complemento) { this.complemento = complemento; }
	public void setCpf(String cpf) { this.cpf = cpf; }
	public void setEmail(String email) { this.email = email; }
	public void setEndereco(String endereco) { this.endereco = endereco; }
	public void setFotoAutonomiaFrenteID(String fotoAutonomiaFrenteID) { this.fotoAutonomiaFrenteID = fotoAutonomiaFrenteID; }
	public void setFotoAutonomiaVersoID(String fotoAutonomiaVersoID) { this.fotoAutonomiaVersoID = fotoAutonomiaVersoID; }
	public void setFotoRostoID(String fotoRostoID) { this.fotoRostoID = fotoRostoID; }
	public void setMensagem(String mensagem) { this.mensagem = mensagem; }
	public void setModelo(String modelo) { this.modelo = modelo; }
	public void setNomeCompleto(String nomeCompleto) { this.nomeCompleto = nomeCompleto; }
	public void setNomeCC(String nomeCC) { this.nomeCC = nomeCC; }
	public void setNumeroCC(String numeroCC) { this.numeroCC = numeroCC; }
	public void setNumPassageiros(String numPassageiros) { this.numPassageiros = numPassageiros; }
	public void setPlaca(String placa) { this.placa = placa; }
	public void setSexo(String sexo) { this.sexo = sexo; }
	public void setTelefone(String telefone) { this.telefone = telefone; }
	public void setUf(String uf) { this.uf = uf; }
	public void setCidade_id(String cidade_id) { this.cidade_id = cidade_id; }
	public void setCidade(String cidade) { this.cidade = cidade; }
	public void setAnoModelo(String anoModelo) { this.anoModelo = anoModelo; }
	public void setVinculo(String vinculo) { this.vinculo = vinculo; }
	public void setNumero_cnh(String numero_cnh) { this.numero_cnh = numero_cnh; }
	public void setCpfTitular(String cpfTitular) { this.cpfTitular = cpfTitular; }
	public void setNomeTitular(String nomeTitular) { this.nomeTitular = nomeTitular; }
	public void setBanco(String banco) { this.banco = banco; }
	public void setAgencia(String agencia) { this.agencia = agencia; }
	public void setConta(String conta) { this.conta = conta; }
	public void setDataNascimento(Date dataNascimento) { this.dataNascimento = dataNascimento; }
	public void setValidadeCC(Date validadeCC) { this.validadeCC = validadeCC; }
	public void setFoto(Bitmap foto) { this.foto = foto; }
	public void setAutonomiaFrente(Bitmap autonomiaFrente) { this.autonomiaFrente = autonomiaFrente; }
	public void setAutonomiaVerso(Bitmap autonomiaVerso) { this.autonomiaVerso = autonomiaVerso; }
	/**
	 * Replaces the list reference; a null argument makes getIdioma return null, and
	 * CadastroTaxistaActivity iterates it without a check.
	 */
	public void setIdioma(ArrayList<IdiomaObj.IdiomaJson> idioma) { this.idioma = idioma; }
}
