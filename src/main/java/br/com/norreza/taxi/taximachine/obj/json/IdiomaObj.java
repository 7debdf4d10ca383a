/*
 * Answers with the list of languages, each with an id and a name.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import java.io.Serializable;

public class IdiomaObj extends DefaultObj {

	private IdiomaJson[] response;

	public IdiomaJson[] getResponse() { return response; }

	/**
	 * A non-static inner class, so every instance holds a reference to an enclosing IdiomaObj and
	 * cannot be created without one.
	 */
	public class IdiomaJson implements Serializable {
		private String id;
		private String nome;

		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
	}
}
