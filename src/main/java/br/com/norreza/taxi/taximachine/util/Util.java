/*
 * Shared helpers for blank checks, pt-BR formatting of money, durations, distances and dates,
 * coordinate checks, detection of installed apps, one-button dialogs and the status notification.
 * Every number and date uses the BRASIL symbols, so decimals take a comma and thousands a dot.
 * Parse failures become null inside lerData, and each caller picks its own fallback.
 */
package br.com.norreza.taxi.taximachine.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import br.com.norreza.taxi.taximachine.GCMIntentService;
import br.com.norreza.taxi.taximachine.R;
import br.com.norreza.taxi.taximachine.servico.core.ICallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	public static final Locale BRASIL = new Locale("pt", "BR");
	private static final String CANAL_STATUS = "status_taxi";

	public static boolean ehVazio(String s) {
		// A string of only spaces counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static String getSafeString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * "R$ 1.234,50": the currency's symbol and the value with two decimals.
	 */
	public static String formatarMoeda(double valor, String siglaMoeda) {
		String valorFormatado = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(BRASIL)).format(valor);
		return ehVazio(siglaMoeda) ? valorFormatado : siglaMoeda + " " + valorFormatado;
	}

	public static double aplicarDesconto(double valor, Integer desconto) {
		// E.g. 50.0 with desconto 10 gives 50 * 90 / 100.0 = 45.0; a null or zero desconto returns
		// the value unchanged.
		return desconto == null ? valor : valor * (100 - desconto) / 100.0;
	}

	/**
	 * The way of paying, the company that pays and the discount, e.g. "Pix - Acme (10% off)".
	 */
	public static String formatTipoPagamento(String tipoPagamento, String nomeEmpresa, Integer desconto, Context ctx) {
		// E.g. "Pix", no company and 10 give "Pix (10% off)"; a null or zero discount adds
		// nothing, and ctx is not used.
		String texto = getSafeString(tipoPagamento);
		if (!ehVazio(nomeEmpresa))
			texto += " - " + nomeEmpresa;
		if (desconto != null && desconto > 0)
			texto += " (" + desconto + "% off)";
		return texto.trim();
	}

	/**
	 * Seconds as hours and minutes: "1h15", or "45 min" below one hour.
	 */
	public static String formataTempo(Context ctx, int segundos) {
		// E.g. 7380 s: 7380 / 3600 = 2 hours, and 7380 % 3600 = 180, which / 60 = 3 minutes,
		// giving "2h03". 59 s gives "0" plus the min text, because leftover seconds are dropped.
		int horas = segundos / 3600;
		int minutos = segundos % 3600 / 60;
		return horas > 0 ? String.format(BRASIL, "%dh%02d", horas, minutos) : minutos + " " + ctx.getString(R.string.min);
	}

	public static String formataTempo(Context ctx, String segundos) {
		// A non-numeric or null string throws NumberFormatException.
		return formataTempo(ctx, Integer.parseInt(segundos));
	}

	/**
	 * Below one km the whole metres ("800"), else km with one decimal ("1,5"); the caller adds
	 * the unit.
	 */
	public static String formatarKilometragem(double km) {
		// E.g. 0.25 km gives "250" and 12.34 gives "12,3"; 0.9996 rounds up to "1000".
		if (km < 1)
			return String.valueOf(Math.round(km * 1000));
		return new DecimalFormat("0.0", new DecimalFormatSymbols(BRASIL)).format(km);
	}

	/**
	 * Any parse failure, null input included, is caught and gives null.
	 */
	private static Date lerData(String valor, String formato) {
		try {
			return new SimpleDateFormat(formato, BRASIL).parse(valor);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * "2026-12-16 14:30:00" gives "14:30"; null when the value can't be read.
	 */
	public static String getHoraFormatada(String dataHora) {
		Date data = lerData(dataHora, "yyyy-MM-dd HH:mm:ss");
		return data == null ? null : new SimpleDateFormat("HH:mm", BRASIL).format(data);
	}

	/**
	 * A time in "HH?mm" form, e.g. "14:30:00", gives "14h30"; a missing or shorter value is shown
	 * as it came.
	 */
	public static String formatarHora(String hora) {
		hora = getSafeString(hora);
		// The first two characters become the hours and the fourth and fifth the minutes, whatever
		// separator sits between them.
		return hora.length() < 5 ? hora : hora.substring(0, 2) + "h" + hora.substring(3, 5);
	}

	/**
	 * "2026-12-20" gives "20/12/2026"; a value that can't be read is kept.
	 */
	public static String getDataFormatada(String valor) {
		Date data = lerData(valor, "yyyy-MM-dd");
		// A null value comes back as an empty string.
		return data == null ? getSafeString(valor) : new SimpleDateFormat("dd/MM/yyyy", BRASIL).format(data);
	}

	public static Date getSQLDate(String valor) {
		return lerData(valor, "yyyy-MM-dd");
	}

	public static String apenasAlfanumericos(String s) {
		// E.g. "ABC-1D23" gives "ABC1D23"; accented letters are removed too.
		return s == null ? null : s.replaceAll("[^A-Za-z0-9]", "");
	}

	/**
	 * A position is invalid while unknown (0, 0) or out of range.
	 */
	public static boolean invalidPosition(double lng, double lat) {
		// Parameters come longitude first; (0, 0) counts as an unset fix.
		return (lng == 0 && lat == 0) || Math.abs(lat) > 90 || Math.abs(lng) > 180;
	}

	private static boolean isInstalado(Context ctx, String pacote) {
		try {
			// Only a missing package counts as not installed; any other exception propagates.
			ctx.getPackageManager().getPackageInfo(pacote, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isMapsInstalled(Context ctx) {
		return isInstalado(ctx, "com.google.android.apps.maps");
	}

	public static boolean isWazeInstalled(Context ctx) {
		return isInstalado(ctx, "com.waze");
	}

	public static void showMessageAviso(Context ctx, int msg) {
		showMessageAviso(ctx, ctx.getString(msg), null);
	}

	public static void showMessageAviso(Context ctx, String msg) {
		showMessageAviso(ctx, msg, null);
	}

	public static void showMessageAviso(Context ctx, String msg, ICallback callback) {
		// All three overloads end here with the warning title and the system alert icon.
		mostrar(ctx, ctx.getString(R.string.aviso), android.R.drawable.ic_dialog_alert, msg, callback);
	}

	public static void showMessage(Context ctx, int titulo, int icone, int msg, ICallback callback) {
		mostrar(ctx, ctx.getString(titulo), icone, ctx.getString(msg), callback);
	}

	/**
	 * A dialog with one OK button, which calls the callback (when given) as it closes.
	 */
	private static void mostrar(Context ctx, String titulo, int icone, String msg, final ICallback callback) {
		// The dialog can't be cancelled, so back or an outside touch won't close it. The callback
		// fires only through OK, with a null error and a null answer.
		new AlertDialog.Builder(ctx).setTitle(titulo).setIcon(icone).setMessage(msg).setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.callback(null, null);
					}
				}).show();
	}

	/**
	 * Shows the taxi's status in a lasting notification.
	 */
	public static void showIconStatusBar(Context ctx, String texto) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from API 26; posting again under the same channel id
		// reuses the channel.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CANAL_STATUS, ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(ctx, CANAL_STATUS);
		} else {
			builder = new Notification.Builder(ctx);
		}
		// setOngoing keeps the notification out of the user's clear-all.
		builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(ctx.getString(R.string.app_name)).setContentText(texto).setOngoing(true);
		// This shares GCMIntentService's notification id, so each call replaces the previous
		// notification posted under that id.
		nm.notify(GCMIntentService.NOTIFICATION_ID, builder.build());
	}

	public static void dlog(String msg) {
		Log.d("Taxista", msg);
	}
}
