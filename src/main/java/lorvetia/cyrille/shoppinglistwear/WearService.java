/*
 * A wearable listener service that links the phone lists with a watch. Started with send_data, it
 * publishes the price history from DataBaseHelper's static lists as a data item at /hist_data. A
 * /hist_produit message asks for the price history of the product it names. Data changes under
 * /produits copy prices and bought flags into the list whose id is
 * MainActivity.ID_liste_send_to_watch, and MainActivity is then started.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearService extends WearableListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean send_data = intent.getBooleanExtra("send_data", false);
        if(send_data){
            sendHistProduitToWatch();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        if( messageEvent.getPath().equals("/hist_produit") ) {
            // The payload bytes are decoded with the platform default charset into the product
            // name.
            String produit = new String(messageEvent.getData());

            // The true flag marks a request from the watch, unlike the adapter's false.
            MainActivity.dbProduit.lancerHistoriquePrix(produit, true);
        }
    }
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

         /* CONNEXION A L'API WEARABLE */
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder( this )
                .addApi( Wearable.API )
                .build();

        // Blocking is possible because onDataChanged runs off the main thread. If no connection is
        // made within 5 s, the events are dropped and MainActivity is not started. The client is
        // disconnected on both returns.
        ConnectionResult connectionResult =
                googleApiClient.blockingConnect(5, TimeUnit.SECONDS);

        if (!connectionResult.isSuccess()) {
            googleApiClient.disconnect();
            return;
        }

        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED  ) {
                if(event.getDataItem().getUri().getPath().startsWith("/produits")){
                    // If no list has the target id, index 0 is kept and the first list is updated.
                    int indexListe = 0;
                    // On trouve la liste qu'on doit remplir de données
                    for(int i = 0; i < MainActivity.menuListe.size(); ++i){
                        if(MainActivity.menuListe.get(i).getId_liste() == MainActivity.ID_liste_send_to_watch){
                            indexListe = i;
                            break;
                        }
                    }
                    DataItem dataItem = event.getDataItem();
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap mapListeProduit = dataMapItem.getDataMap();
                    ArrayList<DataMap> listeProduits = mapListeProduit.getDataMapArrayList("listeProduits");
                    // Also skips the event when menuListe is empty, since index 0 is then out of
                    // range.
                    if(listeProduits == null || indexListe >= MainActivity.menuListe.size()){
                        continue;
                    }
                    List<Produit> produitsLocaux = MainActivity.menuListe.get(indexListe).getProduits();
                    // Les produits recus sont dans le meme ordre que ceux de la liste
                    for(int i = 0; i < listeProduits.size() && i < produitsLocaux.size(); i++) {
                        DataMap mapProduit = listeProduits.get(i);
                        Produit produit = produitsLocaux.get(i);
                        produit.setPrix(mapProduit.getFloat("prix"));
                        // updateAcheter leaves Produit.produitsAchetes unchanged, so the shared
                        // count is not adjusted here.
                        produit.updateAcheter(mapProduit.getBoolean("acheter"));
                    }
                }
            }

        }
        googleApiClient.disconnect();
        // MainActivity is started after every connected pass, even when no event was under
        // /produits.
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(i);



    }
    private void sendHistProduitToWatch() {
        // Each entry pairs prixListe[j] with dateListe[j], so dateListe must be at least as long
        // as prixListe.
        PutDataMapRequest mapRequest = PutDataMapRequest.create("/hist_data");


        ArrayList<DataMap> listHistProduit = new ArrayList<DataMap>();

        for(int j = 0; j < DataBaseHelper.prixListe.size(); j++){
            DataMap dataProduit = new DataMap();
            // The current time makes each request's contents differ from the previous one.
            dataProduit.putString("timestamp", new Date().toString());
            dataProduit.putFloat("prix_produit", DataBaseHelper.prixListe.get(j));
            dataProduit.putString("date_produit", DataBaseHelper.dateListe.get(j));
            listHistProduit.add(dataProduit);
        }
        mapRequest.getDataMap().putDataMapArrayList("data_hist_produit", listHistProduit);
        // putDataItem returns at once; its result is not waited for.
        Wearable.getDataClient(this).putDataItem(mapRequest.asPutDataRequest());

    }

}
