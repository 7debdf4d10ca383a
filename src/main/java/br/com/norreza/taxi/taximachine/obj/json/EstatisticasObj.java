/*
 * Answers with the driver's statistics: the number and total value of rides, that total split by
 * payment, minutes worked and the mean rating.
 */
package br.com.norreza.taxi.taximachine.obj.json;

import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import java.io.Serializable;

public class EstatisticasObj extends DefaultObj {

	private EstatisticasJson response;

	public EstatisticasJson getResponse() { return response; }

	public static class EstatisticasJson implements Serializable {
		/**
		 * Primitive totals read 0 when the answer leaves them out.
		 */
		private int totalQtdCorridas;
		private double totalValorCorridas;
		/**
		 * One entry per payment type. It may be null when the answer has none.
		 */
		private ValorPagamentoJson[] valor_corridas;
		/**
		 * Boxed, unlike the other figures, so a missing value is null and not 0.
		 */
		private Double minutos_trabalhados;
		private double media_avaliacoes;

		public int getTotalQtdCorridas() { return totalQtdCorridas; }
		public double getTotalValorCorridas() { return totalValorCorridas; }
		public ValorPagamentoJson[] getValor_corridas() { return valor_corridas; }
		public Double getMinutos_trabalhados() { return minutos_trabalhados; }
		public double getMedia_avaliacoes() { return media_avaliacoes; }
	}

	/**
	 * The total of the rides paid in one way.
	 */
	public static class ValorPagamentoJson implements Serializable {
		private String tipo_pagamento;
		private double valor_corridas;

		public String getTipo_pagamento() { return tipo_pagamento; }
		public double getValor_corridas() { return valor_corridas; }
	}
}
