/*
 * Subclasses fix the endpoint, and a caller may set cancelability and then calls enviar with the
 * request object. enviar opens the dialog, posts the request on a worker thread, asks the
 * main-thread handler to dismiss the dialog and then hands the outcome to the callback. The static
 * postar does the HTTP work and is also used directly by other callers.
 */
package br.com.norreza.taxi.taximachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.obj.DefaultObj;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request object as JSON to the server's endpoint on a background thread and reads the
 * answer into the same class. The callback runs on that thread: with the server's message when
 * the answer is not a success, and with (message, null) when the call fails.
 */
public abstract class CoreService {

	private final Context ctx;
	private final String endpoint;
	private final boolean ocultarProgress;
	private final ICallback callback;
	/**
	 * Bound to the main looper because the dialog may only be touched on the UI thread, while
	 * enviar's worker thread is the one calling hideProgress.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean progressCancelable;
	private ProgressDialog progress;

	protected CoreService(Context ctx, String endpoint, ICallback callback) {
		this(ctx, endpoint, false, callback);
	}

	/**
	 * With ocultarProgress the request runs without a progress dialog.
	 */
	protected CoreService(Context ctx, String endpoint, boolean ocultarProgress, ICallback callback) {
		this.ctx = ctx;
		this.endpoint = endpoint;
		this.ocultarProgress = ocultarProgress;
		this.callback = callback;
	}

	/**
	 * Read only when enviar opens the dialog, so it has to be set before enviar.
	 */
	public void setProgressCancelable(boolean progressCancelable) {
		this.progressCancelable = progressCancelable;
	}

	public void enviar(final DefaultObj obj) {
		// A dialog needs an Activity window, so with any other Context no dialog is shown.
		if (!ocultarProgress && ctx instanceof Activity)
			progress = ProgressDialog.show(ctx, null, ctx.getString(R.string.aguarde), true, progressCancelable);
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultObj resposta = null;
				String msgErro = null;
				try {
					// The answer is parsed into the request's own class, so each request type also
					// declares the answer fields. A null answer makes isSuccess throw, which the
					// catch turns into (erroComunicacao, null).
					resposta = postar(ctx, endpoint, obj, obj.getClass());
					if (!resposta.isSuccess())
						msgErro = resposta.getMessage();
				} catch (Exception e) {
					msgErro = ctx.getString(R.string.erroComunicacao);
				}
				// hideProgress only posts the dismissal, so the callback may run before the dialog
				// is gone.
				hideProgress();
				callback.callback(msgErro, resposta);
			}
		}).start();
	}

	public void hideProgress() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progress != null)
					progress.dismiss();
				progress = null;
			}
		});
	}

	/**
	 * POSTs the body as JSON to url_servidor + endpoint and reads the answer as the given class.
	 */
	public static <T> T postar(Context ctx, String endpoint, Object corpo, Class<T> classe) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(ctx.getString(R.string.url_servidor) + endpoint).openConnection();
		try {
			// Allows 10 s to connect and 20 s to read; a timeout throws IOException.
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = con.getOutputStream();
			out.write(new Gson().toJson(corpo).getBytes("UTF-8"));
			out.close();
			// For an HTTP error status getInputStream throws, so such answers also end as
			// IOException instead of being parsed.
			Reader in = new InputStreamReader(con.getInputStream(), "UTF-8");
			try {
				return new Gson().fromJson(in, classe);
			} finally {
				in.close();
			}
		} finally {
			con.disconnect();
		}
	}
}
