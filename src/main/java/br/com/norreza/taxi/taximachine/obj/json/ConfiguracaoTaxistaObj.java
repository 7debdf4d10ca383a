/*
 * The answer holds the settings as a ConfiguracaoTaxistaSetupObj, the stored setup type.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;
import br.com.norreza.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;

/**
 * Asks for the fleet's settings.
 */
public class ConfiguracaoTaxistaObj extends DefaultObj {

	private ConfiguracaoTaxistaSetupObj response;

	public ConfiguracaoTaxistaSetupObj getResponse() { return response; }
}
