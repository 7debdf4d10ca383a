/*
 * One shared instance holds two sets of ids in memory and writes both sets to preferences after
 * each add; the checks read memory only.
 */
package br.com.norreza.taxi.taximachine.obj.shared;

import android.content.Context;

import java.util.HashSet;

/**
 * The rides (request ids) and events the driver turned down: none of them is offered again.
 */
public class RejeitarListSetupObj extends SetupObj {

	/**
	 * Gson skips static and transient fields, so neither instance nor carregado is stored.
	 */
	private static RejeitarListSetupObj instance;

	private transient boolean carregado;
	private HashSet<String> solicitacoes = new HashSet<String>();
	private HashSet<String> eventos = new HashSet<String>();

	public static synchronized RejeitarListSetupObj getInstance() {
		if (instance == null)
			instance = new RejeitarListSetupObj();
		return instance;
	}

	/**
	 * Reads the stored lists once, keeping what was added before.
	 */
	public synchronized void carregar(Context ctx) {
		if (!carregado) {
			RejeitarListSetupObj salvo = carregar(ctx, RejeitarListSetupObj.class);
			solicitacoes.addAll(salvo.solicitacoes);
			eventos.addAll(salvo.eventos);
			carregado = true;
		}
	}

	/**
	 * Loads before adding so the save that follows does not overwrite stored ids with a partial
	 * set; a duplicate id leaves the set unchanged but is saved again.
	 */
	public synchronized void addSolicitacaoID(Context ctx, String id) {
		carregar(ctx);
		solicitacoes.add(id);
		salvar(ctx);
	}

	public synchronized void addEventoSolicitacaoID(Context ctx, String id) {
		carregar(ctx);
		eventos.add(id);
		salvar(ctx);
	}

	/**
	 * Checks memory only: call carregar(ctx) first, or ids stored in an earlier run are not seen.
	 */
	public synchronized boolean isSolicitacaoIDRejected(String id) {
		return solicitacoes.contains(id);
	}

	public synchronized boolean isEventoSolicitacaoIDRejected(String id) {
		return eventos.contains(id);
	}
}
