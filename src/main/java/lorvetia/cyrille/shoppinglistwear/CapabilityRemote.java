/*
 * Pushes the shopping list currently selected in MainActivity to connected wearable nodes through
 * the Wear OS data layer. getCapabilityWatch runs on a background thread, because Tasks.await
 * blocks. It looks up the reachable nodes advertising verify_remote_shopping_wear_app and sends
 * the list once per node. It then registers this object, so later capability changes arriving
 * through onCapabilityChanged send the list again. Sending reads MainActivity.menuListe and
 * MainActivity.lastItemValue and writes the data item's Uri into MainActivity.uri, so those static
 * fields must be set before a node is found.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class CapabilityRemote implements CapabilityClient.OnCapabilityChangedListener {


    Context context;
    String RECEIVED_PATH = "/shopping_data_received";

    CapabilityRemote(Context context){
        this.context = context;
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        updateWatchCapability(capabilityInfo);
    }

    void getCapabilityWatch() throws ExecutionException, InterruptedException {
        new Thread(() -> {
                    CapabilityInfo capabilityInfo= null;
                    try {
                        // Blocks this worker thread until the lookup finishes; FILTER_REACHABLE
                        // keeps only currently connected nodes, so an unconnected watch yields an
                        // empty set and nothing is sent.
                        capabilityInfo = Tasks.await(
                                Wearable.getCapabilityClient(context)
                                        .getCapability("verify_remote_shopping_wear_app", CapabilityClient.FILTER_REACHABLE)
                        );
                        System.out.println("******************  getCapabilityWatch  *************");
                        updateWatchCapability(capabilityInfo);
                        // The listener is added only after the initial push and only if the lookup
                        // succeeded; an ExecutionException or interruption skips both.
                        Wearable.getCapabilityClient(context).addListener(this,"verify_remote_shopping_wear_app");
                    } catch (ExecutionException e) {
                        System.out.println("******************  Exception getCapability   *************  "+ e.getMessage());
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        System.out.println("******************  Interuption getCapability  *************  "+ e.getMessage());
                        e.printStackTrace();
                    }
                }
        ).start();
    }


    private void updateWatchCapability(CapabilityInfo capabilityInfo){
        // Each reachable node triggers its own push, so with two nodes the same list is put twice
        // to the same data path.
        for (Node node : capabilityInfo.getNodes()) {
            System.out.println("******************   onCapabilityChanged :  "+ node.getDisplayName() + "  "+node.getId());
            sendMessage(node.getId());
        }
    }

    /**
     * Returns the first nearby node's id, otherwise the id of the last node iterated, and null for
     * an empty set.
     */
    private String pickBestNodeId(Set<Node> nodes) {
        String bestNodeId = null;
        // Find a nearby node or pick one arbitrarily.
        for (Node node : nodes) {
            if (node.isNearby()) {
                return node.getId();
            }
            bestNodeId = node.getId();
        }
        return bestNodeId;
    }


    void sendMessage(String nodeId){
        // The node id only gates the push: the data item is not addressed to that node but
        // published under /produits for the data layer to sync.
        if ( nodeId != null){
            sendListeProduits(MainActivity.menuListe.get(MainActivity.lastItemValue).getProduits(), "/produits");
        }else{
            System.out.println("**********   Pas de Node !!!!  **********");
        }
    }


    private void sendListeProduits(final List<Produit> listeProduits, String path) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
        MainActivity.uri = putDataMapRequest.getUri();
        ArrayList<DataMap> list = new ArrayList<>();
        for (int i = 0; i < listeProduits.size(); i++) {
            DataMap data = new DataMap();
            Produit produit = listeProduits.get(i);
            // The timestamp differs on every call, so resending an unchanged list still produces a
            // different data item.
            data.putString("timestamp", new Date().toString());
            data.putString("nomProduit", produit.getNom());
            data.putString("quantite", produit.getQuantite());
            data.putFloat("prix", produit.getPrix());
            data.putBoolean("acheter", produit.isAcheter());
            // Purchase count and total are static values on Produit, repeated in every entry
            // rather than sent once.
            data.putInt("produitsAchetes", Produit.produitsAchetes);
            data.putFloat("prixTotal", Produit.prixTotal);
            data.putString("nomRayon", produit.getRayon().getNomRayon());
            data.putString("icon", produit.getRayon().getIcon());
            data.putInt("couleur", produit.getRayon().getCouleur());
            data.putInt("id_rayon", produit.getRayon().getId_rayon());
            list.add(data);
        }
        putDataMapRequest.getDataMap().putDataMapArrayList("listeProduits", list);
        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        Wearable.getDataClient(context).putDataItem(request);
    }
}
