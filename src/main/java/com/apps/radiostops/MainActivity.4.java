package com.apps.radiostops;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Menu;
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
import com.apps.radiostops.adapter.AdapterRadios;
import com.apps.radiostops.adapter.Controller;
import com.apps.radiostops.model.Movie;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen that lists radio stations from a JSON feed and plays a selected stream. The static
 * count field records how deep the user has navigated, and onBackPressed uses it to decide which
 * list to reload or whether to leave.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AudioManager.OnAudioFocusChangeListener,
        AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>,
        ExoPlayer.Listener, HlsSampleSource.EventListener, SwipeRefreshLayout.OnRefreshListener,
        Runnable {

    Button btfav;
    FloatingActionButton fabLocalizacao;
    LinearLayout ll;
    TextView txfab;
    String url;
    RelativeLayout relmusic;

    LinearLayout llStatusRadio;
    AppBarLayout barl;

    private List<Movie> movieList;
    ListView listView;
    private AdapterRadios adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Detaches the list and clears its data, stops the refresh spinner and gives up audio focus,
     * so other apps can play audio after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listView.setAdapter(null);
        movieList.clear();
        adapter.notifyDataSetInvalidated();
        swipeRefreshLayout.setRefreshing(false);
        // Gives up the focus requested with this activity as the listener. If it were not given
        // up, other players would stay ducked or paused.
        mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Navigation depth shared by every instance of this activity, because it is static.
     * onBackPressed lowers it one step at a time and reloads the list for the new level. Callbacks
     * read it later, so it may have changed after a request was queued.
     */
    private static int count=0;

    @Override
    public void onBackPressed() {
        llStatusRadio = (LinearLayout) findViewById(R.id.llStatusRadio);

        // Reads the label before the depth checks. Both arms write the same blank label, so the
        // visibility test does not change the result.
        if (txfab.getText().equals("favoritos")){
            if (relmusic.getVisibility()==View.GONE)
            {
                txfab.setText(" ");
            }else{
                txfab.setText(" ");
            }
        }

        relmusic = (RelativeLayout) findViewById(R.id.relmusi);
        // At depth 0 nothing is shown here. At depth 1 or 2, with the player hidden, the location
        // button fades back in before the rest of the back handling runs.
        if (count == 0) {
        } else if (count <= 2 && relmusic.getVisibility() == View.GONE) {
            fabLocalizacao.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(700).playOn(fabLocalizacao);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (relmusic.getVisibility() == 0) {
                YoYo.with(Techniques.SlideOutDown).duration(700).playOn(relmusic);
            Handler handler = new Handler();
            // The 650 ms delay lets most of the 700 ms slide-out play before the panel is set to
            // GONE. Hiding it sooner would cut the animation off.
            handler.postDelayed(new Runnable() {
                public void run() {
                    relmusic.setVisibility(View.GONE);

                    YoYo.with(Techniques.SlideInUp).duration(700).playOn(llStatusRadio);
                    YoYo.with(Techniques.SlideInDown).duration(700).playOn(ll);
                    llStatusRadio.setVisibility(View.VISIBLE);
                    btfav.setBackgroundResource(R.drawable.ic_fav);
                    barl.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // Only at the top level does the location button come back after the panel
                    // closes. Deeper levels leave it as it is.
                    if (count == 1){
                        if (relmusic.getVisibility() == View.GONE) {
                            fabLocalizacao.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn).duration(700).playOn(fabLocalizacao);
                        }
                    }

                }
            }, 650);

            // The header row is shown at once, without waiting for the delayed block, so it is
            // visible while the panel slides away.
            ll.setVisibility(View.VISIBLE);
        }else if(count == 3) {
            // The depth is lowered before the request is sent. When the response arrives, the
            // check against 10 sees the new value.
            count = count-1;
            clickNormal();
            swipeRefreshLayout.setRefreshing(true);
            // A new adapter is built over the same list object. The list is cleared and the old
            // adapter detached, so stale rows do not show while the request is in flight.
            adapter = new AdapterRadios(MainActivity.this, movieList);
            movieList.clear();
            listView.setAdapter(null);
            adapter.notifyDataSetChanged();
            // The URL for this level comes from the "linkmenu" preferences under the key "link1".
            // It is null if that key was never written.
            String mstringi = (getApplicationContext().getSharedPreferences("linkmenu", 0).getString("link1", null));
            listView.setAdapter(adapter);

            JsonArrayRequest movieReq = new JsonArrayRequest(mstringi,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Parsing json

                            swipeRefreshLayout.setRefreshing(true);
                            // Each element is parsed on its own. If an element is missing any of
                            // the seven keys, getString throws, that element is skipped, and the
                            // loop goes on with the next one. A partly bad feed therefore gives a
                            // shorter list instead of an empty one.
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);
                                    // Field mapping from JSON to Movie: titulo goes to title,
                                    // contato to title2, site to site, stream to title4, genero to
                                    // words, imagem to the first thumbnail and link to the second.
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

                            Handler handler = new Handler();
                            // The list view is told about the new rows 500 ms after parsing, not
                            // straight away. Until then the new items are in the list but may not
                            // be drawn.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 500);

                            swipeRefreshLayout.setRefreshing(false);

                            String result = MainActivity.this.getResources().getString(R.string.result);
                            String result2 = MainActivity.this.getResources().getString(R.string.result2);
                            swipeRefreshLayout.setRefreshing(false);

                            // The result-count toast appears only when the depth is 10 or more.
                            // Values of 1, 2 or 3, as used in this method, never reach it.
                            if (MainActivity.count >= 10){
                                // Singular or plural text is chosen by row count. 0 or 1 rows use
                                // "result", and 2 or more use "result2". For example, 5 rows shows
                                // "5 " followed by the result2 string.
                                if (listView.getAdapter().getCount() <= 1) {
                                    Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result, Toast.LENGTH_SHORT).show();
                                } else if (listView.getAdapter().getCount() >= 2) {
                                    Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                // On a network or parse error, only the spinner is stopped. The list stays empty
                // because it was cleared before the request.
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

// Adding request to request queue
            Controller.getInstance().addToRequestQueue(movieReq);

        } else{
            SharedPreferences sharedPreferencesperm = getApplicationContext().getSharedPreferences("permission", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorperm = sharedPreferencesperm.edit();
            // Every back press that reaches this point sets the stored "permitido" flag to "não",
            // whatever branch follows.
            editorperm.putString("permitido", "não");
            editorperm.apply();
            // Going back from level 2 reloads the "link0" list and drops to level 1.
            if (count == 2){
                clickNormal();
                MainActivity.count = MainActivity.count-1;
                swipeRefreshLayout.setRefreshing(true);
                adapter = new AdapterRadios(MainActivity.this, movieList);
                movieList.clear();
                listView.setAdapter(null);
                adapter.notifyDataSetChanged();
                // Same loading steps as the level 3 branch, but reads the "link0" key.
                String mstringi = (getApplicationContext().getSharedPreferences("linkmenu", 0).getString("link0", null));
                listView.setAdapter(adapter);
                JsonArrayRequest movieReq = new JsonArrayRequest(mstringi,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // Parsing json

                                swipeRefreshLayout.setRefreshing(true);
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
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 500);

                                swipeRefreshLayout.setRefreshing(false);

                                String result = MainActivity.this.getResources().getString(R.string.result);
                                String result2 = MainActivity.this.getResources().getString(R.string.result2);
                                swipeRefreshLayout.setRefreshing(false);

                                if (MainActivity.count >= 10) {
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

// Adding request to request queue
                Controller.getInstance().addToRequestQueue(movieReq);
            }else if (count == 3){
                count = count-1;
                clickNormal();
                swipeRefreshLayout.setRefreshing(true);
                adapter = new AdapterRadios(MainActivity.this, movieList);
                movieList.clear();
                listView.setAdapter(null);
                adapter.notifyDataSetChanged();
                String mstringi = (getApplicationContext().getSharedPreferences("linkmenu", 0).getString("link0", null));
                listView.setAdapter(adapter);
                JsonArrayRequest movieReq = new JsonArrayRequest(mstringi,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // Parsing json

                                swipeRefreshLayout.setRefreshing(true);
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
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 500);

                                swipeRefreshLayout.setRefreshing(false);

                                String result = MainActivity.this.getResources().getString(R.string.result);
                                String result2 = MainActivity.this.getResources().getString(R.string.result2);
                                swipeRefreshLayout.setRefreshing(false);

                                if (MainActivity.count >= 10) {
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

// Adding request to request queue
                Controller.getInstance().addToRequestQueue(movieReq);

            }else if (count == 1) {
                // At the top level, back either sends the app to the home screen or asks whether
                // to close.
                final String titulo = getResources().getString(R.string.voltarou);
                final String botao1 = getResources().getString(R.string.fechar);
                final String yeap = getResources().getString(R.string.desejavoltar);
                final String yeap2 = getResources().getString(R.string.voltar);

                // While the player is set to play, the activity is not finished. A home intent
                // moves it to the background so the stream keeps running, and a toast tells the
                // user.
                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.voltfech), Toast.LENGTH_SHORT).show();

                } else {
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(titulo)
                            .setMessage(yeap)
                            .setPositiveButton(botao1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closing cancels every notification from this app, then stops
                                    // and releases the player before finishing. A released
                                    // ExoPlayer cannot be used again.
                                    NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    nMgr.cancelAll();
                                    mediaPlayer.setPlayWhenReady(false);
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    listView.setAdapter(null);
                                    movieList.clear();
                                    MainActivity.this.finish();
                                }
                            }).setNegativeButton(yeap2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing "back" in the dialog lowers the depth and reloads the list
                            // from the url field instead of a stored link.
                            count = count-1;
                            clickNormal();

                            // The 750 ms delay lets the 700 ms fade-out finish before the button
                            // is made INVISIBLE. INVISIBLE keeps its layout space, whereas GONE
                            // would not.
                            YoYo.with(Techniques.FadeOut).duration(700).playOn(fabLocalizacao);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    fabLocalizacao.setVisibility(View.INVISIBLE);
                                }
                            }, 750);

                            swipeRefreshLayout.setRefreshing(true);
                            adapter = new AdapterRadios(MainActivity.this, movieList);
                            movieList.clear();
                            listView.setAdapter(null);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);

                            // The url field is used as the address here. The level 2 and level 3
                            // branches read their addresses from preferences instead.
                            JsonArrayRequest movieReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                                        @Override
                                        public void onResponse(JSONArray response) {
                                            // Parsing json

                                            swipeRefreshLayout.setRefreshing(true);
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
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }, 500);

                                            swipeRefreshLayout.setRefreshing(false);

                                            String result = MainActivity.this.getResources().getString(R.string.result);
                                            String result2 = MainActivity.this.getResources().getString(R.string.result2);
                                            swipeRefreshLayout.setRefreshing(false);

                                            if (MainActivity.count >= 10) {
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

// Adding request to request queue
                            Controller.getInstance().addToRequestQueue(movieReq);
                        }
                    }).show();
                }
            }else if (count <= 1) {
            // This branch is reached with a depth of 0 or below. It does the same as the top-level
            // dialog, but without asking.
            if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.voltfech), Toast.LENGTH_SHORT).show();
            } else {
                NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
                mediaPlayer.setPlayWhenReady(false);
                mediaPlayer.stop();
                mediaPlayer.release();
                listView.setAdapter(null);
                movieList.clear();
                // The default back behaviour finishes the activity after the player and list have
                // been released.
                super.onBackPressed();
            }
            }
        }
    }

    /**
     * Used to request and give up audio focus. This activity is the focus-change listener.
     */
    private AudioManager mAudioManager;

    /**
     * HLS stream player. Playing is judged by getPlayWhenReady, which reflects the user's intent
     * to play rather than whether audio is being heard.
     */
    private ExoPlayer mediaPlayer;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
