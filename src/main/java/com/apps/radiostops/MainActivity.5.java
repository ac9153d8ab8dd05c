package com.apps.radiostops;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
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
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the radio list, the favorites list, the sleep-timer menu and sharing. Several listener
 * interfaces are declared here, and the navigation and option handlers below drive the list, the
 * player panel (relmusic) and the location FAB.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AudioManager.OnAudioFocusChangeListener, AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayer.Listener, HlsSampleSource.EventListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Static, so it is shared by every instance of this activity. Both timer menus read it and
     * only call timerDialog when it is false; otherwise they show a short "timer" toast.
     */
    public static boolean isRunning = false;
    /**
     * Static mode counter read by the navigation handler. 0 means no country list has been chosen,
     * and favorites then only shows a toast. Choosing the country item resets it to 0, and opening
     * favorites while txfab reads " " increments it. The FAB is faded back in only when it is 1
     * (or 1..2 in one branch).
     */
    private static int count = 0;
    private AdapterRadios adapter;
    AdapterFavoritados adapter1;
    Button btfav;
    FloatingActionButton fabLocalizacao;
    ListView listView;
    LinearLayout ll;
    LinearLayout llStatusRadio;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;
    RelativeLayout relmusic;
    private SwipeRefreshLayout swipeRefreshLayout;
    AlertDialog timerDialog;
    TextView txfab;
    String url;
    /**
     * One list backs the radio adapter. Both navigation paths clear it before loading, so it must
     * be non-null before any menu item is used.
     */
    private List<Movie> movieList;

    /**
     * Toolbar entry for the sleep timer. It offers the same seven durations as the drawer's timer
     * item and returns true only for R.id.action_timer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_timer) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btMenuTemporizador", bundle);

            String minutes = getResources().getString(R.string.minutos);
            String timer = getResources().getString(R.string.timer);


            // Labels pair by index with the millisecond values in the switch below. Item n in this
            // array must match case n, so reordering one side without the other sets the wrong
            // duration.
            final CharSequence[] items201 = {"5 " + minutes, "15 " + minutes, "30 " + minutes, "45 " + minutes, "60 " + minutes, "90 " + minutes, "120 " + minutes};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(timer);

            builder.setItems(items201, new DialogInterface.OnClickListener() {


                // Every case schedules the interstitial and then starts the timer, unless one is
                // already running. The values are minutes × 60000, for example 5 → 300000 and 120
                // → 7200000.
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case (0):


                            //anuncio quando seta o timer:

                            final Timer timer = new Timer();
                            // A new java.util.Timer is created on every selection. The task fires
                            // 2000 ms later on a background thread, so the ad show call is sent
                            // back through runOnUiThread. The Timer is never cancelled here.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 5 minutes × 60 s × 1000 ms = 300000 ms.
                                timerDialog(300000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (1):

                            //anuncio quando seta o timer:

                            final Timer timer1 = new Timer();
                            timer1.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 15 × 60000 = 900000 ms.
                                timerDialog(900000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (2):

                            //anuncio quando seta o timer:

                            final Timer timer3 = new Timer();
                            timer3.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 30 × 60000 = 1800000 ms.
                                timerDialog(1800000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (3):

                            //anuncio quando seta o timer:

                            final Timer timer4 = new Timer();
                            timer4.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 45 × 60000 = 2700000 ms.
                                timerDialog(2700000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (4):

                            //anuncio quando seta o timer:

                            final Timer timer5 = new Timer();
                            timer5.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 60 × 60000 = 3600000 ms.
                                timerDialog(3600000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (5):

                            //anuncio quando seta o timer:

                            final Timer timer6 = new Timer();
                            timer6.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 90 × 60000 = 5400000 ms.
                                timerDialog(5400000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (6):

                            //anuncio quando seta o timer:

                            final Timer timer7 = new Timer();
                            timer7.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 120 × 60000 = 7200000 ms.
                                timerDialog(7200000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
            builder.show();

            return true;
        }

        // Other menu ids fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles every drawer item, then always closes the drawer and returns true, so the item is
     * shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_apps) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btNavApps", bundle);

            Intent intent = new Intent(MainActivity.this, Apps.class);
            startActivity(intent);
        }
        if (id == R.id.nav_fav) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btNavFavoritos", bundle);

            String selectCountryMessage = getResources().getString(R.string.pais);
            String noFavoritesMessage = getResources().getString(R.string.nenhumf);

            // Favorites are only reachable after a country list has been chosen, which is when
            // count becomes nonzero.
            if (count == 0) {


                Toast.makeText(this, selectCountryMessage, Toast.LENGTH_SHORT).show();
            } else {
                // txfab's text doubles as a mode flag. " " means country mode and "favoritos"
                // means favorites mode. The counter is incremented only on that first switch, so
                // reopening favorites does not keep raising it.
                if (txfab.getText().equals(" ")) {
                    count++;
                    txfab.setText("favoritos");
                }

                YoYo.with(Techniques.FadeOut).duration(700).playOn(fabLocalizacao);


                // Favorites are stored as one file per station under external storage, in
                // RadiosPro/Fav. The file names themselves are the list entries.
                File fpath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "RadiosPro" + "/" + "Fav"); //diretório de pastas
                File[] files2 = fpath.listFiles();
                // listFiles returns null when the folder is missing or cannot be read. Both null
                // and an empty folder lead to the same "no favorites" toast.
                if (files2 == null) {
                    Toast.makeText(this, noFavoritesMessage, Toast.LENGTH_SHORT).show();
                } else {
                    if (files2.length == 0) {
                        Toast.makeText(this, noFavoritesMessage, Toast.LENGTH_SHORT).show();
                    } else {


                        // The refresh spinner stays on until the delayed runnable below replaces
                        // the adapter.
                        swipeRefreshLayout.setRefreshing(true);
                        movieList.clear();
                        listView.setAdapter(null);

                        final Handler handler = new Handler();
                        // The directory is listed a second time after 500 ms. If it was deleted in
                        // that gap, listarFav is null and .length throws, because this second
                        // listing is not checked.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String rootFav = Environment.getExternalStorageDirectory().toString();
                                String caminhoFav = rootFav + "/" + "RadiosPro" + "/" + "Fav";
                                File pastaFav = new File(caminhoFav);
                                File[] listarFav = pastaFav.listFiles();

                                // The array has one entry per file, in whatever order listFiles
                                // returns them. No sorting is applied.
                                String[] myStringArray = new String[listarFav.length];
                                for (int i = 0; i < listarFav.length; i++) {
                                    myStringArray[i] = listarFav[i].getName().toString();
                                }

                                adapter1 = new AdapterFavoritados(MainActivity.this, myStringArray);

                                listView.setAdapter(adapter1);
                                adapter1.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // clickfav is called only after the favorites adapter is set, so
                                // the item click handling matches the new list.
                                clickfav();

                            }
                        }, 500);
                    }
                }
                //forma de voltar o layout ao startup

                if (relmusic.getVisibility() == View.VISIBLE) {
                    // The views are looked up again here, replacing the fields before the
                    // visibility checks.
                    llStatusRadio = (LinearLayout) findViewById(R.id.llStatusRadio);
                    relmusic = (RelativeLayout) findViewById(R.id.relmusi);

                    // This branch runs only while relmusic is VISIBLE, so the inner GONE check is
                    // false at this point. The FAB is shown later by the delayed runnable instead.
                    if (count != 0) {
                        if (count <= 2) {
                            if (relmusic.getVisibility() == View.GONE) {
                                fabLocalizacao.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(700).playOn(fabLocalizacao);
                            }
                        }
                    }


                    if (relmusic.getVisibility() == View.VISIBLE) {

                        // The player panel slides out over 700 ms. It is hidden at 650 ms, just
                        // before the animation ends, and then the list and status bar slide back
                        // in.
                        YoYo.with(Techniques.SlideOutDown).duration(700).playOn(relmusic);

                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //anima a seta e verifica o valor do contador para mostrar o FAB localização
                                relmusic.setVisibility(View.GONE);
                                YoYo.with(Techniques.SlideInUp).duration(700).playOn(llStatusRadio);
                                YoYo.with(Techniques.SlideInDown).duration(700).playOn(ll);


                                llStatusRadio.setVisibility(View.VISIBLE);
                                btfav.setBackgroundResource(R.drawable.ic_fav);

                                // The FAB comes back only in the first favorites mode, when count
                                // == 1.
                                if (count == 1) {
                                    if (relmusic.getVisibility() == View.GONE) {

                                        fabLocalizacao.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.FadeIn).duration(700).playOn(fabLocalizacao);
                                    }
                                }
                            }
                        }, 650);
                        // ll is made visible right away, before the delayed slide-in animation
                        // plays on it.
                        ll.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.nav_country) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btNavRadios", bundle);

            // Returning to the country list resets the mode counter and the txfab flag, so a later
            // favorites visit increments it again from 0.
            count = 0;
            if (txfab.getText().equals("favoritos")) {
                txfab.setText(" ");
            }

            // Same panel-collapse sequence as in favorites: slide out for 700 ms, set GONE at 650
            // ms, then restore the list views.
            if (relmusic.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.SlideOutDown).duration(700).playOn(relmusic);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //anima a seta e verifica o valor do contador para mostrar o FAB localização
                        relmusic.setVisibility(View.GONE);
                        YoYo.with(Techniques.SlideInUp).duration(700).playOn(llStatusRadio);
                        YoYo.with(Techniques.SlideInDown).duration(700).playOn(ll);


                        llStatusRadio.setVisibility(View.VISIBLE);
                        btfav.setBackgroundResource(R.drawable.ic_fav);

                        // count was just set to 0 above, so this FAB restore does not fire on this
                        // path unless count changes again within 650 ms.
                        if (count == 1) {
                            if (relmusic.getVisibility() == View.GONE) {

                                fabLocalizacao.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(700).playOn(fabLocalizacao);
                            }
                        }
                    }
                }, 650);
                ll.setVisibility(View.VISIBLE);
            }

            clickNormal();

            // The FAB fades for 700 ms and is set INVISIBLE at 750 ms, after the fade ends, so the
            // animation is not cut short.
            YoYo.with(Techniques.FadeOut).duration(700).playOn(fabLocalizacao);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    fabLocalizacao.setVisibility(View.INVISIBLE);

                }
            }, 750);
            swipeRefreshLayout.setRefreshing(true);

            // The adapter wraps movieList itself. Clearing the list and calling notify empties the
            // view before the network result arrives.
            adapter = new AdapterRadios(this, movieList);

            movieList.clear();
            listView.setAdapter(null);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);


            // json array request
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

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


                                    movieList.add(movie);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            final Handler handler = new Handler();
                            // The adapter is notified 500 ms after parsing, but the spinner is
                            // turned off and the count toast is shown immediately.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 500);

                            swipeRefreshLayout.setRefreshing(false);


                            String resultSingular = getResources().getString(R.string.result);

                            String resultPlural = getResources().getString(R.string.result2);

                            // Counts of 0 and 1 use the singular string, and 2 or more use the
                            // plural. The count is read from the adapter attached to listView.
                            if (listView.getAdapter().getCount() <= 1) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + resultSingular, Toast.LENGTH_SHORT).show();
                            } else if (listView.getAdapter().getCount() >= 2) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + resultPlural, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure only the spinner is stopped. The cleared list stays
                    // empty and no message is shown.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // Access the RequestQueue through your singleton class.
            Controller.getInstance().addToRequestQueue(jsonArrayRequest);

        } else if (id == R.id.nav_timer) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btMenuTemporizador", bundle);

            String minutes = getResources().getString(R.string.minutos);
            String timer2 = getResources().getString(R.string.timer);


            // The same durations and indices as the toolbar timer. Keep both switches in step with
            // this array.
            final CharSequence[] items201 = {"5 " + minutes, "15 " + minutes, "30 " + minutes, "45 " + minutes, "60 " + minutes, "90 " + minutes, "120 " + minutes};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(timer2);

            builder.setItems(items201, new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case (0):

                            //anuncio quando seta o timer:

                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 5 × 60000 = 300000 ms.
                                timerDialog(300000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (1):

                            final Timer timer1 = new Timer();
                            timer1.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 15 × 60000 = 900000 ms.
                                timerDialog(900000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (2):

//anuncio quando seta o timer:

                            final Timer timer3 = new Timer();
                            timer3.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 30 × 60000 = 1800000 ms.
                                timerDialog(1800000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (3):

//anuncio quando seta o timer:

                            final Timer timer4 = new Timer();
                            timer4.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 45 × 60000 = 2700000 ms.
                                timerDialog(2700000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (4):

                            final Timer timer5 = new Timer();
                            timer5.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);

                            if (isRunning == false) {
                                // 60 × 60000 = 3600000 ms.
                                timerDialog(3600000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (5):

                            final Timer timer6 = new Timer();
                            timer6.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 90 × 60000 = 5400000 ms.
                                timerDialog(5400000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case (6):

                            final Timer timer7 = new Timer();
                            timer7.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }
                            }, 2000);


                            if (isRunning == false) {
                                // 120 × 60000 = 7200000 ms.
                                timerDialog(7200000);
                            } else {
                                Toast.makeText(MainActivity.this, "timer", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
            builder.show();

        } else if (id == R.id.nav_share) {

            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("btNavShare", bundle);

            String ola = getResources().getString(R.string.ola);
            String baixe = getResources().getString(R.string.baixe);
            String appName = getResources().getString(R.string.app_name);
            String ouca = getResources().getString(R.string.ouca);
            String compu = getResources().getString(R.string.compu);


            // Reads the station last saved in the "Link" preferences. Sharing requires all three
            // keys. If any is missing, the "execute" toast is shown instead.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("Link", getApplicationContext().MODE_PRIVATE);
            String mensagem = preferences.getString("contato", null);
            String categoria = preferences.getString("categ", null);
            String nomeRadio = preferences.getString("titulo", null);

            if (mensagem != null && categoria != null && nomeRadio != null) {
                String mensagem2 = ola + "''" + nomeRadio + "''" + baixe + " \uD83D\uDC47 \uD83D\uDC47 \uD83D\uDC47" + "\n\n " + appName + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();


                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ouca);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, mensagem2);
                // A chooser is used so the user picks the target app. EXTRA_SUBJECT is used only
                // by targets that support a subject.
                startActivity(Intent.createChooser(sendIntent, compu));

            } else {
                Toast.makeText(this, getResources().getString(R.string.execute), Toast.LENGTH_SHORT).show();
            }
        }


        // Reached for every item, including the ones that only showed a toast.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
