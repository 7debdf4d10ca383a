/*
 * Write-only request body: the setters fill four string fields, and the JSON serializer sends them
 * under these exact field names, so renaming a field changes the request.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

public class TrocarSenhaObj extends DefaultObj {

	private String login;
	private String senha;
	private String nova_senha;
	private String confirmacao;

	public void setLogin(String login) { this.login = login; }
	public void setSenha(String senha) { this.senha = senha; }
	public void setNova_senha(String nova_senha) { this.nova_senha = nova_senha; }
	public void setConfirmacao(String confirmacao) { this.confirmacao = confirmacao; }
}
