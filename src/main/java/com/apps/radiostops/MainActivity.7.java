package com.apps.radiostops;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.apps.radiostops.adapter.AdapterFavoritados;
import com.apps.radiostops.adapter.AdapterRadios;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.Util;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,AudioManager.OnAudioFocusChangeListener,AbrirImageTask.Listener,
        ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayer.Listener, HlsSampleSource.EventListener,SwipeRefreshLayout.OnRefreshListener, Runnable {

    private String userAgent;



    AdapterFavoritados adapter1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private AdapterRadios adapter;
    private ExoPlayer mediaPlayer;
    private ProgressDialog progressDialog;
    TrackRenderer audioRenderer;
    ImageButton fabplaypause_g;
    ImageButton fabplay;

    ImageView imv1b;

    Animation animation;
    Button btfav;
    Button btsite;
    Button btshare;
    LinearLayout llStatusRadio;
    TypeWriter radioname;
    TextView nomedaradio;
    TypeWriter tv2;
    ProgressBar pb1b;
    AbrirImageView imv1;
    ListView listView;
    TextView subt;


    public void clickfav() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,final int position, long arg3) {

                radioname.getText().toString();

                String PATH = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav/";
                File[] files = new File(PATH).listFiles();
                // Each favourite is one file in the Fav folder, and the list position is matched
                // to listFiles() order. That only works while the adapter was built from the same
                // listing, so building the list any other way selects the wrong file. If the
                // folder is missing, listFiles() returns null and this line throws.
                String[] tmp2 = new String[files.length];
                for (int j = 0; j < files.length; j++) {
                    String tmp = files[j].getName();
                    tmp2[j] = tmp;
                }
                final String idme2 = PATH + tmp2[position];

                BufferedReader reader = null;
                try {
                    reader  = new BufferedReader( new FileReader (idme2));

                    String line  = null;
                    List<String> stringList=new ArrayList<String>();

                    while( ( line = reader.readLine() ) != null ) {
                        stringList.add(line);
                    }


                    String[] InfoArray= stringList.toArray(new String[0]);

                    // The favourite file must hold at least five lines, in this order: title,
                    // image, category, stream link, site. A shorter file throws
                    // ArrayIndexOutOfBoundsException, which neither catch below handles.
                    final String titulo = InfoArray[0];
                    final String imagem = InfoArray[1];
                    final String categ = InfoArray[2];
                    final String link = InfoArray[3];
                    final String site = InfoArray[4];

                    // The "Link" preferences hold the current selection so that the fav button
                    // listener can read it back later. That listener is set up again on every
                    // click and always reads whatever was saved last.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Link", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // "contato" and "site" both receive the site value.
                    editor.putString("contato", site);
                    editor.putString("categ", categ);
                    editor.putString("site", site);
                    editor.putString("imagem", imagem);
                    editor.putString("titulo", titulo);
                    editor.putString("link", link);
                    editor.apply();



                    try {
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(titulo);
                        }
                    } catch (NullPointerException e)
                    {e.printStackTrace();}


                    // The edits were already applied above, so this second apply adds nothing new.
                    editor.apply();

///////////////////////////////////FAV////////////////////////////////////////////////////

                    btfav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences sf5 = getApplicationContext().getSharedPreferences("Link", MODE_PRIVATE);
                            sf5.getString("contato", null);
                            final String categ = sf5.getString("categ", null);
                            final String site = sf5.getString("site", null);
                            final String imagem = sf5.getString("imagem", null);
                            final String titulo = sf5.getString("titulo", null);
                            final String link = sf5.getString("link", null);

                            // The favourite's file name is the title, a newline, then the
                            // category. The exists() check therefore matches only when both values
                            // are the same as when the file was written. A null title or category
                            // turns into the text "null" inside the name.
                            final File fav = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav/" + titulo + "\n" + categ );

                            // An existing file means this station is already a favourite, so the
                            // button asks to delete it. Otherwise it saves a new favourite.
                            if(fav.exists()) {
                                String apagarf = getResources().getString(R.string.apagarf);
                                String sim = getResources().getString(R.string.sim);
                                String nao = getResources().getString(R.string.nao);
                                new AlertDialog.Builder(MainActivity.this)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle(apagarf)
                                        .setMessage(titulo)
                                        .setPositiveButton(sim, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The file is checked again because it may have been
                                                // removed while the dialog was open.
                                                if (fav.exists()) {
                                                    fav.delete();
                                                    btfav.setBackgroundResource(R.drawable.ic_fav);
                                                    // The list is cleared first, then rebuilt from the
                                                    // folder after a 500 ms delay.
                                                    listView.setAdapter(null);
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            String PATH = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav";
                                                            File[] files = new File(PATH).listFiles();
                                                            // This throws if the Fav folder no longer exists. A
                                                            // file deleted from inside the folder leaves the
                                                            // folder in place, so an empty array is returned
                                                            // instead.
                                                            String[] tmp2 = new String[files.length];
                                                            for (int j = 0; j < files.length; j++) {
                                                                String tmp = files[j].getName();
                                                                tmp2[j] = tmp;
                                                            }

                                                            adapter1 = new AdapterFavoritados(MainActivity.this, tmp2);
                                                            listView.setAdapter(adapter1);
                                                            adapter1.notifyDataSetChanged();
                                                            swipeRefreshLayout.setRefreshing(false);

                                                        }
                                                    }, 500);

                                                }
                                            }
                                        })
                                        .setNegativeButton(nao, null)
                                        .show();

                            }else {

                                writeToFile(titulo, imagem, categ, link,site);

                                btfav.setBackgroundResource(R.drawable.ic_favc);
                                // This posted runnable has an empty body and does nothing when it
                                // runs.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, 500);

                                // The refresh spinner shows while the list is empty. The delayed
                                // runnable below rebuilds the list and hides the spinner again.
                                swipeRefreshLayout.setRefreshing(true);
                                listView.setAdapter(null);

                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String PATH = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav";
                                        File[] files = new File(PATH).listFiles();
                                        String[] tmp2 = new String[files.length];
                                        for (int j = 0; j < files.length; j++) {
                                            String tmp = files[j].getName();
                                            tmp2[j] = tmp;
                                        }

                                        adapter1 = new AdapterFavoritados(MainActivity.this, tmp2);
                                        listView.setAdapter(adapter1);
                                        adapter1.notifyDataSetChanged();
                                        swipeRefreshLayout.setRefreshing(false);
                                        // The item listeners are attached again after the adapter
                                        // has been swapped.
                                        clickfav();

                                    }
                                }, 500);

                            }

                        }
                    });

/////////////////////////////////////FAV////////////////////////////////////////////////////

                    final String ola = getResources().getString(R.string.ola);
                    final String baixe = getResources().getString(R.string.baixe);
                    final String appname = getResources().getString(R.string.app_name);
                    final String ouca = getResources().getString(R.string.ouca) ;
                    final String compu = getResources().getString(R.string.compu);

                    btshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String radioName = radioname.getText().toString();
                            String APP_PACKAGE_NAME = getApplicationContext().getPackageName();

                            // The share text is the greeting, then the station name in doubled
                            // single quotes, then the download text, pointing emoji, the app name,
                            // and the store link built from this package's own name.
                            String TempShareText = ola+"''" + radioName + "''"+ baixe +" \uD83D\uDC47 \uD83D\uDC47 \uD83D\uDC47"+ "\n\n "+appname+"\n" + "https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME ;

                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ouca);
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, TempShareText);
                            startActivity(Intent.createChooser(shareIntent,compu));
                        }
                    });

                    imv1.setVisibility(View.INVISIBLE);
                    btsite.setVisibility(View.INVISIBLE);
                    btshare.setVisibility(View.INVISIBLE);

                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                    subt.startAnimation(animation);
                    subt.setText(categ);

                    btsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or unparsable site string makes startActivity fail when no
                            // activity can handle the intent.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                            intent.setData(Uri.parse(site));
                            startActivity(intent);


                        }
                    });


                    // When the status bar is already showing, it first slides out over 600 ms. The
                    // 800 ms delay lets that finish before the content changes and the bar slides
                    // back in. When it is hidden, the update happens right away.
                    if (llStatusRadio.getVisibility() == View.VISIBLE) {
                        YoYo.with(Techniques.SlideOutDown).duration(600).playOn(llStatusRadio);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                pb1b.setVisibility(View.VISIBLE);
                                imv1b = (ImageView) findViewById(R.id.imvpq);
                                radioname.setCharacterDelay(150);
                                radioname.animateText(titulo);
                                nomedaradio.setText(titulo);
                                tv2.setCharacterDelay(150);
                                tv2.animateText(titulo+" -  "+ site);
                                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                                nomedaradio.startAnimation(animation);
                                // The station image loads asynchronously, and the result comes
                                // back through the AbrirImageTask.Listener callback on this
                                // activity.
                                new AbrirImageTask(MainActivity.this).execute(imagem);
                                llStatusRadio.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideInUp).duration(600).playOn(llStatusRadio);

                            }
                        }, 800);
                    } else {
                        pb1b.setVisibility(View.VISIBLE);
                        imv1b = (ImageView) findViewById(R.id.imvpq);
                        radioname.setCharacterDelay(150);
                        radioname.animateText(titulo);
                        nomedaradio.setText(titulo);
                        tv2.setCharacterDelay(150);
                        tv2.animateText(titulo+" -  "+ site);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                        nomedaradio.startAnimation(animation);
                        new AbrirImageTask(MainActivity.this).execute(imagem);
                        llStatusRadio.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp).duration(700).playOn(llStatusRadio);

                    }

                    // The dialog is dismissed right after onload(), so progressDialog must already
                    // be non-null at this point.
                    onload();

                    progressDialog.dismiss();

                    // Build the audio pipeline for the selected stream and start playback
                    Uri[] costumUri = new Uri[]{
                            Uri.parse(link)
                    };

                    // The buffer pool uses 64 KiB segments, which is 65536 bytes.
                    DefaultAllocator allocator = new DefaultAllocator(65536);
                    String userAgent = Util.getUserAgent(getApplicationContext(), "ExoPlayerDemo");
                    DefaultUriDataSource dataSource = new DefaultUriDataSource(getApplicationContext(), null, userAgent);
                    // The sample source may buffer up to 16 MiB, which is 16777216 bytes.
                    // costumUri holds only the single stream link.
                    ExtractorSampleSource sampleSource = new ExtractorSampleSource(costumUri[0], dataSource, allocator, 16777216);
                    audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

                    // This prepares the existing player with the new renderer for the chosen
                    // station. mediaPlayer must have been created before any item click.
                    mediaPlayer.prepare(audioRenderer);
                    fabplay.setImageResource(R.drawable.ic_pause);
                    fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                    // The large play button is hidden while playback starts. Its icon is still set
                    // to pause so it is correct if it is shown again.
                    fabplay.setVisibility(View.INVISIBLE);
                    mediaPlayer.setPlayWhenReady(true);

                    // Both buttons toggle playWhenReady and keep their icons matched: a pause icon
                    // while playing, a play icon while paused.
                    fabplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                                fabplaypause_g.setImageResource(R.drawable.ic_play_g);
                                fabplay.setImageResource(R.drawable.ic_play);
                                mediaPlayer.setPlayWhenReady(false);
                            } else {
                                fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                                fabplay.setImageResource(R.drawable.ic_pause);
                                mediaPlayer.setPlayWhenReady(true);
                            }
                        }
                    });


                    fabplaypause_g.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                                fabplaypause_g.setImageResource(R.drawable.ic_play_g);
                                fabplay.setImageResource(R.drawable.ic_play);
                                mediaPlayer.setPlayWhenReady(false);
                            } else {

                                fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                                fabplay.setImageResource(R.drawable.ic_pause);
                                mediaPlayer.setPlayWhenReady(true);
                            }
                        }
                    });


                    // This updates the radio list adapter, not the favourites adapter that is
                    // currently showing in listView.
                    adapter.notifyDataSetChanged();

                } catch( FileNotFoundException e ){
                    e.printStackTrace();
                } catch( IOException ioe ) {
                    // The IOException message is read but never used, so the read failure passes
                    // silently.
                    ioe.getMessage();
                }

            }
        });


/////////////////////////////////////////////////////////LongClick///////////////////////////////////////////

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                String PATH =  Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav/";
                File[] files = new File(PATH).listFiles();
                // Long-press uses the same position-to-file rule as a normal click, so it depends
                // on the same listFiles() order and throws the same way if the folder is missing.
                String[] tmp2 = new String[files.length];
                for(int j = 0; j < files.length; j++){
                    String tmp = files[j].getName();
                    tmp2[j] = tmp;
                }

                final String favmudos = tmp2[position];
                final String idme2 = PATH + favmudos;
                final File fav = new File(idme2);

                String apagarf = getResources().getString(R.string.apagarf);
                String sim = getResources().getString(R.string.sim);
                String nao = getResources().getString(R.string.nao);

                String voceapag = getResources().getString(R.string.voceapag);


                new AlertDialog.Builder(MainActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(apagarf)
                        .setMessage(favmudos)
                        .setPositiveButton(sim, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The file might already have been removed while the confirmation
                                // dialog was open.
                                if(fav.exists()) {
                                    fav.delete();
                                    listView.setAdapter(null);
                                    listView.invalidateViews();


                                    File folder = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav");
                                    File[] listFiles = folder.listFiles();

                                    // listFiles() returns null if the folder is gone. In that case
                                    // the list stays cleared and nothing else runs.
                                    if (listFiles != null) {
                                        // When the last favourite is removed, the activity
                                        // restarts itself and then finishes the current instance.
                                        if (listFiles.length == 0) {

                                            Toast.makeText(MainActivity.this, voceapag, Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(MainActivity.this, com.apps.radiostops.MainActivity.class);
                                            startActivity(intent);
                                            finish();

                                        } else {
                                            String PATH = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav/";
                                            File[] files = new File(PATH).listFiles();
                                            String[] tmp2 = new String[files.length];
                                            for (int j = 0; j < files.length; j++) {
                                                String tmp = files[j].getName();
                                                tmp2[j] = tmp;
                                            }
                                            // The rebuilt adapter takes new positions from the
                                            // current folder listing, which keeps later clicks
                                            // aligned with the files.
                                            adapter1 = new AdapterFavoritados(MainActivity.this, tmp2);
                                            listView.invalidateViews();
                                            listView.setAdapter(adapter1);

                                        }
                                    }


                                }
                            }
                        })
                        .setNegativeButton(nao, null)
                        .show();


                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                return true;
            }
        });

/////////////////////////////////////////////////////////LongClick///////////////////////////////////////////


    }
}
