/*
 * Marks a receiver of ponto de apoio payloads for MessageController.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

public interface IPontoApoioReceiver extends MessageController.IReceiver {
	boolean notificationCallback(Object payload);
}
