/*
 * Marks a receiver of chat payloads for MessageController.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

public interface IChatReceiver extends MessageController.IReceiver {
	boolean notificationCallback(Object payload);
}
