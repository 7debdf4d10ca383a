/*
 * Marks a receiver of status change payloads for MessageController.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

public interface IStatusChangeReceiver extends MessageController.IReceiver {
	boolean notificationCallback(Object payload);
}
