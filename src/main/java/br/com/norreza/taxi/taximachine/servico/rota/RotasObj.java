/*
 * Gson fills these fields from the rota answer; any field absent from the JSON stays 0, which for
 * codErro reads as a found route.
 */
package br.com.norreza.taxi.taximachine.servico.rota;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

/**
 * A route between two points: the shortest and longest distance (m) and duration (s) found;
 * codErro is 0 when a route was found.
 */
public class RotasObj extends DefaultObj {

	private int codErro;
	private double distanciaMinima;
	private double distanciaMaxima;
	private double duracaoMinima;
	private double duracaoMaxima;

	public int getCodErro() { return codErro; }
	public double getDistanciaMinima() { return distanciaMinima; }
	public double getDistanciaMaxima() { return distanciaMaxima; }
	public double getDuracaoMinima() { return duracaoMinima; }
	public double getDuracaoMaxima() { return duracaoMaxima; }
}
