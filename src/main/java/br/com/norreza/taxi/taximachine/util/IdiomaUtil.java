/*
 * One lazily created instance per process holds whatever language list a caller stored with
 * setData. Lookups read that list.
 */
package br.com.norreza.taxi.taximachine.util;

import br.com.norreza.taxi.taximachine.obj.json.IdiomaObj;

/**
 * The languages the server knows, once fetched.
 */
public class IdiomaUtil {

	private static IdiomaUtil instance;

	private IdiomaObj data;

	public static synchronized IdiomaUtil getInstance() {
		if (instance == null)
			instance = new IdiomaUtil();
		return instance;
	}

	public IdiomaObj getData() { return data; }
	public void setData(IdiomaObj data) { this.data = data; }

	/**
	 * The language with that id, or null.
	 */
	public IdiomaObj.IdiomaJson getIdiomaById(String id) {
		if (data != null && data.getResponse() != null) {
			for (IdiomaObj.IdiomaJson idioma : data.getResponse()) {
				// The first match wins; a null id never matches, and with no data yet the result
				// is null.
				if (idioma.getId().equals(id))
					return idioma;
			}
		}
		return null;
	}
}
