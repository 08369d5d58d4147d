/*
 * Lets the user design a new rayon, with a name, a colour and an icon made of a text glyph drawn
 * over a rounded, stroked rectangle, and then saves it. The seek bars and the letters field change
 * the icon preview as the user edits. On confirm, the preview FrameLayout is drawn to a PNG file
 * in app-private storage, named from a new id, and the Rayon is added to the shared lists in
 * MainActivity before the fragment pops itself off the back stack. A second button opens a dialog
 * listing the rayons added so far, and tapping one removes it from both shared lists.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentCreerRayon extends Fragment{
    public final static String TAG = "creerRayonTAG";
    private Button btCreerRayon, btEffacerRayon, btAnnuler;
    private EditText editLettres;
    private ImageView couleurRayon;

    /**
     * Built on the first call to effacerRayonDialog and reused on later calls.
     */
    private Dialog effacerRayonDial;
    private Context context;
    private ListView listViewEffacerRayon;
    private ListViewRayon adapterEffacerRayon;
    private TextView lettresIcon;
    private View icon;
    private GradientDrawable gradientDrawable;
    private FrameLayout frameLayout;
    /**
     * seekbar1..3 are scratch values shared by the four update methods. strokeColor and
     * strokeWidth are kept here because setStroke needs both, so a change to one must re-apply the
     * other.
     */
    private int seekbar1, seekbar2 , seekbar3, strokeColor = Color.BLACK, strokeWidth = 10;
    /**
     * Used only for the starting corner radius; the corner seek bar writes to the drawable
     * directly and never updates this field.
     */
    private float radius = 5;
    private SeekBar seekTextSize, seekCorner, seekStrokeEpaisseur, seekTextColorRed, seekTextColorGreen, seekTextColorBlue, seekBackgColorRed, seekBackgColorGreen, seekBackgColorBlue, seekStrokeColorRed, seekStrokeColorGreen, seekStrokeColorBlue, seekRayonColorRed, seekRayonColorGreen, seekRayonColorBlue;
    private EditText nomRayon;
    /**
     * Name of the subfolder under getFilesDir() where the icon images are written.
     */
    private String dossierIconImage = "Icon";
    /**
     * Cached after the first creerDossierIconRayon call, so the existence check runs once per
     * fragment instance.
     */
    private File folder;
    /**
     * Starts as opaque black and changes only through the rayon colour bars; its value is stored
     * in the Rayon at creation.
     */
    private int color_rayon = Color.BLACK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_creer_rayon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept so that the click handlers and the dialog, which run after view creation, can use
        // it.
        context = getContext();

        seekCorner = (SeekBar)view.findViewById(R.id.seekcorner);
        seekTextSize = (SeekBar)view.findViewById(R.id.seek_text_size);
        seekTextColorRed = (SeekBar)view.findViewById(R.id.seek_text_color_red);
        // All three text colour bars share one listener, which reads all three bars, so moving any
        // one bar rebuilds the whole colour.
        seekTextColorRed.setOnSeekBarChangeListener(seekBarTextColorChangeListener);
        seekTextColorGreen = (SeekBar)view.findViewById(R.id.seek_text_color_green);
        seekTextColorGreen.setOnSeekBarChangeListener(seekBarTextColorChangeListener);
        seekTextColorBlue = (SeekBar)view.findViewById(R.id.seek_text_color_blue);
        seekTextColorBlue.setOnSeekBarChangeListener(seekBarTextColorChangeListener);
        seekBackgColorRed = (SeekBar)view.findViewById(R.id.seek_backg_color_red);
        seekBackgColorRed.setOnSeekBarChangeListener(seekBarBackgroundChangeListener);
        seekBackgColorGreen = (SeekBar)view.findViewById(R.id.seek_backg_color_green);
        seekBackgColorGreen.setOnSeekBarChangeListener(seekBarBackgroundChangeListener);
        seekBackgColorBlue = (SeekBar)view.findViewById(R.id.seek_backg_color_blue);
        seekBackgColorBlue.setOnSeekBarChangeListener(seekBarBackgroundChangeListener);
        seekStrokeColorRed = (SeekBar)view.findViewById(R.id.seek_stroke_color_red);
        seekStrokeColorRed.setOnSeekBarChangeListener(seekBarStrokeChangeListener);
        seekStrokeColorGreen = (SeekBar)view.findViewById(R.id.seek_stroke_color_green);
        seekStrokeColorGreen.setOnSeekBarChangeListener(seekBarStrokeChangeListener);
        seekStrokeColorBlue = (SeekBar)view.findViewById(R.id.seek_stroke_color_blue);
        seekStrokeColorBlue.setOnSeekBarChangeListener(seekBarStrokeChangeListener);
        seekRayonColorRed = (SeekBar)view.findViewById(R.id.seek_rayon_color_red);
        seekRayonColorRed.setOnSeekBarChangeListener(seekBarRayonChangeListener);
        seekRayonColorGreen = (SeekBar)view.findViewById(R.id.seek_rayon_color_green);
        seekRayonColorGreen.setOnSeekBarChangeListener(seekBarRayonChangeListener);
        seekRayonColorBlue = (SeekBar)view.findViewById(R.id.seek_rayon_color_blue);
        seekRayonColorBlue.setOnSeekBarChangeListener(seekBarRayonChangeListener);

        // This bar's listener is attached further down, because it must also store the new width.
        seekStrokeEpaisseur = (SeekBar)view.findViewById(R.id.seek_stroker_width);


        frameLayout = (FrameLayout)view.findViewById(R.id.framelayout_icon);
        editLettres = (EditText)view.findViewById(R.id.lettre_icon);
        couleurRayon = (ImageView)view.findViewById(R.id.couleur_rayon);
        btCreerRayon = (Button)view.findViewById(R.id.bt_creer_rayon);

        btEffacerRayon = (Button)view.findViewById(R.id.bt_effacer_rayon);
        btAnnuler = (Button)view.findViewById(R.id.bt_annuler_rayon);
        nomRayon = (EditText)view.findViewById(R.id.nom_nouveau_rayon);


        //Initialiser l'icone
        String hexaHammer = new String(Character.toChars(0x1F528));
        lettresIcon = new TextView(getContext());
        lettresIcon.setText(hexaHammer);
        // The same glyph is set as the hint, so it still shows if the letters field is cleared and
        // the text becomes empty.
        lettresIcon.setHint(hexaHammer);
        lettresIcon.setTextColor(Color.RED);
        lettresIcon.setTextSize(50);
        lettresIcon.setGravity(Gravity.CENTER);

        // A plain View whose only job is to show the GradientDrawable background.
        icon = new View(getContext());

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth,Color.BLACK);
        gradientDrawable.setColor(Color.BLUE);
        icon.setBackground(gradientDrawable);


        // FrameLayout gives default match_parent params, so both children fill the frame. The
        // background is added first so that the letters are drawn on top of it.
        frameLayout.addView(icon);
        frameLayout.addView(lettresIcon);

        btCreerRayon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty name is rejected; the text is not trimmed, so a name of spaces is
                // accepted.
                if (!nomRayon.getText().toString().isEmpty()) {

                    // The id is taken once, so the file name and the Rayon's icon name match: if
                    // ID_rayon is 7, the file is icon7 and the counter becomes 8.
                    int id = getGenerateIdRayon();

                    Rayon rayon = new Rayon(nomRayon.getText().toString(), color_rayon, id, "icon"+id);
                    // The preview is captured here, while the fragment's views are still on
                    // screen, before the back stack pop below removes them.
                    saveFrameLayout(context, id);
                    MainActivity.listRayon.add(rayon);
                    // The rayon is also added to listRayonAjoute, which backs the delete dialog,
                    // so only rayons created here can be deleted there.
                    MainActivity.listRayonAjoute.add(rayon);
                    nomRayon.setText("");
                    getActivity().getSupportFragmentManager().popBackStack();
                }else {
                    afficherMessage(R.string.afficher_message_rentrer_nom_rayon);
                }
            }
        });

        btEffacerRayon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effacerRayonDialog();
            }
        });

        btAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        //Changement des caractères de l'icone
        editLettres.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon shows the whole current text; when the field is empty, the hint glyph
                // appears.
                lettresIcon.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //Changement taille police
        seekTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The progress is used directly as the size in sp, so a progress of 0 gives a text
                // size of 0.
                lettresIcon.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Changement taille angle
        seekCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is taken as the radius in pixels, and the radius field is left
                // unchanged.
                gradientDrawable.setCornerRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        //Changement epaisseur stroke
        seekStrokeEpaisseur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Stored so that updateColorStroke re-applies the current width rather than the
                // starting 10.
                strokeWidth = progress;
                gradientDrawable.setStroke(strokeWidth, strokeColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void updateColorText() {
        seekbar1 = seekTextColorRed.getProgress();
        seekbar2 = seekTextColorGreen.getProgress();
        seekbar3 = seekTextColorBlue.getProgress();
        // Each component is taken as it is from its bar's progress, with alpha fixed at 255: red
        // 255, green 128, blue 0 gives 0xFFFF8000.
        lettresIcon.setTextColor(Color.argb(255, seekbar1, seekbar2, seekbar3));
    }

    private void updateBackgroundColor() {
        seekbar1 = seekBackgColorRed.getProgress();
        seekbar2 = seekBackgColorGreen.getProgress();
        seekbar3 = seekBackgColorBlue.getProgress();
        gradientDrawable.setColor(Color.argb(255, seekbar1, seekbar2, seekbar3));
    }

    private void updateColorStroke() {
        seekbar1 = seekStrokeColorRed.getProgress();
        seekbar2 = seekStrokeColorGreen.getProgress();
        seekbar3 = seekStrokeColorBlue.getProgress();
        // Stored so that a later width change keeps this colour.
        strokeColor = Color.argb(255, seekbar1, seekbar2, seekbar3);
        gradientDrawable.setStroke(strokeWidth,strokeColor);
    }

    private void updateRayonColor() {
        seekbar1 = seekRayonColorRed.getProgress();
        seekbar2 = seekRayonColorGreen.getProgress();
        seekbar3 = seekRayonColorBlue.getProgress();
        // The value goes into the Rayon when it is created; the swatch shows the same colour right
        // away.
        color_rayon = Color.argb(255, seekbar1, seekbar2, seekbar3);
        couleurRayon.setBackgroundColor(color_rayon);
    }

    /**
     * Field initialisers run when the fragment is constructed, so these listeners already exist
     * when onViewCreated attaches them.
     */
    private SeekBar.OnSeekBarChangeListener seekBarTextColorChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            updateColorText();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarBackgroundChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            updateBackgroundColor();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarStrokeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            updateColorStroke();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarRayonChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            updateRayonColor();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Writes the current preview as a PNG to filesDir/Icon/icon<id>, with no file extension; for
     * PNG, which is lossless, the quality argument of 100 is ignored.
     */
    private void saveFrameLayout(Context context, int id) {
        // The folder must exist before the stream opens, or the FileOutputStream constructor
        // throws FileNotFoundException.
        creerDossierIconRayon(context);
        // The drawing cache gives a Bitmap of the frame exactly as it is now drawn, with the
        // background and the letters together.
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        Bitmap bitmap = frameLayout.getDrawingCache();
        FileOutputStream fos = null;

        try {
            // Errors are printed and not rethrown, so the click handler goes on to add the rayon
            // in every case.
            fos = new FileOutputStream(context.getFilesDir() + File.separator + dossierIconImage + File.separator +"icon"+id);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Flush and close are caught separately, so close is still tried if flush fails.
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void creerDossierIconRayon(Context context) {
        if(folder == null){
            // mkdir creates only this last level, since getFilesDir() already exists.
            folder = new File(context.getFilesDir() + File.separator + dossierIconImage);

            if(!folder.exists()){
                folder.mkdir();
            }
        }
    }

    private int getGenerateIdRayon() {
        // Post-increment returns the current shared value and then advances it: a counter of 3
        // returns 3 and is left at 4.
        return MainActivity.ID_rayon++;
    }

    private void afficherMessage(int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void effacerRayonDialog() {
        if (effacerRayonDial == null) {
            effacerRayonDial = new Dialog(context);
            effacerRayonDial.setContentView(R.layout.dialog_effacer_rayon);
            effacerRayonDial.setTitle(R.string.titre_dialog_effacer_rayon);
            listViewEffacerRayon = (ListView) effacerRayonDial.findViewById(R.id.list_effacer_rayon);
            adapterEffacerRayon = new ListViewRayon(getContext(), MainActivity.listRayonAjoute);
            listViewEffacerRayon.setAdapter(adapterEffacerRayon);
            listViewEffacerRayon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The item is read before anything is removed, because i is its position in
                    // listRayonAjoute.
                    Rayon rayon = (Rayon) adapterEffacerRayon.getItem(i);
                    // remove(Object) drops the rayon from the main list by equality, and that
                    // list's adapter is then refreshed.
                    MainActivity.listRayon.remove(rayon);
                    MainActivity.adapterRayon.notifyDataSetChanged();
                    // The int argument selects remove(int index), which removes the same entry by
                    // its position.
                    MainActivity.listRayonAjoute.remove(i);
                    adapterEffacerRayon.notifyDataSetChanged();

                    // The dialog closes once no added rayons are left to delete.
                    if (MainActivity.listRayonAjoute.isEmpty()) {
                        effacerRayonDial.dismiss();
                    }
                }
            });
        }
        // Runs on every call, so a reused dialog is shown again.
        effacerRayonDial.show();
    }
}
