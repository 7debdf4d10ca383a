/*
 * Keeps one shared list of receivers and offers each payload to them in the order they registered,
 * stopping at the first one that handles it. The sub-interfaces only add separate types, because
 * the dispatcher treats them all alike.
 */
package br.com.norreza.taxi.taximachine.obj.GCM;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push payload to the screens that registered for it.
 */
public class MessageController {

	/**
	 * What every receiver of payloads answers: true when it handled the payload.
	 */
	public interface IReceiver {
		boolean notificationCallback(Object payload);
	}

	private static MessageController instance;

	/**
	 * Iteration works on a snapshot, so a receiver may register or remove itself while notificar
	 * runs without breaking the loop.
	 */
	private final CopyOnWriteArrayList<IReceiver> receivers = new CopyOnWriteArrayList<IReceiver>();

	/**
	 * Created lazily under the class lock, so concurrent first calls still get one instance.
	 */
	public static synchronized MessageController getInstance() {
		if (instance == null)
			instance = new MessageController();
		return instance;
	}

	public void addClientReceiver(IReceiver receiver) {
		// A receiver already in the list is not added again, so it is offered each payload at most
		// once.
		receivers.addIfAbsent(receiver);
	}

	/**
	 * Takes Object so a screen can pass itself directly. Removing an unregistered receiver does
	 * nothing.
	 */
	public void removeClientReceiver(Object receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Gives the payload to each receiver until one handles it; false when none did.
	 */
	public boolean notificar(Object payload) {
		for (IReceiver r : receivers) {
			if (r.notificationCallback(payload))
				return true;
		}
		return false;
	}
}
