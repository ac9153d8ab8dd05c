package com.apps.radiostops;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.apps.radiostops.adapter.AdapterFavoritados;
import com.apps.radiostops.adapter.AdapterRadios;
import com.apps.radiostops.adapter.Controller;
import com.apps.radiostops.model.Movie;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        AudioManager.OnAudioFocusChangeListener, AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>,
        ExoPlayer.Listener, HlsSampleSource.EventListener,
        SwipeRefreshLayout.OnRefreshListener, Runnable {

    private static int count = 0;
    private AdapterRadios adapter;
    AdapterFavoritados adapter1;
    private AudioManager am;
    Animation animation;
    TrackRenderer audioRenderer;
    Button btfav;
    Button btshare;
    Button btsite;
    FloatingActionButton fabLocalizacao;
    ImageButton fabplay;
    ImageButton fabplaypause_g;
    AbrirImageView imv1;
    ImageView imv1b;
    ListView listView;
    LinearLayout ll;
    LinearLayout llStatusRadio;
    private Handler mainHandler;
    private ExoPlayer mediaPlayer;
    TextView nomedaradio;
    ProgressBar pb1b;
    private PlayerControl playerControl;
    private ManifestFetcher<HlsPlaylist> playlistFetcher;
    ProgressBar progress;
    private ProgressDialog progressDialog;
    TypeWriter radioname;
    TextView subt;
    private SwipeRefreshLayout swipeRefreshLayout;
    TypeWriter tv2;
    private String userAgent;
    private List<Movie> movieList;
    public String[] ads;

    public void clickNormal() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, int posicao, long arg3) {
                Movie movie = (Movie) parent.getItemAtPosition(posicao);
                final String site = movie.getSite();
                String word = movie.getWords();
                final String tipo = movie.getTitle4();
                final String imagem = movie.getThumbnailUrl();
                final String titulo = movie.getTitle();
                final String link = movie.getThumbnailUrl2();
                final String contatto = movie.getTitle2();
                radioname.getText().toString();
                // count holds the menu depth reached through "menu" rows, so 0 means the top
                // level. The location button fades in only there, and on deeper levels it fades
                // out. It is made invisible after 750 ms, just past the 700 ms fade, so the
                // animation can finish before the view disappears.
                if (count == 0) {
                    fabLocalizacao.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn)
                            .duration(700)
                            .playOn(fabLocalizacao);
                } else {
                    YoYo.with(Techniques.FadeOut)
                            .duration(700)
                            .playOn(fabLocalizacao);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fabLocalizacao.setVisibility(View.INVISIBLE);
                        }
                    }, 750);
                }

                btfav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences settings2;
                        settings2 = getApplicationContext().getSharedPreferences("Link", 0);
                        settings2.getString("contato", null);
                        String categoria = settings2.getString("categ", null);
                        String site = settings2.getString("site", null);
                        String imagem = settings2.getString("imagem", null);
                        String nome = settings2.getString("titulo", null);
                        String link = settings2.getString("link", null);
                        // A favourite is stored as one entry whose name is the radio title, a
                        // newline and the category, so the same title under two categories gives
                        // two separate entries. This must stay in step with the path built in
                        // isFavoriteInFolder and in the long-press handler, or the containment
                        // check and the exists test will look at different files.
                        final File dir = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav/" + "" +
                                nome + "\n" + categoria );
                        // The favourite's path is built from the name and category last stored
                        // under the "Link" preferences, not from the list row that was tapped. If
                        // that path would resolve outside the favourites folder, the button does
                        // nothing at all: it neither writes nor deletes.
                        if (!isFavoriteInFolder(nome, categoria)) {
                            return;
                        }
                        // The button toggles the favourite. An existing entry asks for
                        // confirmation before removal, and a missing one is written at once.
                        if (dir.exists()) {
                            String aps = getResources().getString(R.string.apagarf);
                            String sim = getResources().getString(R.string.sim);
                            String nao = getResources().getString(R.string.nao);
                            new AlertDialog.Builder(MainActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(aps)
                                    .setMessage(nome)
                                    .setPositiveButton(sim, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The entry is checked again inside the dialog because
                                            // it may have been removed between showing the dialog
                                            // and pressing yes.
                                            if (dir.exists()) {
                                                dir.delete();
                                                btfav.setBackgroundResource(R.drawable.ic_fav);
                                                // count equal to 3 is treated as the favourites
                                                // screen being on show. Only then is the list
                                                // rebuilt from the folder contents, so other screens
                                                // keep their current rows.
                                                if (count == 3) {
                                                    listView.setAdapter(null);
                                                    // The rebuild runs 500 ms later, after the list
                                                    // adapter has been cleared. The rows become the raw
                                                    // entry names in the order listFiles returns them,
                                                    // with no sorting. listFiles gives null if the
                                                    // folder is missing or cannot be read, and
                                                    // files.length would then throw.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String path = Environment
                                                                    .getExternalStorageDirectory().toString()
                                                                    + "/RadiosPro/Fav";
                                                            File directory = new File(path);
                                                            File[] files = directory.listFiles();
                                                            String[] thumbnails = new String[files.length];
                                                            for (int i = 0; i < files.length; i++) {
                                                                thumbnails[i] = files[i].getName();
                                                            }
                                                            adapter1 = new AdapterFavoritados(MainActivity.this, thumbnails);
                                                            listView.setAdapter(adapter1);
                                                            adapter1.notifyDataSetChanged();
                                                            swipeRefreshLayout.setRefreshing(false);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton(nao, null).show();
                        } else {
                            writeToFile(nome, imagem, categoria, link, site);
                            btfav.setBackgroundResource(R.drawable.ic_favc);
                            // This is the same rebuild as the removal branch. It also rebinds the
                            // favourites click handler through clickfav, which the removal branch
                            // does not do.
                            if (count == 3) {
                                listView.setAdapter(null);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String path = Environment
                                                .getExternalStorageDirectory().toString()
                                                + "/RadiosPro/Fav";
                                        File directory = new File(path);
                                        File[] files = directory.listFiles();
                                        String[] thumbnails = new String[files.length];
                                        for (int i = 0; i < files.length; i++) {
                                            thumbnails[i] = files[i].getName();
                                        }
                                        adapter1 = new AdapterFavoritados(MainActivity.this, thumbnails);
                                        listView.setAdapter(adapter1);
                                        adapter1.notifyDataSetChanged();
                                        swipeRefreshLayout.setRefreshing(false);
                                        clickfav();
                                    }
                                }, 500);
                            }
                        }
                    }
                });
                // The share text is assembled from these resources and the radio name currently on
                // display, not from the tapped row. In the example, the text would be ola, the
                // name wrapped in two single quotes, baixe, three pointing-down emoji, the app
                // name and then the store link for this package.
                String ola = getResources().getString(R.string.ola);
                String baixe = getResources().getString(R.string.baixe);
                String nome = getResources().getString(R.string.app_name);
                String ouca = getResources().getString(R.string.ouca);
                final String compu = getResources().getString(R.string.compu);
                btshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nomedaradio = radioname.getText().toString();
                        String packageName = getApplicationContext().getPackageName();
                        String url = ola + "''" + nomedaradio + "''" + baixe + " \ud83d\udc47 \ud83d\udc47 \ud83d\udc47\n\n " +
                                "" + nome + "" +
                                "\nhttps://play.google.com/store/apps/details?id=" + packageName;
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, ouca);
                        i.putExtra(Intent.EXTRA_TEXT, url);
                        startActivity(Intent.createChooser(i, compu));
                    }
                });

                // The row type decides what a tap does. "app" opens a store page, "menu" loads a
                // submenu, "link" opens a web page and "anuncie" composes an email. Every other
                // value, the radios included, starts playback.
                if ("app".equals(tipo)) {
                    new Handler();
                    // This tries the store app's market scheme first. If no activity can handle
                    // it, the tap falls back to the web address of the same store page, keeping
                    // the same package id held in link.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + link)));
                    } catch (ActivityNotFoundException e) {
                        // otherwise show the generic play to browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + link)));

                    }
                } else if ("menu".equals(tipo)) {
                    // count is raised before the links are saved, so entering the first submenu
                    // stores link0 and the second stores link1. Deeper levels only overwrite
                    // "link". Nothing shown here ever lowers count.
                    count++;
                    swipeRefreshLayout.setRefreshing(true);
                    adapter = new AdapterRadios(MainActivity.this, movieList);
                    movieList.clear();
                    listView.setAdapter(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);
                    // The "linkmenu" preferences keep the address of each menu level. "link"
                    // always holds the latest one, so a refresh or a back step can reload it.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("linkmenu", 0).edit();
                    editor.putString("link", link);
                    if (count == 1) {
                        editor.putString("link0", link);
                    }
                    if (count == 2) {
                        editor.putString("link1", link);
                    }
                    editor.apply();
                    // The list is emptied and a fresh adapter is attached before the request is
                    // sent. The rows from the previous level therefore vanish at once, and the new
                    // rows are added into the same movieList as they are parsed.
                    adapter = new AdapterRadios(MainActivity.this, movieList);
                    movieList.clear();
                    listView.setAdapter(null);
                    adapter.notifyDataSetChanged();

                    listView.setAdapter(adapter);
                    JsonArrayRequest movieReq = new JsonArrayRequest(link,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    swipeRefreshLayout.setRefreshing(true);
                                    // Parsing json
                                    for (int i = 0; i < response.length(); i++) {
                                        try {
                                            JSONObject obj = response.getJSONObject(i);
                                            Movie movie = new Movie();
                                            movie.setTitle(obj.getString("titulo"));
                                            movie.setTitle2(obj.getString("contato"));
                                            movie.setSite(obj.getString("site"));
                                            movie.setTitle4(obj.getString("stream"));
                                            movie.setWords(obj.getString("genero"));
                                            movie.setThumbnailUrl(obj.getString("imagem"));
                                            movie.setThumbnailUrl2(obj.getString("link"));
                                            // adding movie to movies array
                                            movieList.add(movie);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The adapter is told about the new rows 500 ms later. Because
                                    // of that delay, the count read below from
                                    // listView.getAdapter() can already include the parsed rows,
                                    // since it reads movieList directly, while the visible rows
                                    // are refreshed afterwards.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                    String result = getResources().getString(R.string.result);
                                    String result2 = getResources().getString(R.string.result2);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // The result count toast appears only from the second menu
                                    // level on. A count of 0 or 1 uses the singular text result,
                                    // and 2 or more uses result2. For example, 5 rows shows "5 "
                                    // followed by result2.
                                    if (count >= 2) {
                                        if (listView.getAdapter().getCount() <= 1) {
                                            Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result, Toast.LENGTH_SHORT).show();
                                        }
                                        if (listView.getAdapter().getCount() >= 2) {
                                            Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                }


                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });

                    // Adding request to request queue
                    Controller.getInstance().addToRequestQueue(movieReq);
                } else if ("link".equals(tipo)) {
                    new Handler();
                    //load page from web
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(link));
                    startActivity(i);
                } else if ("anuncie".equals(tipo)) {
                    String enviar = getResources().getString(R.string.enviar);
                    String publica = getResources().getString(R.string.publica);
                    String digitem = getResources().getString(R.string.digitem);
                    String ntem = getResources().getString(R.string.ntem);

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"dev@radios.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, publica);
                    email.putExtra(Intent.EXTRA_TEXT, digitem);
                    new Handler();
                    // If no mail app is installed, createChooser's startActivity throws
                    // ActivityNotFoundException. In that case a short toast is shown instead of
                    // crashing.
                    try {
                        startActivity(Intent.createChooser(email, enviar));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity.this, ntem, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(titulo);
                        }
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    }
                    // Arrays.asList wraps ads, so the shuffle reorders the ads array itself in
                    // place. A null ads field would throw here before playback starts.
                    final List<String> listadeanuncios = Arrays.asList(ads);
                    Collections.shuffle(listadeanuncios);
                    onload();
                    progressDialog.dismiss();
                    imv1.setVisibility(View.INVISIBLE);
                    btsite.setVisibility(View.INVISIBLE);
                    btshare.setVisibility(View.INVISIBLE);
                    btfav.setVisibility(View.INVISIBLE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                    subt.startAnimation(animation);
                    subt.setText(word);
                    btsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(site)
                            );
                            i.setData(Uri.parse(site));
                            startActivity(i);
                        }
                    });
                    // The chosen radio is saved under the "Link" preferences. The favourite button
                    // and the share path read it back from there, so this save must happen before
                    // either of them can be pressed.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Link", 0).edit();
                    editor.putString("contato", contatto);
                    editor.putString("categ", word);
                    editor.putString("site", site);
                    editor.putString("imagem", imagem);
                    editor.putString("titulo", titulo);
                    editor.putString("link", link);
                    editor.apply();
                    // If the status bar is already on show, it slides out first. The new station's
                    // details are filled in and slid back in after 800 ms, which leaves time for
                    // the 600 ms slide-out to finish.
                    if (llStatusRadio.getVisibility() == View.VISIBLE) {
                        YoYo.with(Techniques.SlideOutDown)
                                .duration(600)
                                .playOn(llStatusRadio);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                pb1b.setVisibility(View.VISIBLE);
                                imv1b = (ImageView) findViewById(R.id.imvpq);
                                radioname.setCharacterDelay(150);
                                radioname.animateText(titulo);
                                nomedaradio.setText(titulo);
                                tv2.setCharacterDelay(150);
                                tv2.animateText(titulo + "\n" + contatto);
                                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                                nomedaradio.startAnimation(animation);
                                new AbrirImageTask(MainActivity.this).execute(imagem);
                                llStatusRadio.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideInUp)
                                        .duration(600)
                                        .playOn(llStatusRadio);
                            }
                        }, 800);
                    } else {
                        pb1b.setVisibility(View.VISIBLE);
                        imv1b = (ImageView) MainActivity.this.findViewById(R.id.imvpq);
                        radioname.setCharacterDelay(150);
                        radioname.animateText(titulo);
                        nomedaradio.setText(titulo);
                        tv2.setCharacterDelay(150);
                        tv2.animateText(titulo + "\n" + contatto);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                        nomedaradio.startAnimation(animation);
                        new AbrirImageTask(MainActivity.this).execute(imagem);
                        llStatusRadio.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp)
                                .duration(700)
                                .playOn(llStatusRadio);
                        YoYo.with(Techniques.SlideOutUp)
                                .duration(600)
                                .playOn(ll);
                    }

                    if (link != null) {
                        // HLS playlists go through the manifest fetcher
                        if (link.matches(".*playlist.m3u8.*")) {
                            // The old player is paused before the field is replaced. Otherwise the
                            // previous station would keep playing, because its instance is no
                            // longer reachable for pausing.
                            mediaPlayer.setPlayWhenReady(false);
                            radioname.setCharacterDelay(150);
                            radioname.animateText(titulo);
                            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                            subt.startAnimation(animation);
                            subt.setText(word);
                            progress.setVisibility(View.GONE);
                            pb1b.setVisibility(View.GONE);
                            // A new ExoPlayer with two renderer slots is created for the HLS case.
                            // The old instance is not released here.
                            mediaPlayer = ExoPlayer.Factory.newInstance(2);
                            // create playerControl object to manage player
                            playerControl = new PlayerControl(mediaPlayer);
                            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            // setting mainHandler to use it further in this class
                            mainHandler = new Handler();
                            // get user agent
                            userAgent = Util.getUserAgent(MainActivity.this, "MainActivity");
                            // initiate Hls parser
                            HlsPlaylistParser parser = new HlsPlaylistParser();
                            // create ManifestFetcher to fetch Hls url
                            playlistFetcher = new ManifestFetcher<HlsPlaylist>(link, new DefaultUriDataSource(MainActivity.this, userAgent), parser);
                            // call singleLoad method of Manifest Fetcher to load stream url
                            playlistFetcher.singleLoad(mainHandler.getLooper(), MainActivity.this);
                            fabplay.setImageResource(R.drawable.ic_pause);
                            fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                            MainActivity.this.fabplay.setVisibility(View.INVISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    YoYo.with(Techniques.SlideOutUp)
                                            .duration(600)
                                            .playOn(ll);
                                    llStatusRadio.performClick();
                                }
                            }, 1000);
                        } else {
                            // Other streams use an extractor-based audio renderer
                            Uri playerUri = Uri.parse(link);
                            // The allocator works in 65536-byte segments (16 × 4096). The
                            // extractor source may buffer up to 16777216 bytes (4096 × 4096),
                            // which is 256 of those segments.
                            DefaultAllocator allocator = new DefaultAllocator(16 * 0x1000);
                            String userAgent = Util.getUserAgent(getApplicationContext(), "ExoPlayerDemo");
                            DefaultUriDataSource defaultUriDataSource = new DefaultUriDataSource(getApplicationContext(), null, userAgent);
                            ExtractorSampleSource extractorSampleSource = new ExtractorSampleSource(playerUri, defaultUriDataSource, allocator, 0x1000 * 4096);
                            audioRenderer = new MediaCodecAudioTrackRenderer(extractorSampleSource, MediaCodecSelector.DEFAULT);
                            // The non-HLS path reuses the existing mediaPlayer field, which must
                            // already be set. Its play-when-ready flag is set after prepare, so
                            // sound starts as soon as enough data is buffered.
                            mediaPlayer.prepare(audioRenderer);

                            fabplay.setImageResource(R.drawable.ic_pause);
                            fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                            MainActivity.this.fabplay.setVisibility(View.INVISIBLE);
                            mediaPlayer.setPlayWhenReady(true);
                            // After one second the status bar is clicked programmatically, so
                            // whatever its click handler does runs without a tap from the user.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    llStatusRadio.performClick();
                                }
                            }, 1000);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();

                    }

                    fabplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The play and pause buttons mirror each other's icons. When nothing
                            // is playing or mediaPlayer is null, the else branch runs, and it
                            // calls mediaPlayer without a null check.
                            if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                                fabplaypause_g.setImageResource(R.drawable.ic_play_g);
                                fabplay.setImageResource(R.drawable.ic_play);
                                mediaPlayer.setPlayWhenReady(false);
                            } else {
                                fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                                fabplay.setImageResource(R.drawable.ic_pause);
                                mediaPlayer.setPlayWhenReady(true);
                            }
                            // The handler for the small button is replaced every time the big
                            // button is pressed. Both end up with the same toggle logic.
                            fabplaypause_g.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                            adapter.notifyDataSetChanged();

                        }

                        // This method sits inside the click listener, and no call to it is shown
                        // in this file. It repeats the station start-up steps above, except for
                        // the ad shuffle and the delayed programmatic click.
                        public void onAdClosed() {
                            progressDialog.dismiss();
                            imv1.setVisibility(View.INVISIBLE);
                            btsite.setVisibility(View.INVISIBLE);
                            btshare.setVisibility(View.INVISIBLE);
                            btfav.setVisibility(View.INVISIBLE);
                            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                            subt.startAnimation(animation);
                            subt.setText(word);
                            /*
                             * Site da radio button
                             */
                            btsite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(site)
                                    );
                                    i.setData(Uri.parse(site));
                                    startActivity(i);
                                }
                            });
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Link", 0).edit();
                            editor.putString("contato", contatto);
                            editor.putString("categ", word);
                            editor.putString("site", site);
                            editor.putString("imagem", imagem);
                            editor.putString("titulo", titulo);
                            editor.putString("link", link);
                            editor.apply();
                            if (llStatusRadio.getVisibility() == View.VISIBLE) {
                                YoYo.with(Techniques.SlideOutDown)
                                        .duration(600)
                                        .playOn(llStatusRadio);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        pb1b.setVisibility(View.VISIBLE);
                                        imv1b = (ImageView) findViewById(R.id.imvpq);
                                        radioname.setCharacterDelay(150);
                                        radioname.animateText(titulo);
                                        nomedaradio.setText(titulo);
                                        tv2.setCharacterDelay(150);
                                        tv2.animateText(titulo + "\n" + contatto);
                                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                                        nomedaradio.startAnimation(animation);
                                        new AbrirImageTask(MainActivity.this).execute(imagem);
                                        llStatusRadio.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.SlideInUp)
                                                .duration(600)
                                                .playOn(llStatusRadio);
                                    }
                                }, 800);
                            } else {
                                pb1b.setVisibility(View.VISIBLE);
                                imv1b = (ImageView) findViewById(R.id.imvpq);
                                radioname.setCharacterDelay(150);
                                radioname.animateText(titulo);
                                nomedaradio.setText(titulo);
                                tv2.setCharacterDelay(150);
                                tv2.animateText(titulo + "\n" + contatto);
                                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                                nomedaradio.startAnimation(animation);
                                new AbrirImageTask(MainActivity.this).execute(imagem);
                                llStatusRadio.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideInUp)
                                        .duration(700)
                                        .playOn(llStatusRadio);
                            }
                            if (link != null) {
                                // HLS playlists go through the manifest fetcher
                                if (link.matches(".*playlist.m3u8.*")) {
                                    mediaPlayer.setPlayWhenReady(false);
                                    radioname.setCharacterDelay(150);
                                    radioname.animateText(titulo);
                                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                                    subt.startAnimation(animation);
                                    subt.setText(word);
                                    progress.setVisibility(View.GONE);
                                    pb1b.setVisibility(View.GONE);
                                    mediaPlayer = ExoPlayer.Factory.newInstance(2);
                                    // create playerControl object to manage player
                                    playerControl = new PlayerControl(mediaPlayer);
                                    am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    // setting mainHandler to use it further in this class
                                    mainHandler = new Handler();
                                    // get user agent
                                    userAgent = Util.getUserAgent(MainActivity.this, "MainActivity");
                                    // initiate Hls parser
                                    HlsPlaylistParser parser = new HlsPlaylistParser();
                                    // create ManifestFetcher to fetch Hls url
                                    playlistFetcher = new ManifestFetcher<HlsPlaylist>(link, new DefaultUriDataSource(MainActivity.this, userAgent), parser);
                                    // call singleLoad method of Manifest Fetcher to load stream url
                                    playlistFetcher.singleLoad(mainHandler.getLooper(), MainActivity.this);
                                    fabplay.setImageResource(R.drawable.ic_pause);
                                    fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                                    MainActivity.this.fabplay.setVisibility(View.INVISIBLE);

                                } else {
                                    // Other streams use an extractor-based audio renderer
                                    Uri playerUri = Uri.parse(link);
                                    DefaultAllocator allocator = new DefaultAllocator(16 * 0x1000);
                                    String userAgent = Util
                                            .getUserAgent(getApplicationContext(), "ExoPlayerDemo");
                                    DefaultUriDataSource defaultUriDataSource = new DefaultUriDataSource(
                                            getApplicationContext(), null, userAgent);
                                    ExtractorSampleSource extractorSampleSource = new ExtractorSampleSource(
                                            playerUri, defaultUriDataSource, allocator, 0x1000 * 4096);
                                    audioRenderer = new MediaCodecAudioTrackRenderer(
                                            extractorSampleSource, MediaCodecSelector.DEFAULT);
                                    mediaPlayer.prepare(audioRenderer);
                                    MainActivity.this.fabplay.setVisibility(View.INVISIBLE);
                                    fabplay.setImageResource(R.drawable.ic_pause);
                                    fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                                    mediaPlayer.setPlayWhenReady(true);
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();

                            }

                            fabplay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                                public void onClick(View v) {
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
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
        // This is a fallback toggle for the small button that exists before any station is chosen.
        // It takes the same null case as the big button.
        fabplaypause_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // A long press offers options only for rows of type "radio". For every other type the
        // press is still consumed by returning true, so no normal click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                Movie movie = (Movie) adapterView.getItemAtPosition(position);
                final String imagem = movie.getThumbnailUrl();
                movie.getTitle2();
                String tipo = movie.getTitle4();
                final String site = movie.getSite();
                final String cat = movie.getWords();
                final String nome = movie.getTitle();
                final String link = movie.getThumbnailUrl2();
                String ola = getResources().getString(R.string.ola);
                final String baixe = getResources().getString(R.string.baixe);
                final String nome2 = getResources().getString(R.string.app_name);
                final String ouca = getResources().getString(R.string.ouca);
                final String compu = getResources().getString(R.string.compu);
                if ("radio".equals(tipo)) {
                    String adfav = getResources().getString(R.string.adfav);
                    String opc = getResources().getString(R.string.opcoes);
                    String compartilhar = getResources().getString(R.string.compartap);
                    final CharSequence[] items = {adfav, compartilhar};
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(opc);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    // A favourite is written only when its path stays inside the
                                    // favourites folder. It is written even if it already exists,
                                    // since no exists check is made here, unlike the favourite
                                    // button.
                                    if (isFavoriteInFolder(nome, cat)) {
                                        writeToFile(nome, imagem, cat, link, site);
                                    }
                                    break;
                                case 1:
                                    String packageName = getApplicationContext().getPackageName();
                                    // This builds the same share text as the share button, except
                                    // that the long-pressed row's name is used instead of the name
                                    // currently shown.
                                    String url = ola + "''" + nome + "''" + baixe + " \ud83d\udc47 \ud83d\udc47 \ud83d\udc47\n\n " +
                                            "" + nome2 + "" +
                                            "\nhttps://play.google.com/store/apps/details?id=" + packageName;
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("text/plain");
                                    i.putExtra(Intent.EXTRA_SUBJECT, ouca);
                                    i.putExtra(Intent.EXTRA_TEXT, url);
                                    startActivity(Intent.createChooser(i, compu));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
                return true;
            }
        });
    }

    /**
     * Returns true only when the file named nome + "\n" + categoria, resolved through the file
     * system, stays strictly inside the RadiosPro/Fav folder. A name holding ".." segments or
     * separators that climbs out of the folder gives false, and so does any IOException from
     * canonicalisation. The trailing separator in the prefix check matters: without it a sibling
     * folder whose name merely starts with "Fav" would also pass. Null nome or categoria still
     * builds a name, with the text "null" in it.
     */
    private static boolean isFavoriteInFolder(String nome, String categoria) {
        File base = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav");
        File fav = new File(base, nome + "\n" + categoria);
        try {
            // Both sides are canonical, so symbolic links and "." or ".." segments are resolved
            // before the comparison. The base path itself never matches, because the prefix
            // demands at least one more path element after the separator.
            return fav.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
