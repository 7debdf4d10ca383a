/*
 * Marks a receiver of ride request payloads for MessageController.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

public interface ISolicitacaoReceiver extends MessageController.IReceiver {
	boolean notificationCallback(Object payload);
}
