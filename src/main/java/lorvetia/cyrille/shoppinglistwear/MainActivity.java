package lorvetia.cyrille.shoppinglistwear;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class MainActivity extends AppCompatActivity {

    public static int ID_rayon=1000;
    public static ToggleButton btSplitListes;
    public static ListViewRayon adapterRayon;
    public static List<Rayon> listRayon;
    public static List<Rayon> listRayonAjoute;
    public static List<Liste> menuListe;
    public static List<Liste> menuIngredients;
    public static List<Produit> produitsAutoCompletion;
    public static ArrayAdapter<Produit> adapterProduitsAutoCompletion;
    public static int lastItemValue;
    public int lastItemValueMenuIngredient;
    public static int ID_liste;
    public static int ID_liste_send_to_watch;
    public static int hauteurScreen, largeurScreen;
    public static int sizeListRayonResource;
    private Button btAjouterListe;
    private ToggleButton btAddListes;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListViewListe adapter, adapterIngredients;
    private ComparatorListProduit comparator;
    private Dialog nouvelleListeDialog;
    private TextView titreMenu;
    public static String langCountry;
    private String nomFichierAutoCompletion= "autoCompletionProduits";
    private String nomFichierNouveauRayon= "nouveauRayon";
    private String fichierDesListes= "saveListes";
    private String fichierIngredients= "saveDishes";
    static String dossier_Listes = "Listes";
    private Spinner spinnerLangues;
    private SharedPreferences sharedPref, sharedPrefLangue, sharedPrefCountry;
    private SharedPreferences.Editor editor, editorLangue, editorCountry;
    public static DataBaseHelper dbProduit;
    private boolean switchAddListes=false;
    static File folder, fichier, fichierCollection, fichierNouveauRayon;
    public static File fichierIcon;

    private FragmentCreerRayon fragmentCreerRayon;
    private FragmentMainActivity fragmentMainActivity;
    public static Uri uri;
    CapabilityRemote capabilityRemote=null;

    private Boolean exit=false;


//     -----------------    CREER LE MENU BURGER  -----------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the item first, so the home (burger) button is handled before the
        // menu ids.
        if (mDrawerToggle.onOptionsItemSelected(item)){

            boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.START);

            //Quand le menu burger est selectionné mais que le menu coulissant est déjà ouvert par exemple
            if(drawerOpen){
                mDrawerLayout.closeDrawer(Gravity.START);
            }

            //Quand le menu burger est selectionné mais que le menu coulissant n'est pas déjà ouvert
            else if(!drawerOpen){
                mDrawerLayout.openDrawer(Gravity.START);
            }

            return true;
        }

        int id = item.getItemId();

        switch (id){

            case R.id.menu_poubelle:

                if (!btSplitListes.isChecked()) {

                    //Pour le 1er cas ne permettre de supprimer qu'un minimum' d'1 liste
                    if (menuListe.size() != 1) {
                        //Supprime la liste selectionnee du menu des listes
                        menuListe.remove(lastItemValue);
                        selectItem(menuListe.size() - 1);
                    }
                }

                else{
                    //Pour le 2eme cas ne permettre de supprimer qu'un minimum' d'1 plat
                    if (menuIngredients.size() != 1) {
                        menuIngredients.remove(lastItemValueMenuIngredient);
                        selectItem(menuIngredients.size() - 1);
                    }
                }
                return true;

            case R.id.menu_addRayon:

                FragmentManager fragmentManager = getSupportFragmentManager();

                // The rayon-creation fragment is only pushed when the back stack is empty, so it
                // cannot be stacked twice.
                if (fragmentManager.getBackStackEntryCount() == 0) {

                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    ft.replace(R.id.fragment_layout,fragmentCreerRayon);
                    ft.addToBackStack(null);
                    ft.commit();
                }

                return true;


            case R.id.watch:

                // Only lists can be sent to the watch. In dish mode a toast is shown instead.
                if (!btSplitListes.isChecked()){

                    // Une seule instance, celle que onPause retire et que onResume remet a l'ecoute
                    if (capabilityRemote == null) capabilityRemote= new CapabilityRemote(MainActivity.this);
                    ID_liste_send_to_watch = menuListe.get(lastItemValue).getId_liste();
                    sendImage(menuListe.get(lastItemValue).getProduits());

                    try {
                        capabilityRemote.getCapabilityWatch();

                    } catch (ExecutionException e) {
                        e.printStackTrace();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                else{
                    toastMessage(R.string.send_watch_forbidden);
                }

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        // Syncs the burger icon with the drawer state after a restore.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recup_PrefLangue updates the resource configuration before setContentView. The inflated
        // layout and strings therefore already use the stored locale.
        super.onCreate(savedInstanceState);


        //Permet de recup dans un premier temps l'objet langue
        recup_PrefLangue();

        //Création de ma database et d'un objet database effectuant les modifications
        dbProduit= new DataBaseHelper(this);

        // Récupère la hauteur et la largeur de l'écran
        hauteurScreen= this.getResources().getDisplayMetrics().heightPixels;
        largeurScreen= this.getResources().getDisplayMetrics().widthPixels;

        //Initialise ma liste de rayon en lui ajoutant des noms et des images
        initRayon();

        // Met le layout du fragment
        setContentView(R.layout.fragment_dynamic);

        // Instancier ma liste auto-complétion des produits
        produitsAutoCompletion= new ArrayList<>();

        // Instancier ma liste de la liste des listes de produits
        menuListe= new ArrayList<>();
        // menuListe and menuIngredients must exist before creerFichier, which adds the example
        // entries to them. recup_valeur_preference must run first too, so the example ids continue
        // from the stored ID_liste and do not restart at 1.
        menuIngredients= new ArrayList<>();


            //Récupère le dernier element selectionné et l'id du rayon
            recup_valeur_preference();

            //1eme creation de fichier , si le fichier existe deja il ne sera pas cree
            creerFichier(fichierDesListes, MainActivity.this);
            // The dish examples look up rayons in listRayon by id, so initRayon must have run
            // before this call.
            creerFichier(fichierIngredients, MainActivity.this);

            //J'ouvre mon fichier contenant ma collection de produits et la liste des listes
            openFichierListes(fichierDesListes);
            // A readable file replaces the whole list with its stored content. If reading fails,
            // the list keeps the example entries or stays empty.
            openFichierListes(fichierIngredients);
            openFichierAutoCompletion(getApplicationContext(), nomFichierAutoCompletion);


        //Creer les fragments
        setupFragments();

        //Affiche le fragment par defaut
        showFragment(fragmentMainActivity);


        //**************************   Interface du menu burger ***************************************************************

        //Remplace l'actionbar standard par la toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);


        mDrawerLayout= (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList= (ListView)findViewById(R.id.left_drawer);
        btAjouterListe= (Button)findViewById(R.id.ajouter_liste);
        btAddListes= (ToggleButton)findViewById(R.id.additionner_listes);
        btSplitListes= (ToggleButton)findViewById(R.id.splitListes);
        titreMenu= (TextView)findViewById(R.id.titre_liste);

        //Personnalisation de l'ombre du drawer
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        //Listener des items
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        //Création de la toggle du menu burger
        mDrawerToggle= new ActionBarDrawerToggle(this,mDrawerLayout, R.string.drawer_open, R.string.drawer_close){

            public void onDrawerSlide(View v, float slideOffset) {

                super.onDrawerSlide(v, slideOffset);//Appelle d'autres fonction qui sont déjà implémenter dans ActionBarDrawerToggle

                //Slideoffset = 1.0 correspond à quand le menu coulissant est totalement ouvert soit 100%
                if (slideOffset == 1) {
                    //Mettre le titre liste ainsi que la couleur selon que l'on soit sur le menu des plats ou des listes
                    if (btSplitListes.isChecked()) {
                        titreMenu.setText(R.string.mes_plats);
                        titreMenu.setBackgroundResource(R.color.colorSecondBlue);
                        mDrawerList.setBackgroundResource(R.color.colorGreen);
                    } else {
                        titreMenu.setText(R.string.mes_listes);
                        titreMenu.setBackgroundResource(R.color.colorPrimary);
                        mDrawerList.setBackgroundResource(R.color.colorWhite);
                    }

                    //Rafraichit l'affichage des listes
                    if (adapter != null) {
                        adapterIngredients.notifyDataSetInvalidated();
                        adapter.notifyDataSetInvalidated();
                    }
                }
            }

            /** Called when a drawer has settled in a new open state so we make menu item visible*/
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a closed state*/
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                //invalidateOptionsMenu is use for reset clear action bar refresh know that activity is active so it will run newest updated sequence.
                invalidateOptionsMenu();
            }

        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);


        /** Listener pour le button de création d'une nouvelle liste*/
        btAjouterListe.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                //Ajoute une nouvelle liste avec un Dialog
                creerListeDialog();
            }
        });

        /** Listener pour le button d'ajout de listes*/
        btAddListes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // switchAddListes follows the toggle in list mode. In dish mode adding is refused
                // and the toggle is forced back off.
                if (!btSplitListes.isChecked()){
                    if (switchAddListes == false) {
                        toastMessage(R.string.add_liste);
                        switchAddListes = true;
                    } else switchAddListes = false;
                }
                else{
                    toastMessage(R.string.add_list_forbidden);
                    btAddListes.setChecked(false);
                }
            }
        });

        /** Listener pour le button de split des listes*/
        btSplitListes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The drawer adapter is swapped before selectItem, so the shown fragment and the
                // stored index match the new mode. Dish mode always opens dish 0, and list mode
                // returns to lastItemValue.
                if (btSplitListes.isChecked()){

                    //Remplacer le adapterListeMenu par l'adapterIngredientMenu dans le drawer et aller au premier item
                    mDrawerList.setAdapter(adapterIngredients);
                    selectItem(0);
                    titreMenu.setText(R.string.mes_plats);
                    titreMenu.setBackgroundResource(R.color.colorSecondBlue);
                    mDrawerList.setBackgroundResource(R.color.colorGreen);
                }

                else{
                    //Remplacer le adapterIngredientMenu par le adapterListeMenu dans le drawer et revenir à la derniere liste selectionnee
                    mDrawerList.setAdapter(adapter);
                    selectItem(lastItemValue);
                    titreMenu.setText(R.string.mes_listes);
                    titreMenu.setBackgroundResource(R.color.colorPrimary);
                    mDrawerList.setBackgroundResource(R.color.colorWhite);
                }
            }
        });


        //*************************   Sélection des langues    *******************************************************

        spinnerLangues= (Spinner)findViewById(R.id.spinner_langues);
        // définir contrôleur pour gestion listener
        // Lorsqu’on clique sur un élément une ou plusieurs actions peuvent être réalisées :
        spinnerLangues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onItemSelected(AdapterView<?> spinner, View container,
                                       int position, long id) {

                //Permet d'affecter la langue selon l'item selectionne
                setLocale((String) spinnerLangues.getSelectedItem());



            }
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });

    }

    //Setup et initialise mes instances fragment sauf si mes fragments existent deja avec les memes tag
    private void setupFragments() {
         FragmentManager fragmentMan = getSupportFragmentManager();

        //recherche si le fragment correspondant au tag existe en memoire
        fragmentMainActivity = (FragmentMainActivity) fragmentMan.findFragmentByTag("MainActivityTAG");

                //si le fragment n'existe pas deja
                if (fragmentMainActivity == null) {

                    //j'instancie un bundle pour transmettre la position grace à une cle key
                    Bundle bundle= new Bundle();
                    bundle.putInt("KEY_POSITION_LIST", lastItemValue);

                    //j'instancie une nouvelle instance de mon fragment
                    fragmentMainActivity= new FragmentMainActivity();

                    //j'ajoute le bundle ainsi que lindice de la liste à current fragment en utilisant sa reference
                    fragmentMainActivity.setArguments(bundle);
                }

                //Recherche si le fragment correspondant au tag existe en memoire
                fragmentCreerRayon = (FragmentCreerRayon) fragmentMan.findFragmentByTag("creerRayonTAG");

                //Si le fragment n'existe pas deja
                if (fragmentCreerRayon == null) {

                    //J'instancie une nouvelle instance de mon fragment
                    fragmentCreerRayon = new FragmentCreerRayon();
                }
    }

    //Fonction en charge d'aficher le fragment
    private void showFragment(Fragment fragment) {
        // A null fragment is ignored. This transaction is not added to the back stack either.
        if (fragment == null)
            return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.fragment_layout, fragment);
        ft.commit();
    }

    private void sendImage(List<Produit> listRayonContenant) {
        Bitmap bitmap;

        for (Produit item : listRayonContenant) {

            if (item.getRayon().getId_rayon() > sizeListRayonResource){
                File mediaStorageDir = new File(fichierIcon, item.getRayon().getIcon());

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                bitmap = BitmapFactory.decodeFile(mediaStorageDir.getAbsolutePath(), bmOptions);

                if (bitmap != null) {
                    Asset asset = getAssetFromBitmap(bitmap);
                    PutDataMapRequest dataMap = PutDataMapRequest.create("/icons");
                    dataMap.getDataMap().putString("timestamp", new Date().toString());
                    dataMap.getDataMap().putString("nomImageIcon", item.getRayon().getIcon());
                    dataMap.getDataMap().putAsset("image", asset);
                    Wearable.getDataClient(this).putDataItem(dataMap.asPutDataRequest());
                }
            }
        }
    }

    /**
     * The quality value has no effect on PNG, which is lossless.
     */
    public static Asset getAssetFromBitmap(Bitmap bitmap){
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());

    }

    /** Swaps fragments in the main content view*/
    private void selectItem(int position) {

        // Cree un fragment et affiche le currentItem
        Bundle bundle= new Bundle();
        bundle.putInt("KEY_POSITION_LIST", position);

        //J'instancie ma position afin de basculer les differentes listes selon qu'on soit ou non dans le gestionnaire de split list
        Fragment fragment = new FragmentMainActivity();
        fragment.setArguments(bundle);
        showFragment(fragment);


        //Stocke la position en variable globale que si on est sur le menu liste ou si on ajoute des listes
        if (!btSplitListes.isChecked()) {
            lastItemValue = position;
            //Stocke en preference les variables
            write_valeur_preference();
        }

        //Cette condition se fait que si l'on est sur le menu ingredients
        else{
            lastItemValueMenuIngredient= position;
        }
    }

    //Additionne les produits de la liste selectionnee à la liste deja affichee
    private void additionnerListeSelect(int position) {

        //Cette condition permet de savoir si j'additionne les listes ou les ingredients, les ingredients ne peuvent pas s'additionner à eux meme
        if (!btSplitListes.isChecked()) {

            //Empeche d'additionner une liste à elle-meme
            if (position!=lastItemValue) {

                //Récupère tout les produits du point d'index et les recuperant tout en ajoutant les membres
                for (Produit item : menuListe.get(position).getProduits()) {

                    // A new Produit is built for each item, so the two lists do not share the same
                    // instances.
                    Produit produit = new Produit(item.getNom(), item.getQuantite(), item.getRayon());

                    //Ajoute le clone plutôt que la meme instance
                    menuListe.get(lastItemValue).add_Produit(produit);

                }

                //Tri alphabetique des produits de la liste
                comparator = new ComparatorListProduit();
                Collections.sort(menuListe.get(lastItemValue).getProduits(), comparator);
                selectItem(lastItemValue);
            }

            //J'enleve les selectors des foncions addlistes
            btAddListes.setChecked(false);
            switchAddListes = false;
        }

        //Cas où l'on est sur le menu ingredient
        else{
            //Récupère tout les produits du point d'index et les recuperant tout en ajoutant les membres

            for (Produit item : menuIngredients.get(position).getProduits()){
                Produit produit = new Produit(item.getNom(), item.getQuantite(), item.getRayon());

                //Ajoute le clone plutôt que la meme instance
                menuListe.get(lastItemValue).add_Produit(produit);
            }

            //Comparator pour trier selon un ordre
            comparator = new ComparatorListProduit();
            Collections.sort(menuListe.get(lastItemValue).getProduits(), comparator);

            //J'enleve les selectors des foncions addlistes et split liste
            btAddListes.setChecked(false);
            switchAddListes = false;
            btSplitListes.setChecked(false);

            //LISTE MODIF
            titreMenu.setText(R.string.mes_listes);
            titreMenu.setBackgroundResource(R.color.colorPrimary);
            mDrawerList.setBackgroundResource(R.color.colorWhite);

            //Remplacer le adapterIngredientMenu par le adapterListeMenu dans le drawer
            mDrawerList.setAdapter(adapter);

            // selectItem runs after btSplitListes is unchecked, so the index goes to lastItemValue
            // and not to the dish index.
            selectItem(lastItemValue);

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dbProduit is opened in onCreate and closed here, so it lasts for the lifetime of the
        // activity.
        dbProduit.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both adapters are created only once, on the first resume. Later resumes reuse them.
        if (adapter == null){

            //Créé l'adaptater et le set à la liste drawer en lui passant le context ainsi qu'une liste
            adapter= new ListViewListe(getApplicationContext(),menuListe);
            mDrawerList.setAdapter(adapter);

        }

        if (adapterIngredients == null){

            //Instancier mon adapater des Listes
            adapterIngredients= new ListViewListe(getApplicationContext(),menuIngredients);
        }

        // onNewIntent stores each new intent, so an SMS list that arrives while the activity
        // exists is still seen here.
        String listeSMS = this.getIntent().getStringExtra("liste_sms");

        if (listeSMS != null) {

            //ré-initialise son action
            this.getIntent().setAction("");

            //remove l'extra du getIntent() afin que la liste ne soit pas ajoutee une seconde fois
            this.getIntent().removeExtra("liste_sms");

            //Fonction de traitement dans le cas d'un sms
            traitementSMS(listeSMS);
        }

        // capabilityRemote exists only after the watch menu item has been used once. The listener
        // is added here and removed in onPause, so it is active only in the foreground.
        if (capabilityRemote!=null) {
            //Je reactive l'ecoute de la capability desactivee dans le onPause
            Wearable.getCapabilityClient(getApplicationContext())
                    .addListener(
                            capabilityRemote, "verify_remote_shopping_wear_app");

            System.out.println("************   onResume addListener Capability  ********");
        }

    }



    @Override
    protected void onPause() {
        super.onPause();

        //Sauvegarder le menu
        saveMenuListe(fichierDesListes);
        saveMenuListe(fichierIngredients);

        //Sauvegarder ma collection de produits (autocompletionProduits)et mes rayons ajoutes par l'utilisateur
        Context context = getApplicationContext();
        saveCollectionProduits(nomFichierAutoCompletion, context);
        // saveNouveauRayon does not create the Listes folder. It relies on saveCollectionProduits
        // or creerFichier having created it.
        saveNouveauRayon(nomFichierNouveauRayon,context);

        //Sauvegarder dans preference les variables necessaires notamment l'id du rayon
        write_valeur_preference();


        if (capabilityRemote!=null) {
            //Je desactive l'ecoute de la capability tant que l'application n'est pas au premier plan
            Wearable.getCapabilityClient(getApplicationContext())
                    .removeListener(
                            capabilityRemote, "verify_remote_shopping_wear_app");

            System.out.println("************   onPause removeListener Capability  ********");

        }


    }


    @Override
    public void onBackPressed() {

        // A second back press within 3000 ms opens the home launcher. The activity is not
        // finished.
        if (exit){

            Intent intentLauncher = new Intent(Intent.ACTION_MAIN);
            intentLauncher.addCategory(Intent.CATEGORY_HOME);
            startActivity(intentLauncher);

        } else {
            toastMessage(R.string.quitter_app);
            exit= true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 3 seconds the next back press only shows the toast again.
                    exit=false;
                }
            },3000);
        }

    }

    //Remplace l'intent courante par la nouvelle intent recue
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    //Permet de creer un nouvelle liste ou un nouveau plat
    private void creerListeDialog(){

        // custom dialog
        nouvelleListeDialog = new Dialog(this);
        nouvelleListeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nouvelleListeDialog.setContentView(R.layout.dialog_nom_liste);
        LinearLayout alertLayout = (LinearLayout) nouvelleListeDialog.findViewById(R.id.linearlayout_creer_liste);

        //Règle le dialog pour qu'il soit a 10 px des bords
        WindowManager.LayoutParams params = nouvelleListeDialog.getWindow().getAttributes();

        // The dialog is 20 px narrower than the screen, 10 px per side. For example, 1080 px gives
        // 1060 px.
        params.width = largeurScreen -20;    //Largeur du dialog
        nouvelleListeDialog.getWindow().setAttributes(params);

        final AutoCompleteTextView entrerNomListe= (AutoCompleteTextView) nouvelleListeDialog.findViewById(R.id.entrer_nom_liste);

        if (!btSplitListes.isChecked()) {
            nouvelleListeDialog.setTitle(R.string.nouvelle_liste);

            //Changer la couleur des dialogs selon le menu des listes ou des ingredients
            alertLayout.setBackgroundResource(R.color.colorWhite);

            //Afficher les listes deja existantes (suggestions automatique)
            ArrayAdapter<Liste> adapterListesExistantes= new ArrayAdapter<Liste>(this, android.R.layout.simple_list_item_1, menuListe);
            entrerNomListe.setAdapter(adapterListesExistantes);
        }

        else{
            nouvelleListeDialog.setTitle(R.string.nouvelle_liste_ingredients);

            //Changer la couleur des dialogs selon le menu des listes ou des ingredients
            alertLayout.setBackgroundResource(R.color.colorGreen);

            //Idem sur ingredients
            entrerNomListe.setHint(R.string.nom_du_plat);

            // Afficher les plats deja existants (suggestions automatique)
            ArrayAdapter<Liste> adapterIngredientsExistants= new ArrayAdapter<Liste>(this, android.R.layout.simple_list_item_1, menuIngredients);
            entrerNomListe.setAdapter(adapterIngredientsExistants);
        }

        Button boutonSauvegarder= (Button)nouvelleListeDialog.findViewById(R.id.boutonSauvegarderDialog);
        boutonSauvegarder.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {

                String nomListeAjoutee= entrerNomListe.getText().toString();

                // Only an empty name is rejected. A name made only of spaces is accepted.
                if (nomListeAjoutee.equals("")) {
                    toastMessage(R.string.ToastCreerListe);
                }

                else{

                    // Each new list or dish takes the next id from ID_liste.
                    Liste nouvelleListe = new Liste(nomListeAjoutee, getGenerateIdListe());

                    if (!btSplitListes.isChecked()){

                        //Ajoute une nouvelle liste
                        menuListe.add(nouvelleListe);
                        adapter.notifyDataSetInvalidated();
                    }

                    //A chaque nouveau plat ajoute les dates sont vides
                    else{

                        nouvelleListe.setDate("");
                        menuIngredients.add(nouvelleListe);
                        adapterIngredients.notifyDataSetInvalidated();
                    }

                    entrerNomListe.setText("");
                    nouvelleListeDialog.dismiss();
                }
            }
        });

        Button boutonCancel= (Button)nouvelleListeDialog.findViewById(R.id.boutonCancelDialog);
        boutonCancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                nouvelleListeDialog.dismiss();
            }
        });
        nouvelleListeDialog.show();
    }



    //******************************  Toast Messages ****************************************

    private void toastMessage(int message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


   private void saveNouveauRayon(String nomFichier, Context context) {

       fichierNouveauRayon = new File(context.getFilesDir() + File.separator + dossier_Listes
                + File.separator + nomFichier);

        if (!fichierNouveauRayon.exists()) {

            try {
                fichierNouveauRayon.createNewFile();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }


        try {
            FileOutputStream fos = new FileOutputStream(fichierNouveauRayon);

            try {
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(listRayonAjoute);
                os.close();
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void saveCollectionProduits(String nomFichier, Context context) {

        if (folder == null) {
            folder = new File(context.getFilesDir() + File.separator + dossier_Listes);

            if (!folder.exists()) {
                folder.mkdir();
            }

        }

        fichierCollection = new File(context.getFilesDir() + File.separator + dossier_Listes
                + File.separator + nomFichier);

        if (!fichierCollection.exists()) {

            try {
                fichierCollection.createNewFile();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }


        try {
            FileOutputStream fos = new FileOutputStream(fichierCollection);

            try {
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(produitsAutoCompletion);
                os.close();
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    //Permet de retourner un boolean si le fichier est créé ou non
    private boolean creerFichier(String nomFichier, Context context) {
        if (folder == null) {
            folder = new File(context.getFilesDir() + File.separator + dossier_Listes);

            if (!folder.exists()) {
                folder.mkdir();
            }

        }

        fichier = new File(context.getFilesDir() + File.separator + dossier_Listes
                + File.separator + nomFichier);

        // Example content is written only when the file did not exist. An existing file is never
        // overwritten here.
        if (!fichier.exists()) {

            try {
                fichier.createNewFile();

                //Ouvre le Flux
                try {
                    //Ouvre le fichier en écriture
                    FileOutputStream fos = new FileOutputStream(fichier);

                    try {
                        //On ne creer une liste d'exemple dans le menu seulement que si c'est un fichier de liste
                        if (nomFichier.equals(fichierDesListes)) {

                            ObjectOutputStream os = new ObjectOutputStream(fos);

                            int id_Liste= getGenerateIdListe();
                            Liste listExemple = new Liste("supermarket", id_Liste);

                            //Premiere liste exemple
                            menuListe.add(listExemple);
                            // The file holds the whole menuListe, which at this point is just the
                            // example list.
                            os.writeObject(menuListe);
                            os.close();
                            fos.close();
                        }

                        if (nomFichier.equals(fichierIngredients)) {

                            ObjectOutputStream os = new ObjectOutputStream(fos);


                            int id_Liste= getGenerateIdListe() ;
                            Liste listExemple = new Liste("Mousse au chocolat", id_Liste);
                            // Dishes carry an empty date, unlike lists.
                            listExemple.setDate("");  //Valeur de date par défaut

                            Rayon rayonCremeries = null , rayonFruitsSecs= null, rayonOeufs= null;

                            // Ids 15, 17 and 22 are positions in R.array.rayon, given by
                            // initRayon. If no rayon has one of these ids, its variable stays null
                            // and the product gets a null rayon.
                            for (int i=0; i<listRayon.size(); i++){
                                if (listRayon.get(i).getId_rayon()==17){
                                    rayonCremeries= listRayon.get(i);
                                }

                                if (listRayon.get(i).getId_rayon()==22){
                                    rayonFruitsSecs= listRayon.get(i);
                                }

                                if (listRayon.get(i).getId_rayon()==15){
                                    rayonOeufs= listRayon.get(i);
                                }
                            }

                            //Création quelques produits pour une exemple de liste
                            Produit lait = new Produit("5cl de lait","",rayonCremeries);
                            Produit choco = new Produit("200g de chocolat noir pâtissier","",rayonFruitsSecs);
                            Produit oeuf = new Produit("oeufs","5",rayonOeufs);

                            //Ajout les produits
                            listExemple.add_Produit(lait);
                            listExemple.add_Produit(choco);
                            listExemple.add_Produit(oeuf);

                            menuIngredients.add(listExemple);

                        //******************  Prochain plat ***************************

                            int id_Liste2= getGenerateIdListe() ;
                            Liste listExemple2 = new Liste("Osso Buco", id_Liste2);
                            listExemple2.setDate("");  //Valeur de date par défaut

                            Rayon rayonViande= null , rayonLegumes= null, rayonEpices=null, rayonFruitsEpices = null;

                            for (int i=0; i<listRayon.size(); i++){
                                if (listRayon.get(i).getId_rayon()==18){
                                    rayonViande= listRayon.get(i);
                                }

                                if (listRayon.get(i).getId_rayon()==12){
                                    rayonLegumes= listRayon.get(i);}
                                if (listRayon.get(i).getId_rayon()==3){
                                    rayonEpices= listRayon.get(i);
                                }

                                if (listRayon.get(i).getId_rayon()==23){
                                    rayonFruitsEpices= listRayon.get(i);
                                }
                            }

                            //Création quelques produits pour la liste
                            Produit jarret = new Produit("tranches de jarret de veau avec os","6",rayonViande);
                            Produit thym = new Produit("thym frais","",rayonLegumes);
                            Produit carottes = new Produit("carottes","2",rayonLegumes);
                            Produit oignons = new Produit("oignons","2",rayonLegumes);
                            Produit gousses_ail= new Produit("gousses d'ail","",rayonLegumes);
                            Produit tomate= new Produit("600g de tomates","",rayonLegumes);
                            Produit farine = new Produit("50g de farine","",rayonFruitsSecs);
                            Produit conc_tomate = new Produit("1 C.S. concentré tomates","",rayonEpices);
                            Produit jus_orange = new Produit("20cl de jus d'orange","",rayonFruitsEpices);
                            Produit bouillon_legumes = new Produit("80cl de bouillon","", rayonEpices);
                            Produit zeste_citron = new Produit("2 zestes de citron","",rayonLegumes);
                            Produit perssil_plat = new Produit("1/2 botte de persil plat","",rayonLegumes);


                            //Ajout les produits
                            listExemple2.add_Produit(jarret);
                            listExemple2.add_Produit(thym);
                            listExemple2.add_Produit(carottes);
                            listExemple2.add_Produit(oignons);
                            listExemple2.add_Produit(gousses_ail);
                            listExemple2.add_Produit(tomate);
                            listExemple2.add_Produit(zeste_citron);
                            listExemple2.add_Produit(perssil_plat);
                            listExemple2.add_Produit(farine);
                            listExemple2.add_Produit(conc_tomate);
                            listExemple2.add_Produit(bouillon_legumes);
                            listExemple2.add_Produit(jus_orange);

                            menuIngredients.add(listExemple2);




                            // Both example dishes are in menuIngredients before it is written, so
                            // the file holds both.
                            os.writeObject(menuIngredients);
                            os.close();
                            fos.close();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Returns true only when the file was newly created. It returns false when the
                // file already existed or could not be created.
                return true;

            } catch (IOException e) {

                e.printStackTrace();

                return false;
            }
        }
        return false;
    }


    //Lit la liste de listes de produits ou de plats dans le fichier
   public void openFichierListes(String nomFichier){

       File file = new File(getFilesDir() + File.separator + dossier_Listes
               + File.separator + nomFichier);

        //Ouvre le Flux
        try {
            //Ouvre le fichier en lecture
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream is = new ObjectInputStream(fis);

            try {
                if (nomFichier.equals(fichierDesListes)) {

                    menuListe = (List<Liste>) is.readObject();
                    //ferme le flux;
                    is.close();
                    fis.close();
                }

                if (nomFichier.equals(fichierIngredients)) {

                    menuIngredients = (List<Liste>) is.readObject();
                    //ferme le flux;
                    is.close();
                    fis.close();
                }
            }

            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e2) {
            e2.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //Répertoire des auto-complétion des produits(collection des produits créés par l'utilisateur)
    private void openFichierAutoCompletion(Context context, String nomFichier){


        fichierCollection = new File(context.getFilesDir() + File.separator + dossier_Listes
                + File.separator + nomFichier);

        if (fichierCollection.exists()) {
                //Ouvre le Flux
                try {

                    //Ouvre le fichier en lecture
                    FileInputStream fis2 = new FileInputStream(fichierCollection);

                    try {
                        ObjectInputStream is2 = new ObjectInputStream(fis2);
                        try {
                            produitsAutoCompletion = (List<Produit>) is2.readObject();
                            //ferme le flux;
                            is2.close();
                            fis2.close();

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    catch (StreamCorruptedException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

        }

    }


    //Lecture du fichier des rayons ajoutes par l'utilisateur
   private void openFichierNouveauRayon(Context context, String nomFichier){

       if (fichierNouveauRayon == null) {
           fichierNouveauRayon = new File(context.getFilesDir() + File.separator + dossier_Listes
                   + File.separator + nomFichier);
       }

        if (fichierNouveauRayon.exists()) {

            //Ouvre le Flux
            try {

                //Ouvre le fichier en lecture
                FileInputStream fis2 = new FileInputStream(fichierNouveauRayon);

                try {
                    ObjectInputStream is2 = new ObjectInputStream(fis2);
                    try {
                        listRayonAjoute = (List<Rayon>) is2.readObject();
                        //ferme le flux;
                        is2.close();
                        fis2.close();

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                catch (StreamCorruptedException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

    }


    //Fonction en charge de sauvegarder dans mon fichier la liste de listes ou de plats
    private void saveMenuListe(String nomFichier) {

        File file = new File(getFilesDir() + File.separator + dossier_Listes
                + File.separator + nomFichier);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            try
{
                //Ecrit le contenu correspondant au fichier des listes ou au fichier des plats
                if (nomFichier.equals(fichierDesListes)) {

                    ObjectOutputStream os = new ObjectOutputStream(fos);

                    os.writeObject(menuListe);
                    os.close();
                    fos.close();

                }

                if (nomFichier.equals(fichierIngredients)) {

                    ObjectOutputStream os = new ObjectOutputStream(fos);

                    os.writeObject(menuIngredients);
                    os.close();
                    fos.close();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }


    private void recup_valeur_preference() {

        // Recupere les preferences pour la derniere tache selectionne
        //Recupere la valeur enregistree à chaque clé
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        // editor is created here, so this must run before any call to write_valeur_preference.
        editor = sharedPref.edit();

        // Defaults on first run: position 0, ID_rayon 1000 and ID_liste 1.
        lastItemValue = sharedPref.getInt(getString(R.string.dernierItemSelect), 0);

        ID_rayon= sharedPref.getInt(getString(R.string.ID_rayon), 1000);

        ID_liste= sharedPref.getInt("ID liste", 1);

    }

    private void recup_PrefLangue() {

        //Recupere le prefenrece pour le choix de la langue
        sharedPrefLangue = getPreferences(Context.MODE_PRIVATE);
        editorLangue = sharedPrefLangue.edit();

        //Recupere le prefenrece pour le choix du pays
        sharedPrefCountry = getPreferences(Context.MODE_PRIVATE);
        editorCountry = sharedPrefCountry.edit();


        //Recuperer la langue et le pays
        String lang = sharedPrefLangue.getString("languages", "");
        String country = sharedPrefCountry.getString("country", "");

        // The stored locale is applied only when both the language and the country are set.
        // Otherwise langCountry takes the device language.
        if (lang.length()>0 && country.length()>0) {
            Locale locale = new Locale(lang, country);   //"en","US"
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);

            //Permet de garder la langue defini pour la primarykey de la database du rayon
            langCountry=lang;

        //Permet de récuperer la 1ere fois la langue par defaut du tel avant que j'instancie manuellement l'une des langues
        }else{
            langCountry=getResources().getConfiguration().locale.getLanguage();
        }

    }


    private void write_valeur_preference() {

        //Stocker la position du dernier item et les identifiants courants
        editor.putInt(getString(R.string.dernierItemSelect), lastItemValue);
        editor.putInt(getString(R.string.ID_rayon), ID_rayon);
        editor.putInt("ID liste", ID_liste);
        // commit writes synchronously, so the values are on disk before the activity can be
        // killed.
        editor.commit();

    }


    private void setLocale(String lang) {
        // Labels that match none of the four names leave the locale unchanged.
        if(lang.equals("english")){
            // restart activity en, US
            restartActivity("en","US");

        }
        if(lang.equals("français")){
            // restart activity fr, FR
            restartActivity("fr","FR");

        }
        if(lang.equals("español")){
            // restart activity es, ES
            restartActivity("es","ES");

        }
        if(lang.equals("italiano")){
            // restart activity it, IT
            restartActivity("it","IT");

        }
    }


    private void restartActivity(String language, String country) {

        //sauvegarde la langue choisie dans les préférences en appelant putString
        editorLangue.putString("languages", language);
        editorCountry.putString("country", country);

        // Both values are committed before the restart, so the new instance reads them in
        // recup_PrefLangue.
        editorLangue.commit();
        editorCountry.commit();

        // redemarrer l'activite
        finish();
        // The same intent restarts the activity, so its extras are passed on again.
        startActivity(getIntent());

    }


    private void initRayon() {
        //Permet de Garder en memoire le path des icons
        fichierIcon= new File(getApplicationContext().getFilesDir() + File.separator + "Icon" + File.separator);

        //Importer la liste des rayons dans ressource
        String[] rayonBDD= getResources().getStringArray(R.array.rayon);

        //Sauvegarder la taille du tableau par defaut c'est à dire non ajouté par l'utilisateur
        sizeListRayonResource=rayonBDD.length;

        //Importer la liste couleur dans ressource
        int[] couleurBDD= getResources().getIntArray(R.array.couleur);
        listRayon= new ArrayList<>();
        listRayonAjoute= new ArrayList<>();

        //Lecture du fichier contenant le nouveau rayon cree ou modifie afin de pouvoir ensuite l'ajouter dans rayon
        openFichierNouveauRayon(getApplicationContext(), nomFichierNouveauRayon);


        // Default rayons get ids 0 to n-1 in resource order, so sizeListRayonResource equals the
        // count of default rayons. R.array.couleur needs at least as many entries as
        // R.array.rayon, or the index goes out of bounds.
        for (int i=0; i< rayonBDD.length;i++){
            listRayon.add(new Rayon(rayonBDD[i], couleurBDD[i], i, "rayon"+i));
        }

        // Rayons added by the user keep the ids they were saved with.
        for (Rayon item : listRayonAjoute){
            listRayon.add(item);
        }

        // After the sort by name, ignoring case, a rayon's position in listRayon no longer matches
        // its id. Code that needs one rayon has to search by id.
        Collections.sort(listRayon, new Comparator<Rayon>() {
            @Override
            public int compare(Rayon rayon1, Rayon rayon2) {
                return rayon1.getNomRayon().compareToIgnoreCase(rayon2.getNomRayon());
            }
        });

    }

    /**
     * Post-increment returns the current value, then raises it. For example, with ID_liste = 1 it
     * returns 1 and leaves 2. The counter survives restarts only through write_valeur_preference.
     */
    public static  int getGenerateIdListe(){
        //Renvoie l'id courant puis l'incremente
        return ID_liste++;
    }


    //Fonction de traitement dans le cas d'un sms
    private void traitementSMS(String listeSMS) {

        // The SMS text is read as "...$name@qty#product*qty#product*...;". The list name lies
        // between the first '$' and the first '@'. Each product is a quantity ending at '#' and a
        // name ending at '*', and ';' ends the list. For example,
        // "Liste$Courses@2#pommes*1#lait*;" gives a list "Courses" holding "pommes" with quantity
        // "2" and "lait" with quantity "1".
        if (listeSMS != null)

        {
            //return l'index de $(millieu de la chaine) si renvoie -1 erreur sur le $
            int dollar = listeSMS.indexOf('$');
            int arobase = listeSMS.indexOf('@');
            // A missing '@', or an '@' placed before the '$', stops here with nothing added. With
            // no '$', dollar is -1 and the name starts at index 0.
            if (arobase < dollar + 1) {
                return;
            }
            String nomListe = listeSMS.substring(dollar + 1, arobase);

            // The id is taken from the counter before the rest of the text is parsed, so each
            // early return below still advances ID_liste.
            int id_Liste= getGenerateIdListe();
            Liste listeGenereeParSMS = new Liste(nomListe, id_Liste);

            boolean flagFind = false;

            //Rayon correspond au produits qui n'existent pas encore et n'ont pas de rayons
            String rayonRecu =getResources().getString(R.string.aucun_rayon);
            // Products whose name is not in produitsAutoCompletion get this placeholder rayon:
            // colour -1, id 0 and icon "rayon0".
            Rayon aucunRayon= new Rayon(rayonRecu, -1, 0,"rayon0");

            //j'avance l'index d'une valeur de plus
            arobase++;

            // Text that ends right after '@' adds nothing. If ';' follows '@' at once, the list is
            // added with no products.
            if (arobase >= listeSMS.length()) {
                return;
            }
            char charCourant = listeSMS.charAt(arobase);

            // Every character is bounds-checked before it is read. Text that runs out before the
            // closing ';' returns without adding the list, even if products were already parsed.
            while (charCourant != ';') {

                String nomProduit= "";
                String quantiteProduit= "";

                while (charCourant != '#') {

                    quantiteProduit += charCourant;
                    arobase++;
                    if (arobase >= listeSMS.length()) {
                        return;
                    }
                    charCourant = listeSMS.charAt(arobase);
                }

                arobase++;
                if (arobase >= listeSMS.length()) {
                    return;
                }
                charCourant = listeSMS.charAt(arobase);

                while (charCourant != '*') {

                    nomProduit += charCourant;
                    arobase++;
                    if (arobase >= listeSMS.length()) {
                        return;
                    }
                    charCourant = listeSMS.charAt(arobase);
                }

                arobase++;
                if (arobase >= listeSMS.length()) {
                    return;
                }
                charCourant = listeSMS.charAt(arobase);


                //Remplir la liste par les produits
                for(final Produit item: produitsAutoCompletion){

                    //Ajoute le produit avec son rayon s'il existe deja dans la collection
                    if (item.getNom().equals(nomProduit)){

                        //Recupere le rayon
                        Rayon rayonProduit= item.getRayon();

                            // Every entry in the collection whose name matches adds its own copy.
                            // If the collection holds the same name twice, the product is added
                            // twice.
                            Produit product = new Produit(nomProduit, quantiteProduit, rayonProduit);

                            listeGenereeParSMS.add_Produit(product);

                        flagFind = true;
                    }
                }

                //Ajoute le produit sans rayon lorsqu'il n'existe pas
                if (flagFind == false) {
                    Produit product = new Produit(nomProduit, quantiteProduit, aucunRayon);

                    listeGenereeParSMS.add_Produit(product);
                }
                // Reset for the next product so one match does not carry over.
                flagFind = false;
            }


            //Configure le drawerLayout comme si on ajoute une nouvelle liste
            btAddListes.setChecked(false);
            switchAddListes = false;
            btSplitListes.setChecked(false);

            //LISTE MODIF
            titreMenu.setText(R.string.mes_listes);
            titreMenu.setBackgroundResource(R.color.colorPrimary);
            mDrawerList.setBackgroundResource(R.color.colorWhite);
            mDrawerList.setAdapter(adapter);

            //Permet d'ajouter la nouvelle liste dans la liste de listes
            adapter.add(listeGenereeParSMS);
            // The list is appended at the end, so count - 1 is its index. For example, 3 lists
            // before the SMS gives index 3.
            adapter.notifyDataSetChanged();

            //Selectionne la nouvelle liste ajoutee afin d'y acceder dans le menu
            int newItemAjoute = (adapter.getCount()-1);
            // btSplitListes was unchecked above, so selectItem stores this index in lastItemValue
            // and in the preferences.
            selectItem(newItemAjoute);

        }

    }

    /**
     * In add mode a tap merges the tapped list into the current one, and otherwise it opens the
     * tapped entry.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

        //Condition pour savoir si l'on rajoute les listes selectionnes ou non
        if (!switchAddListes){

            selectItem(position);


        }
            //Cas où l'on ajoute listes
        else{
            additionnerListeSelect(position);



        }

    }

}

}
