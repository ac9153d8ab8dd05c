package com.apps.radiostops;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "unchecked" })
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AudioManager.OnAudioFocusChangeListener, AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>,
        ExoPlayer.Listener, HlsSampleSource.EventListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    private ManifestFetcher<HlsPlaylist> playlistFetcher;
    ListView listView;
    private List<Movie> movieList;
    private AdapterRadios adapter;
    AdapterFavoritados adapter1;
    ImageButton fabplay, fabplaypause_g;
    ImageView imv1b;
    String cityname;
    private InterstitialAd mInterstitialAd;
    AlertDialog.Builder ad;
    AdView adViewQ;
    Animation animation;
    TextView nomedaradio,songduration2;
    Button btsite, btshare, btfav;
    AbrirImageView imv1;
    private FirebaseAnalytics mFirebaseAnalytics;
    EditText edt1;
    ProgressBar progress, pb1b;
    TextView subt;
    LinearLayout ll;
    TextView txfab, songduration;
    FloatingActionButton fabLocalizacao;
    MediaPlayer mp;
    RelativeLayout relmusic;
    AppBarLayout barl;
    TypeWriter radioname, tv2;
    LinearLayout llStatusRadio;
    private SwipeRefreshLayout swipeRefreshLayout;
    // Selects which list source is active: 0 uses "link", 1 uses "link0", 2 uses "link1", and 3 is
    // the favourites view. It is static, so onCreate resets it to 0.
    private static int count = 0;

    String url;
    TrackRenderer audioRenderer;
    private ExoPlayer mediaPlayer;
    private PlayerControl playerControl;
    private AudioManager am;
    private Handler mainHandler;
    private String userAgent;
    private SurfaceView surface;

    private android.media.AudioManager mAudioManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        surface = (SurfaceView) findViewById(R.id.surface_view);
        // Reset because the static value outlives the activity, and the first load always uses the
        // "link" source.
        count = 0;
        edt1 = (EditText) findViewById(R.id.edt1);
        fabplay = (ImageButton) findViewById(R.id.fabplay);
        fabplaypause_g = (ImageButton) findViewById(R.id.fabPlayPause_g);
        ll = (LinearLayout) findViewById(R.id.llBuscar_Admob);
        songduration = (TextView) findViewById(R.id.songDuration);
        songduration2 = (TextView) findViewById(R.id.songDuration2);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mp = MediaPlayer.create(this, R.raw.beep);
        subt = (TextView) findViewById(R.id.txtsub);
        barl = (AppBarLayout) findViewById(R.id.barl);
        // inicialize ads
        MobileAds.initialize(MainActivity.this, getString(R.string.admobM));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobG));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final String sim = getResources().getString(R.string.sim);
        final String permi = getResources().getString(R.string.permi);
        final String nao = getResources().getString(R.string.nao);
        final String preciso = getResources().getString(R.string.preciso);
        final String vprec = getResources().getString(R.string.vprec);
        // Runtime permission prompts exist only from API 23. The rating prompt and the shortcut
        // creation are also limited to that range here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ad = new AlertDialog.Builder(this);
                ad.setIcon(android.R.drawable.ic_dialog_alert);
                ad.setTitle(permi);
                ad.setMessage(preciso);
                ad.setPositiveButton(sim, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            //código que requer permissão
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("permission", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("permitido", "não");
                            editor.apply();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                                }
                            }
                        }
                    }
                });
                // Refusing storage access closes the activity after the message is shown.
                ad.setNegativeButton(nao, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Toast.makeText(MainActivity.this, vprec, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                ad.show();
            }
            // avaliar o app e criar o atalho
            showAvaliacao();
            criarIcone();
        }
        progress = (ProgressBar) findViewById(R.id.progress);
        initControls();
        SharedPreferences sharedPreferences5 = getApplicationContext().getSharedPreferences("linkmenu", 0);
        SharedPreferences.Editor editor = sharedPreferences5.edit();
        // Writes the url field under "link". The field is never assigned in the code shown here.
        editor.putString("link", url);
        editor.apply();
        swipeRefreshLayout.setOnRefreshListener(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        btsite = (Button) findViewById(R.id.btsite);
        btshare = (Button) findViewById(R.id.btshare1);
        btfav = (Button) findViewById(R.id.btfav);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        tv2 = (TypeWriter) findViewById(R.id.tv2);
        imv1 = (AbrirImageView) findViewById(R.id.imv1);
        listView = (ListView) findViewById(R.id.listtops);
        txfab = (TextView) findViewById(R.id.txtfav);
        final ImageButton imageButton = (ImageButton) findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voxsearch();
            }
        });
        // From API 19, lets the window draw behind the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // carregar o banner - AdMob
        AdView mAdView = (AdView) findViewById(R.id.adViewP);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdView mAdViews = (AdView) findViewById(R.id.adViewQ);
        AdRequest adRequests = new AdRequest.Builder().build();
        mAdViews.loadAd(adRequests);
        // fab localização ao clicar busca na api sua localização
        fabLocalizacao = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        fabLocalizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //string
                final String posloc = getResources().getString(R.string.posloc);

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 114);

                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 114);

                        }
                    } else {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("permission", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("permitido", "sim");
                        editor.apply();
                        LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // Opens the location settings when GPS is off, but goes on straight away
                        // with whatever last location exists.
                        if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Intent intents = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intents);

                        }
                        Criteria criteria = new Criteria();
                        mlocManager.getBestProvider(criteria, true);
                        // getLastKnownLocation can return null when no fix is cached. The
                        // NullPointerException catch below then shows the "posloc" message instead
                        // of a province.
                        Location lastLocation = mlocManager.getLastKnownLocation(mlocManager.getBestProvider(criteria, true));

                        Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                        Log.d("Tag", "1");

                        try {
                            List<Address> listaEnderecos = gcd.getFromLocation(
                                    lastLocation.getLatitude(),
                                    lastLocation.getLongitude(), 1);

                            if (listaEnderecos.size() > 0) {
                                // Stores the admin area (state or province level), not the city,
                                // and the list filter matches on this.
                                cityname = listaEnderecos.get(0).getAdminArea();
                                SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("local", 0);
                                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                editor2.putString("local", cityname);
                                editor2.apply();
                                Toast.makeText(MainActivity.this, cityname, Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException npe) {
                            Toast.makeText(MainActivity.this, posloc, Toast.LENGTH_SHORT).show();
                        }
                        // Reloads the regional source ("link0") and filters it by the province
                        // saved under "local". If no province was ever found, the filter gets
                        // null.
                        swipeRefreshLayout.setRefreshing(true);
                        adapter = new AdapterRadios(MainActivity.this, movieList);
                        movieList.clear();
                        listView.setAdapter(null);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("linkmenu", 0);
                        String link0 = sharedPreferences4.getString("link0", null);
                        JsonArrayRequest request0 = new JsonArrayRequest(link0,
                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        for (int i = 0; i < response.length(); i++) {
                                            try {
                                                JSONObject obj = response.getJSONObject(i);
                                                Movie filter = new Movie();
                                                // This branch does not read "imagem", so these
                                                // entries have no thumbnail. The pre-23 branch below
                                                // does set it.
                                                filter.setTitle(obj.getString("titulo"));
                                                filter.setTitle2(obj.getString("contato"));
                                                filter.setSite(obj.getString("site"));
                                                filter.setTitle4(obj.getString("stream"));
                                                filter.setWords(obj.getString("genero"));
                                                filter.setThumbnailUrl2(obj.getString("link"));
                                                movieList.add(filter);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("local", 0);
                                        String cidade = sharedPreferences1.getString("local", null);
                                        adapter.getFilter().filter(cidade);
                                        swipeRefreshLayout.setRefreshing(false);
                                        Handler time1 = new Handler();
                                        time1.postDelayed(new Runnable() {
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }, 1000);
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        Controller.getInstance().addToRequestQueue(request0);

                    }
                } else {
                    // Below API 23, location permission is granted at install time, so the same
                    // lookup runs without a runtime request.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("permission", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("permitido", "sim");
                    editor.apply();
                    LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    Criteria criteria = new Criteria();
                    mlocManager.getBestProvider(criteria, true);
                    Location lastLocation = mlocManager.getLastKnownLocation(mlocManager.getBestProvider(criteria, true));
                    Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                    try {
                        List<Address> listaEnderecos = gcd.getFromLocation(
                                lastLocation.getLatitude(),
                                lastLocation.getLongitude(), 1);
                        if (listaEnderecos.size() > 0) {
                            cityname = listaEnderecos.get(0).getAdminArea();
                            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("local", 0);
                            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                            editor2.putString("local", cityname);
                            editor2.apply();
                            Toast.makeText(MainActivity.this, cityname, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException npe) {
                        Toast.makeText(MainActivity.this, posloc, Toast.LENGTH_SHORT).show();
                    }
                    swipeRefreshLayout.setRefreshing(true);
                    adapter = new AdapterRadios(MainActivity.this, movieList);
                    movieList.clear();
                    listView.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                    SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("linkmenu", 0);
                    String link0 = sharedPreferences4.getString("link0", null);
                    JsonArrayRequest request0 = new JsonArrayRequest(link0,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    for (int i = 0; i < response.length(); i++) {
                                        try {
                                            JSONObject obj = response.getJSONObject(i);
                                            Movie filter = new Movie();
                                            filter.setTitle(obj.getString("titulo"));
                                            filter.setTitle2(obj.getString("contato"));
                                            filter.setSite(obj.getString("site"));
                                            filter.setTitle4(obj.getString("stream"));
                                            filter.setWords(obj.getString("genero"));
                                            filter.setThumbnailUrl(obj.getString("imagem"));
                                            filter.setThumbnailUrl2(obj.getString("link"));
                                            movieList.add(filter);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("local", 0);
                                    String cidade = sharedPreferences1.getString("local", null);
                                    adapter.getFilter().filter(cidade);
                                    swipeRefreshLayout.setRefreshing(false);
                                    Handler time1 = new Handler();
                                    time1.postDelayed(new Runnable() {
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    Controller.getInstance().addToRequestQueue(request0);
                }
            }
        });
        adapter = new AdapterRadios(this, movieList);
        listView.setAdapter(adapter);

        // Initiate audio service when activity starts
        mAudioManager = (android.media.AudioManager) getSystemService(AUDIO_SERVICE);

        // Request audio focus for play back
        mAudioManager.requestAudioFocus(this,
                // Use the music stream.
                android.media.AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                android.media.AudioManager.AUDIOFOCUS_GAIN);
        llStatusRadio = (LinearLayout) findViewById(R.id.llStatusRadio);
        relmusic = (RelativeLayout) findViewById(R.id.relmusi);
        pb1b = (ProgressBar) findViewById(R.id.pb1b);
        pb1b.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        btfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Link", 0);

                sharedPreferences.getString("contato", null);
                String categ = sharedPreferences.getString("categ", null);
                String site = sharedPreferences.getString("site", null);
                String imagem = sharedPreferences.getString("imagem", null);
                final String titulo = sharedPreferences.getString("titulo", null);
                String link = sharedPreferences.getString("link", null);
                // A favourite is one file per station, named title, newline, category. The same
                // name is rebuilt when the player panel opens, so both places must keep this
                // format to agree on whether a station is a favourite.
                final File fav = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav/" + titulo + "\n" + categ);
                // Stops here when the title or category would resolve the path outside the Fav
                // folder, so nothing is written or deleted there.
                if (!isInFavFolder(fav)) {
                    return;
                }

                if (fav.exists()){
                    String deleteTitle = getResources().getString(R.string.apagarf);
                    String sat = getResources().getString(R.string.sim);
                    String nop = getResources().getString(R.string.nao);
                    new android.app.AlertDialog.Builder(MainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(deleteTitle)
                            .setMessage(titulo)
                            .setPositiveButton(sat, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (fav.exists()){
                                        fav.delete();
                                        btfav.setBackgroundResource(R.drawable.ic_fav);
                                        // count 3 marks the favourites view. Only there is the
                                        // list rebuilt from the files left in the folder.
                                        if (count == 3) {
                                            listView.setAdapter(null);
                                            Handler time1 = new Handler();
                                            time1.postDelayed(new Runnable() {
                                                public void run() {
                                                    String path = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav";
                                                    File f = new File(path);
                                                    // One list entry per file name in the Fav folder, in
                                                    // listFiles order. Names are shown as they are,
                                                    // title and category joined by a newline.
                                                    File file[] = f.listFiles();
                                                    String locais[] = new String[file.length];
                                                    for (int i = 0; i < file.length; i++) {
                                                        locais[i] = file[i].getName();

                                                    }
                                                    adapter1 = new AdapterFavoritados(MainActivity.this, locais);
                                                    listView.setAdapter(adapter1);
                                                    adapter1.notifyDataSetChanged();
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }, 500);
                                        }
                                    }
                                }}).setNegativeButton(nop, null).show();
                }else {
                    writeToFile(titulo, imagem, categ, link, site);
                    btfav.setBackgroundResource(R.drawable.ic_favc);
                    // In the favourites view the list is rebuilt after the new file is written, so
                    // the added station shows up.
                    if (count == 3) {
                        listView.setAdapter(null);
                        Handler time1 = new Handler();
                        time1.postDelayed(new Runnable() {
                            public void run() {
                                String path = Environment.getExternalStorageDirectory().toString() + "/RadiosPro/Fav";
                                File f = new File(path);
                                File file[] = f.listFiles();
                                String locais[] = new String[file.length];
                                for (int i = 0; i < file.length; i++) {
                                    locais[i] = file[i].getName();

                                }
                                adapter1 = new AdapterFavoritados(MainActivity.this, locais);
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
        // Reads the source URL for the first list load. The list is cleared and its adapter
        // reattached before the request, so only fresh results appear.
        SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("linkmenu", 0);
        String link2 = sharedPreferences3.getString("link", null);
        //solicitacao para listar as radios
        movieList.clear();
        listView.setAdapter(null);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        JsonArrayRequest request = new JsonArrayRequest(link2,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The spinner is shown again while the JSON is parsed and hidden once the
                        // entries are added.
                        swipeRefreshLayout.setRefreshing(true);
                        // A malformed entry, or one missing any of the read keys, is skipped by
                        // the catch. The rest of the array still loads.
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
                                // adicionando itens a lista
                                movieList.add(movie);

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                        // Redraws the list 500 ms after the entries are added, in addition to the
                        // redraw below.
                        Handler time1 = new Handler();
                        time1.postDelayed(new Runnable() {
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        }, 500);
                        final String result = getResources().getString(R.string.result);
                        final String result2 = getResources().getString(R.string.result2);
                        swipeRefreshLayout.setRefreshing(false);
                        // The result count toast is not shown for the first source (count 0). One
                        // or zero results use the "result" text and two or more use "result2", for
                        // example "5 result2-text".
                        if (count >= 1) {
                            if (listView.getAdapter().getCount() <= 1) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result, Toast.LENGTH_SHORT).show();
                            } else if (listView.getAdapter().getCount() >= 2) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        Controller.getInstance().addToRequestQueue(request);

        llStatusRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Link", 0);

                final String titulo = sharedPreferences.getString("titulo", null);
                final String categ = sharedPreferences.getString("categ", null);

                // In the regional source the location button fades out for 700 ms and is hidden at
                // 750 ms, just after the fade ends.
                if (count == 1){
                    if (fabLocalizacao.getVisibility() == View.VISIBLE) {
                        YoYo.with(Techniques.FadeOut)
                                .duration(700)
                                .playOn(fabLocalizacao);
                        Handler time1 = new Handler();
                        time1.postDelayed(new Runnable() {
                            public void run() {
                                fabLocalizacao.setVisibility(View.INVISIBLE);
                            }
                        }, 750);
                    }

                }
                imv1.setVisibility(View.INVISIBLE);
                btsite.setVisibility(View.INVISIBLE);
                btshare.setVisibility(View.INVISIBLE);
                btfav.setVisibility(View.INVISIBLE);
                relmusic.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp)
                        .duration(700)
                        .playOn(relmusic);
                // Uses the same title/newline/category name as the favourite button, so the heart
                // icon matches what that button would find on disk.
                File fav = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav/" + titulo + "\n" + categ);
                // Only sets the filled icon. It never resets the icon here, so a non-favourite
                // keeps whatever background the button last had.
                if (isInFavFolder(fav) && fav.exists()){
                    btfav.setBackgroundResource(R.drawable.ic_favc);
                }
                if (count == 2){
                    fabLocalizacao.setVisibility(View.INVISIBLE);
                }
                // Staggers the panel: the buttons appear at 800 ms, after the 600 ms slide-outs,
                // and the logo appears at 1000 ms.
                Handler time1 = new Handler();
                time1.postDelayed(new Runnable() {
                    public void run() {
                        imv1.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInLeft)
                                .duration(1000)
                                .playOn(imv1);
                    }
                }, 1000);
                Handler time = new Handler();
                time.postDelayed(new Runnable() {
                    public void run() {
                        btsite.setVisibility(View.VISIBLE);
                        btshare.setVisibility(View.VISIBLE);
                        btfav.setVisibility(View.VISIBLE);
                        barl.setBackgroundColor(getResources().getColor(R.color.trans));
                        YoYo.with(Techniques.SlideInRight)
                                .duration(700)
                                .playOn(btsite);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(700)
                                .playOn(btshare);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(700)
                                .playOn(btfav);
                        // The search and ad bar is removed from layout only after its slide-out
                        // has finished.
                        ll.setVisibility(View.GONE);
                    }
                }, 800);
                YoYo.with(Techniques.SlideOutUp)
                        .duration(600)
                        .playOn(ll);
                YoYo.with(Techniques.SlideOutDown)
                        .duration(600)
                        .playOn(llStatusRadio);
            }
        });
        radioname = (TypeWriter) findViewById(R.id.radioname);
        nomedaradio = (TextView) findViewById(R.id.nomedaradio);
        // A one-renderer player for the progressive stream path. The HLS path replaces it with a
        // two-renderer instance.
        mediaPlayer = ExoPlayer.Factory.newInstance(1);
        mediaPlayer.addListener(this);
        clickNormal();
        edt1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String busca = getResources().getString(R.string.busca);
                // The search box is refused while the favourites list is showing. That list is
                // built from files, not from a JSON source.
                if (txfab.getText().toString().equals("favoritos")) {
                    Toast.makeText(MainActivity.this, busca, Toast.LENGTH_SHORT).show();

                } else {

                    // 3 is EditorInfo.IME_ACTION_SEARCH, so other editor actions leave the list
                    // alone.
                    if (actionId == 3) {
                        final String cs = edt1.getText().toString();
                        swipeRefreshLayout.setRefreshing(true);
                        adapter = new AdapterRadios(MainActivity.this, movieList);
                        movieList.clear();
                        listView.setAdapter(null);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("linkmenu", 0);
                        String link = sharedPreferences4.getString("link", null);
                        String link0 = sharedPreferences4.getString("link0", null);
                        String link1 = sharedPreferences4.getString("link1", null);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        // Each branch fetches the whole list for the current source, then filters
                        // it by the typed text. Searching always hits the network rather than
                        // filtering what is already loaded.
                        if (count == 0) {
                            JsonArrayRequest request = new JsonArrayRequest(link,
                                    new Response.Listener<JSONArray>() {
                                        @Override
                                        public void onResponse(JSONArray response) {
                                            for (int i = 0; i < response.length(); i++) {
                                                try {
                                                    JSONObject obj = response.getJSONObject(i);
                                                    Movie filter = new Movie();
                                                    filter.setTitle(obj.getString("titulo"));
                                                    filter.setTitle2(obj.getString("contato"));
                                                    filter.setSite(obj.getString("site"));
                                                    filter.setTitle4(obj.getString("stream"));
                                                    filter.setWords(obj.getString("genero"));
                                                    filter.setThumbnailUrl(obj.getString("imagem"));
                                                    filter.setThumbnailUrl2(obj.getString("link"));
                                                    movieList.add(filter);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                            adapter.getFilter().filter(cs);
                                            swipeRefreshLayout.setRefreshing(false);
                                            Handler time1 = new Handler();
                                            time1.postDelayed(new Runnable() {
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }, 500);
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            Controller.getInstance().addToRequestQueue(request);
                        }
                        if (count == 1) {
                            JsonArrayRequest request0 = new JsonArrayRequest(link0,
                                    new Response.Listener<JSONArray>() {
                                        @Override
                                        public void onResponse(JSONArray response) {
                                            for (int i = 0; i < response.length(); i++) {
                                                try {
                                                    JSONObject obj = response.getJSONObject(i);
                                                    Movie filter = new Movie();
                                                    filter.setTitle(obj.getString("titulo"));
                                                    filter.setTitle2(obj.getString("contato"));
                                                    filter.setSite(obj.getString("site"));
                                                    filter.setTitle4(obj.getString("stream"));
                                                    filter.setWords(obj.getString("genero"));
                                                    filter.setThumbnailUrl(obj.getString("imagem"));
                                                    filter.setThumbnailUrl2(obj.getString("link"));
                                                    movieList.add(filter);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                            adapter.getFilter().filter(cs);
                                            swipeRefreshLayout.setRefreshing(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            Controller.getInstance().addToRequestQueue(request0);
                        }
                        if (count == 2) {
                            JsonArrayRequest request0 = new JsonArrayRequest(link1,
                                    new Response.Listener<JSONArray>() {
                                        @Override
                                        public void onResponse(JSONArray response) {
                                            for (int i = 0; i < response.length(); i++) {
                                                try {
                                                    JSONObject obj = response.getJSONObject(i);
                                                    Movie filter = new Movie();
                                                    filter.setTitle(obj.getString("titulo"));
                                                    filter.setTitle2(obj.getString("contato"));
                                                    filter.setSite(obj.getString("site"));
                                                    filter.setTitle4(obj.getString("stream"));
                                                    filter.setWords(obj.getString("genero"));
                                                    filter.setThumbnailUrl(obj.getString("imagem"));
                                                    filter.setThumbnailUrl2(obj.getString("link"));
                                                    movieList.add(filter);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                            adapter.getFilter().filter(cs);
                                            swipeRefreshLayout.setRefreshing(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            Controller.getInstance().addToRequestQueue(request0);
                        }
                    }
                }
                return false;
            }
        });
        relmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Restores the last played station 2 s after start. It runs only if all six "Link" values
        // were saved. Otherwise the player, share and site buttons get no click handlers.
        Handler time = new Handler();
        time.postDelayed(new Runnable() {
            public void run() {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Link", 0);

                final String contato = sharedPreferences.getString("contato", null);
                final String categ = sharedPreferences.getString("categ", null);
                final String site = sharedPreferences.getString("site", null);
                final String imagem = sharedPreferences.getString("imagem", null);
                final String titulo = sharedPreferences.getString("titulo", null);
                final String link = sharedPreferences.getString("link", null);
                if (contato != null && categ != null && site != null && imagem != null && titulo != null && link != null) {
                    final String ola = getResources().getString(R.string.ola);
                    final String baixe = getResources().getString(R.string.baixe);
                    final String appname = getResources().getString(R.string.app_name);
                    final String ouca = getResources().getString(R.string.ouca);
                    final String compu = getResources().getString(R.string.compu);
                    btshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String rname = radioname.getText().toString();
                            // Builds a store link from this app's package name, so the shared text
                            // points at whichever build is installed.
                            final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                            String msg = ola + "''" + rname + "''" + baixe + " " + "👇 👇 👇" + "\n\n " + appname + "\n" + "https://play.google.com/store/apps/details?id=" + appPackageName;

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, ouca);
                            share.putExtra(Intent.EXTRA_TEXT, msg);
                            startActivity(Intent.createChooser(share, compu));
                        }
                    });
                    imv1.setVisibility(View.INVISIBLE);
                    btsite.setVisibility(View.INVISIBLE);
                    btshare.setVisibility(View.INVISIBLE);
                    btfav.setVisibility(View.INVISIBLE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                    subt.startAnimation(animation);
                    subt.setText(categ);

                    btsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the saved site URL in whatever app handles ACTION_VIEW. A null
                            // or empty site gives an invalid Uri.
                            Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(site));
                            i1.setData(Uri.parse(site));
                            startActivity(i1);
                        }
                    });
                    try {
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(titulo);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The status bar slides out for 600 ms, and its content is swapped at 800 ms,
                    // after the slide ends, before it slides back in.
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
                                tv2.animateText(titulo + "\n" + contato);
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
                        tv2.animateText(titulo + "\n" + contato);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                        nomedaradio.startAnimation(animation);
                        new AbrirImageTask(MainActivity.this).execute(imagem);
                        llStatusRadio.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp)
                                .duration(700)
                                .playOn(llStatusRadio);
                    }
                    if (link != null) {
                        // Any link containing "playlist" then any character then "m3u8" is treated
                        // as HLS. The dots in the pattern match any character.
                        if (link.matches(".*playlist.m3u8.*")) {
                            mediaPlayer.setPlayWhenReady(false);
                            radioname.setCharacterDelay(150);
                            radioname.animateText(titulo);
                            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                            subt.startAnimation(animation);
                            subt.setText(categ);
                            progress.setVisibility(View.GONE);
                            pb1b.setVisibility(View.GONE);
                            // Replaces the existing player instance without releasing it. Playback
                            // then starts from the manifest callback passed to singleLoad.
                            mediaPlayer = ExoPlayer.Factory.newInstance(2);
                            playerControl = new PlayerControl(mediaPlayer);
                            am = (AudioManager) getSystemService(AUDIO_SERVICE);
                            mainHandler = new Handler();
                            userAgent = Util.getUserAgent(MainActivity.this, "MainActivity");
                            HlsPlaylistParser parser = new HlsPlaylistParser();
                            playlistFetcher = new ManifestFetcher<>(link, new DefaultUriDataSource(MainActivity.this, userAgent), parser);
                            // Loads the HLS playlist once on the main looper. This activity
                            // receives the result as the ManifestCallback.
                            playlistFetcher.singleLoad(mainHandler.getLooper(), MainActivity.this);
                            fabplay.setImageResource(R.drawable.ic_pause);
                            fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                            fabplay.setVisibility(View.INVISIBLE);
                       }
                        else {
                            Uri MP3_URL = Uri.parse(link);
                            // Buffer memory is handed out in 64 KiB blocks. The sample source
                            // below may hold up to 16 MiB, that is 1024 * 1024 * 16 = 16,777,216
                            // bytes, or 256 blocks.
                            DefaultAllocator allocator = new DefaultAllocator(64 * 1024);
                            String userAgent = Util.getUserAgent(getApplicationContext(), "ExoPlayerDemo");
                            DefaultUriDataSource dataSource = new DefaultUriDataSource(getApplicationContext(), null, userAgent);

                            ExtractorSampleSource sampleSource = new ExtractorSampleSource(MP3_URL, dataSource, allocator, 1024 * 1024 * 16);

                            audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

                            // The progressive path starts playing as soon as it is ready. The HLS
                            // path above leaves playWhenReady false.
                            mediaPlayer.prepare(audioRenderer);
                            fabplay.setImageResource(R.drawable.ic_pause);
                            fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                            fabplay.setVisibility(View.INVISIBLE);
                            mediaPlayer.setPlayWhenReady(true);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                    fabplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles on the requested state (playWhenReady), not on whether audio
                            // is actually playing. Both buttons swap icons together so they stay
                            // in step.
                            if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                                fabplay.setImageResource(R.drawable.ic_play);
                                fabplaypause_g.setImageResource(R.drawable.ic_play_g);
                                mediaPlayer.setPlayWhenReady(false);
                            } else {
                                fabplay.setImageResource(R.drawable.ic_pause);
                                fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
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
                }
            }
        }, 2000);
    }

    // Checks that a favourite file resolves inside the RadiosPro/Fav folder. Both sides are
    // canonicalised, so a title or category holding ".." or a symlink is judged by where it really
    // lands. Returns false when canonicalisation fails.
    private static boolean isInFavFolder(File file) {
        try {
            File base = new File(Environment.getExternalStorageDirectory().getPath(), "/RadiosPro/Fav").getCanonicalFile();
            // The trailing separator makes a sibling such as "RadiosPro/FavX" fail the prefix
            // test. It also means the Fav folder itself never counts as inside.
            return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
