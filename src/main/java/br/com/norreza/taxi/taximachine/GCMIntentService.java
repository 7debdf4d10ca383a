/*
 * Service that handles incoming push intents one at a time on its worker thread. It turns the
 * extras into a payload, keeps any offered-rides list in CorridasDisponiveisService and passes
 * every payload to the shared MessageController. getSenderIds supplies a single sender id read
 * from resources.
 */
package br.com.norreza.taxi.taximachine;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.norreza.taxi.taximachine.obj.GCM.MessageController;
import br.com.norreza.taxi.taximachine.obj.GCM.PushObjFactory;
import br.com.norreza.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.norreza.taxi.taximachine.obj.shared.RejeitarListSetupObj;
import br.com.norreza.taxi.taximachine.servico.CorridasDisponiveisService;

public class GCMIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    
    private RejeitarListSetupObj listaIdsRejeitados;
    
    public GCMIntentService(String name) {
        super(name);
    }

    /**
     * This no-argument constructor is the one the platform uses to create the service; the name
     * labels its worker thread.
     */
    public GCMIntentService() {
        super("GCM Service");
    }

    public String[] getSenderIds(Context context)
    {
        String[] ids = {context.getResources().getString(R.string.gcm_sender_id)};
        return ids;
    }

    /**
     * Builds the push's payload, keeps the offered rides for the main screen and hands the
     * payload to the registered screens.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    	Object payload = PushObjFactory.criarPayload(intent.getExtras());
    	// Payloads of other kinds are not stored; they only reach the notificar call below.
    	if (payload instanceof CorridasDisponiveisObj)
    		CorridasDisponiveisService.setCorridasDisponiveis((CorridasDisponiveisObj) payload);
    	MessageController.getInstance().notificar(payload);
    }

    
    
}
