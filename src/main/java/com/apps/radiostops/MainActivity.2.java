package com.apps.radiostops;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.apps.radiostops.adapter.AdapterFavoritados;
import com.apps.radiostops.adapter.AdapterRadios;
import com.apps.radiostops.adapter.Controller;
import com.apps.radiostops.model.Movie;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AudioManager.OnAudioFocusChangeListener, AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayer.Listener, HlsSampleSource.EventListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    ListView listView;
    ProgressBar progress, pb1b;
    TypeWriter radioname;
    TextView subt, txfab;
    Animation animation;
    ImageButton fabplay, fabplaypause_g;

    private ExoPlayer mediaPlayer;
    private ManifestFetcher<HlsPlaylist> playlistFetcher;
    private PlayerControl playerControl;


    private SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = MainActivity.class.getSimpleName();
    private List<Movie> movieList;
    private AdapterRadios adapter;
    AdapterFavoritados adapter1;
    String url;
    private static int count = 0;

    private AudioManager am;
    private Handler mainHandler;
    private String userAgent;

    /**
     * Reloads the station list from the source chosen by the static count: 0 uses url, 1 uses
     * link0 and 2 uses link1, the last two read from the "linkmenu" preferences. Because count is
     * static, the choice is shared by every instance of this activity. If the favorites button
     * label reads "favoritos", the list is then replaced by the saved favorite files.
     */
    private void fetchMovies() {



        swipeRefreshLayout.setRefreshing(true);

        // A fresh adapter is bound to the same movieList. The list is cleared and the adapter
        // detached and reattached, so the old rows disappear at once instead of waiting for the
        // request.
        adapter = new AdapterRadios(this, movieList);
        movieList.clear();
        listView.setAdapter(null);
        // notifying list adapter about data changes
        // so that it renders the list view with updated data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 500);
        listView.setAdapter(adapter);

        // Preferences mode 0 is Context.MODE_PRIVATE. link0 or link1 stays null until something
        // stores it, and the matching branch then builds a request with a null URL.
        SharedPreferences linkmenu = getApplicationContext().getSharedPreferences("linkmenu", 0); // 0 - for private mode
        linkmenu.getString("link", null);
        String link0 = linkmenu.getString("link0", null);
        String link1 = linkmenu.getString("link1", null);


        // Only one of the three count branches runs per call. Any other count value fetches
        // nothing, and the spinner keeps showing unless the favorites branch below clears it.
        if (count == 0) {


            adapter = new AdapterRadios(this, movieList);
            movieList.clear();
            listView.setAdapter(null);
            // notifying list adapter about data changes
            // so that it renders the list view with updated data
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 500);
            listView.setAdapter(adapter);

            JsonArrayRequest movieReq = new JsonArrayRequest(url,

                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            // looping through json and adding to movies list

                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // getString throws JSONException when a key is missing or
                                    // null. Only that entry is skipped and the loop continues with
                                    // the rest of the array.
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

                            // The spinner is cleared only in the success and error callbacks, so a
                            // request that never completes leaves it spinning.
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            final String result = getResources().getString(R.string.result);
                            final String result2 = getResources().getString(R.string.result2);
                            // The count comes from the adapter attached to the list at the time of
                            // the response. Zero and one use the singular string result, and two
                            // or more use the plural result2. For example, 3 stations shows "3 "
                            // followed by result2.
                            if (listView.getAdapter().getCount() <= 1){
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result,Toast.LENGTH_SHORT).show();

                            }
                            else if (listView.getAdapter().getCount() >= 2) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2,Toast.LENGTH_SHORT).show();

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only logs the error and stops the spinner. Whatever the
                    // list held after the earlier clear stays in place, which is normally empty.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);

                }
            });

            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(movieReq);

        }
        // Unlike the count 0 path, the adapter is notified right away here. The refresh after
        // parsing is delayed by 500 ms.
        if (count == 1) {

            adapter = new AdapterRadios(this, movieList);
            movieList.clear();
            listView.setAdapter(null);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

            JsonArrayRequest movieReq = new JsonArrayRequest(link0,

                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            // looping through json and adding to movies list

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

                            // The items are already in movieList when this runs. The delayed
                            // notify only makes the view redraw 500 ms later, while the Toast
                            // below reads the count at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 500);

                            swipeRefreshLayout.setRefreshing(false);
                            final String result = getResources().getString(R.string.result);
                            final String result2 = getResources().getString(R.string.result2);
                            if (listView.getAdapter().getCount() <= 1){
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result,Toast.LENGTH_SHORT).show();

                            }
                            else if (listView.getAdapter().getCount() >= 2) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2,Toast.LENGTH_SHORT).show();

                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(movieReq);
        }

        if (count == 2) {

            adapter = new AdapterRadios(this, movieList);
            movieList.clear();
            listView.setAdapter(null);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

            JsonArrayRequest movieReq = new JsonArrayRequest(link1,

                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            // looping through json and adding to movies list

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
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 500);

                            swipeRefreshLayout.setRefreshing(false);
                            final String result = getResources().getString(R.string.result);
                            final String result2 = getResources().getString(R.string.result2);
                            if (listView.getAdapter().getCount() <= 1){
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result,Toast.LENGTH_SHORT).show();

                            }
                            else if (listView.getAdapter().getCount() >= 2) {
                                Toast.makeText(MainActivity.this, listView.getAdapter().getCount() + " " + result2,Toast.LENGTH_SHORT).show();

                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(movieReq);
        }

        // This compares the label text exactly, so any other casing or a translated label skips
        // the favorites view. This branch runs after the count branch above, and its delayed
        // adapter swap replaces whatever the count branch attached.
        if (txfab.getText().equals("favoritos")) {

            swipeRefreshLayout.setRefreshing(true);

            movieList.clear();
            listView.setAdapter(null);
            // notifying list adapter about data changes
            // so that it renders the list view with updated data
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Favorites are stored as files under the shared external storage root. Each
                    // file name is one list entry.
                    String ExternalStorageDirectoryPath = Environment
                            .getExternalStorageDirectory()
                            .toString();

                    String targetPath = ExternalStorageDirectoryPath + "/RadiosPro/Fav";

                    File targetDirector = new File(targetPath);

                    // listFiles returns null when the folder does not exist or is not a directory.
                    // That case becomes an empty list rather than an exception.
                    File[] files = targetDirector.listFiles();
                    // the favorites folder may not exist yet
                    if (files == null) {
                        files = new File[0];
                    }

                    String[] itens = new String[files.length];

                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];

                        itens[i] = file.getName();
                    }

                    adapter1 = new AdapterFavoritados(MainActivity.this, itens);
                    listView.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    // clickfav runs only after the favorites adapter is attached, so it acts on
                    // the new rows.
                    clickfav();

                }
            }, 500);
        }
    }


    /**
     * Called by ExoPlayer when playback fails. The last chosen station comes from the "Link"
     * preferences. With no saved link, only the welcome Toast is shown.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {



        SharedPreferences sh = getApplicationContext().getSharedPreferences("Link", 0);
        String link2 = sh.getString("link", null);
        String titulo2 = sh.getString("titulo", null);
        String categ2 = sh.getString("categ", null);
        // These lookups discard their results and have no effect on the flow.
        getResources().getString(R.string.player);
        getResources().getString(R.string.drepro);
        String sim = getResources().getString(R.string.sim);
        String nao = getResources().getString(R.string.nao);
        getResources().getString(R.string.tenta);
        getResources().getString(R.string.tentap);
        String foraarr = getResources().getString(R.string.foraar);
        String nossose = getResources().getString(R.string.nossose);
        String bem = getResources().getString(R.string.bemv);
        if (link2 != null){
            if (link2.matches(".*.m3u8.*")) {
                // The failed player is paused before a new one replaces the field, so only the new
                // instance drives playerControl from here on.
                mediaPlayer.setPlayWhenReady(false);
                radioname.setCharacterDelay(150);
                radioname.animateText(titulo2);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                subt.startAnimation(animation);
                subt.setText(categ2);

                progress.setVisibility(View.GONE);
                pb1b.setVisibility(View.GONE);

                // The new player is created with 2 renderers, and it starts idle until the
                // manifest callback prepares it.
                mediaPlayer = ExoPlayer.Factory.newInstance(2);
                playerControl = new PlayerControl(mediaPlayer);

                am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);




                mainHandler = new Handler();


                // The same HLS loading path as a normal start is rebuilt: a fresh parser and
                // fetcher for link2 using this user agent.
                userAgent = Util.getUserAgent(this, "MainActivity");
                HlsPlaylistParser parser = new HlsPlaylistParser();
                playlistFetcher = new ManifestFetcher<>(link2, new DefaultUriDataSource(this, userAgent),
                        parser);

                // singleLoad fetches the playlist once and reports to this activity's
                // ManifestCallback on the main looper, so the retry continues there on the UI
                // thread.
                playlistFetcher.singleLoad(mainHandler.getLooper(), this);

                // The pause icons are shown ahead of the retry because playback is expected to
                // resume, and the large play button is hidden while it loads.
                fabplay.setImageResource(R.drawable.ic_pause);
                fabplaypause_g.setImageResource(R.drawable.ic_pause_g);
                fabplay.setVisibility(View.INVISIBLE);

            } else {

                // For links that are not HLS, the station is shown as off the air, playback is
                // paused, and the user is offered an email report.
                radioname.setCharacterDelay(150);
                radioname.animateText(foraarr);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                subt.startAnimation(animation);
                subt.setText(nossose);

                pb1b.setVisibility(View.GONE);

                mediaPlayer.setPlayWhenReady(false);

                final String desejae = getResources().getString(R.string.desejae);
                final String gostariae = getResources().getString(R.string.gostariae);


                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(desejae)
                        .setMessage(gostariae)
                        .setPositiveButton(sim, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The subject is rebuilt from the saved preferences at click time,
                                // so it names the station saved when the button is pressed.
                                SharedPreferences sh1 = getApplicationContext().getSharedPreferences("Link", 0);
                                String categ1 = sh1.getString("categ", null);
                                String titulo1 = sh1.getString("titulo", null);
                                final String enviar = getResources().getString(R.string.enviar);
                                final String digitem = getResources().getString(R.string.digitem);
                                final String ntem = getResources().getString(R.string.ntem);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // The type message/rfc822 narrows the chooser to apps that handle
                                // email.
                                intent.setType("message/rfc822");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                intent.putExtra(Intent.EXTRA_SUBJECT, (desejae + ",  " + titulo1 + " - " + categ1));
                                intent.putExtra(Intent.EXTRA_TEXT, digitem);
                                // When no app can handle the send intent,
                                // ActivityNotFoundException is caught and shown as the ntem Toast
                                // instead of crashing.
                                try {
                                    startActivity(Intent.createChooser(intent, enviar));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(MainActivity.this, ntem, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton(nao, null).show();
            }
        } else {
            Toast.makeText(MainActivity.this, bem,Toast.LENGTH_SHORT).show();

        }
    }
}
