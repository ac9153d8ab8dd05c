package com.apps.radiostops;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.apps.radiostops.adapter.AdapterRadios;
import com.apps.radiostops.model.Movie;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AudioManager.OnAudioFocusChangeListener, AbrirImageTask.Listener, ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayer.Listener,
        HlsSampleSource.EventListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    private ExoPlayer mediaPlayer;
    private AdapterRadios adapter;
    private List<Movie> movieList;
    ListView listView;
    TextView nomedaradio;
    MediaPlayer mp;
    AbrirImageView imv1;
    ImageView imv2, imv1b;
    ImageView imvback;
    public static boolean isRunning = false;


    @Override
    public void onImageLoaded(Bitmap bitmap) {

        imv1b.setImageBitmap(bitmap);

        imv1 = findViewById(R.id.imv1);
        imv2 = findViewById(R.id.imv2);
        final LinearLayout imvHeader = findViewById(R.id.imvHeader);
        imvback = findViewById(R.id.imvback);

        imv1.setImageBitmap(bitmap);

        // The blur waits one second after the image arrives. The blurred background then fades in
        // over 700 ms, starting 710 ms after it is set while hidden.
        new Handler().postDelayed(new Runnable() {

            public void run() {

                // ScriptIntrinsicBlur needs API 17, so older devices use the unblurred bitmap as
                // the background.
                if (Build.VERSION.SDK_INT >= 17) {

                    final Bitmap output = BlurImage(bitmap);
                    imvback.setVisibility(View.INVISIBLE);
                    imvback.setImageBitmap(output);
                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                            imvback.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(700)
                                    .playOn(imvback);
                        }
                    }, 0 + 710);

                    BitmapDrawable ob = new BitmapDrawable(getResources(), output);

                    // When the header layout is not in the current view, a toast is shown instead
                    // of setting the header background.
                    if(imvHeader==null){

                        final String jesus = getResources().getString(R.string.jesus);
                        Toast.makeText(MainActivity.this, jesus , Toast.LENGTH_SHORT).show();

                    } else {

                        imvHeader.setBackground(ob);
                    }


                } else {

                    BitmapDrawable ob = new BitmapDrawable(getResources(), bitmap);
                    if(imvHeader!=null){
                        imvHeader.setBackgroundDrawable(ob);
                    }
                    imvback.setImageBitmap(bitmap);
                    imvback.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                            imvback.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(700)
                                    .playOn(imvback);
                        }
                    }, 0 + 710);

                }

            }
        }, 1000 + 0);


        final TextView nomedaradio = findViewById(R.id.nomedaradio);
        final String repr = getResources().getString(R.string.repr);
        final String clique = getResources().getString(R.string.clique);
        final String retornar = getResources().getString(R.string.retornar);
        // repr is passed to replaceAll, so it is treated as a regular expression and not as
        // literal text.
        String title = nomedaradio.getText().toString().replaceAll(repr, "");
        // This cast holds because imv1 was just given a bitmap a few lines above.
        Bitmap icon = ((BitmapDrawable) imv1.getDrawable()).getBitmap();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_play);
        builder.setColor(Color.GREEN);
        Intent intent = new Intent(this, VoltarActionBar.class);
        PendingIntent p = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(p);
        builder.setLargeIcon(icon);
        builder.setContentTitle(clique);
        builder.setContentText(retornar);
        builder.setSubText(title);
        NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 means each newly loaded image replaces the previous playing notice instead of
        // adding another one.
        notificationManager1.notify(1, builder.build());
    }


    // Blurs the bitmap with RenderScript; falls back to the original bitmap on any failure.
    Bitmap BlurImage(Bitmap input) {
        try {
            RenderScript rsScript = RenderScript.create(getApplicationContext());
            Allocation alloc = Allocation.createFromBitmap(rsScript, input);

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
            blur.setRadius(21);
            blur.setInput(alloc);

            Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

            blur.forEach(outAlloc);
            outAlloc.copyTo(result);

            rsScript.destroy();
            return result;
        } catch (Exception e) {
            // Any RenderScript failure returns the input bitmap unchanged, so callers always
            // receive a usable bitmap.
            return input;
        }

    }

    public void writeToFile(String string1, String string2, String string3, String string4, String string5) {
        // Writes five values, one per line, into a file under RadiosPro/Fav on external storage.
        // The file name is string1, a newline, then string3, so two entries with the same first
        // and third values share one file. FileWriter does not append, so a later save with the
        // same name replaces the earlier contents.
        File subDir = new File(Environment.getExternalStorageDirectory().getPath() + "/RadiosPro/Fav");
        final String adfavo = getResources().getString(R.string.adfavo);

        // mkdirs creates RadiosPro and Fav together when neither exists yet.
        if (!subDir.exists()) {subDir.mkdirs();}

        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/RadiosPro/Fav/", string1 + "\n" + string3);

        try {
            FileWriter writer = new FileWriter(f);
            writer.append(string1).append("\n")
                    .append(string2).append("\n")
                    .append(string3).append("\n")
                    .append(string4).append("\n")
                    .append(string5);
            writer.flush();
            writer.close();
            Toast.makeText(this,adfavo, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    AlertDialog timerDialog;
    private void timerDialog(int time){

        final String tempo = getResources().getString(R.string.tempo);

        // time is in milliseconds and the dialog message refreshes once per second. For example,
        // 125000 ms left shows "2 min, 5 sec": 2 whole minutes, then 125 - 120 = 5 seconds.
        final CountDownTimer timer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {

                timerDialog.setMessage(tempo + " "  + String.format(Locale.getDefault(), "%d min, %d sec",

                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),

                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -

                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                // When the timer runs out, the stream player is stopped and released, the station
                // list is emptied, and mp starts playing. mp is only stopped and released a second
                // later, just before the activity finishes.
                mediaPlayer.setPlayWhenReady(false);
                mediaPlayer.stop();
                mediaPlayer.release();
                listView.setAdapter(null);
                adapter.notifyDataSetChanged();
                movieList.clear();
                mp.start();

                final String appname = getResources().getString(R.string.app_name);
                final String concluido = getResources().getString(R.string.concluido);
                final String retornar = getResources().getString(R.string.retornar);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // All notifications from the app are cleared first. The closing notice below then
                // reuses id 1, the same id as the playing notice posted in onImageLoaded.
                notificationManager.cancelAll();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this);
                builder.setSmallIcon(R.drawable.ic_timer);
                builder.setColor(Color.BLUE);

                Intent intent = new Intent(MainActivity.this, SplashScreen.class);
                PendingIntent p = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
                builder.setContentIntent(p);
                Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_radio);
                builder.setLargeIcon(icon);
                builder.setContentTitle(appname);
                builder.setSubText(retornar);
                builder.setContentText(concluido);
                NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager1.notify(1, builder.build());
                movieList.clear();
                // isRunning is static, so it is shared by every instance of this activity. It is
                // true only while a countdown is active.
                isRunning = false;


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mp.stop();
                        mp.release();
                        MainActivity.this.finish();
                    }
                }, 1000);

            }
        };

        String cancel = getResources().getString(R.string.cancel);
        String timer_ = getResources().getString(R.string.timer);
        timerDialog = new AlertDialog.Builder(this).create();
        timerDialog.setTitle(timer_);
        // This text is a placeholder until the first onTick replaces it.
        timerDialog.setMessage(tempo + " 1000");
        timerDialog.setCancelable(false);
        // Cancel stops only the countdown; playback carries on. The dialog cannot be dismissed any
        // other way because setCancelable(false) is set.
        timerDialog.setButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                timer.cancel();
                isRunning = false;
            }
        });

        timerDialog.show();
        timer.start();
        isRunning = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 112:
                // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked, so
                // this assumes request 112 asks for a single permission.
                if (grantResults[0] == 0) {
                    //Mensagem de sucesso
                    //Cria um arquivo para testar se foi permitido o acesso.
                    SharedPreferences taskList = getApplicationContext().getSharedPreferences("permission", 0);
                    SharedPreferences.Editor editor = taskList.edit();
                    editor.putString("permitido", "não");
                    editor.apply();
                    File f = new File(Environment.getExternalStorageDirectory().getPath() + "/IPTVPro/Fav");
                    boolean diretorio = f.exists();
                    if (!diretorio) {
                        diretorio = f.mkdir();
                    }

                    // The welcome toast appears only when the Fav folder under IPTVPro exists or
                    // was just created. f.mkdir does not create missing parent folders.
                    if (diretorio) {
                        Toast.makeText(MainActivity.this, "Bem Vindo", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    //Mensagem de erro
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.vocep), Toast.LENGTH_SHORT).show();
                    // If the permission is refused, the activity closes.
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The "vezes" counter increases by one on each call while it is below 4. At exactly 4, the
     * rating dialog is shown on every call. Pressing OK stores 5, and after that neither branch
     * runs again. Pressing the exit button leaves the counter at 4, so the dialog returns on the
     * next call.
     */
    public void showAvaliacao (){

        SharedPreferences myPrefs = this
                .getSharedPreferences("configuracoes", MODE_PRIVATE);

        int vezesQueAcessou = myPrefs.getInt("vezes", 0);
        final SharedPreferences.Editor editor = myPrefs.edit();

        if (vezesQueAcessou==4){
            try{
                AlertDialog.Builder alertDialogAvaliacao = new AlertDialog.Builder(this);
                LayoutInflater inflaterAvaliacao = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View viewAvaliacao = inflaterAvaliacao.inflate(R.layout.x_avaliacao, null);
                final RatingBar ratingBar = (RatingBar) viewAvaliacao.findViewById(R.id.ratingBar);


                alertDialogAvaliacao.setMessage(R.string.precisamos_que_ajude);
                final int acessos = vezesQueAcessou;
                alertDialogAvaliacao.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        Float rating = ratingBar.getRating();

                        editor.putInt("vezes", acessos+1);
                        editor.commit();

                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                });

                alertDialogAvaliacao.setNegativeButton(R.string.sair, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogAvaliacao.setCancelable(false);
                alertDialogAvaliacao.setView(viewAvaliacao);
                alertDialogAvaliacao.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (vezesQueAcessou<4){

            vezesQueAcessou = vezesQueAcessou+1;
            editor.putInt("vezes", vezesQueAcessou);
            editor.commit();
        }

    }


    /**
     * This adds a home-screen shortcut to SplashScreen only once. The "isIcone" flag is saved
     * after the broadcast is sent, whether or not the launcher accepted it.
     */
    public void criarIcone() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean isIcone = sharedPref.getBoolean("isIcone", false);

        if (!isIcone) {

            Intent shortcutIntent = new Intent(getApplicationContext(), SplashScreen.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                            R.mipmap.ic_launcher));

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);

            SharedPreferences.Editor preferencesEditor = sharedPref.edit();
            preferencesEditor.putBoolean("isIcone", true);
            preferencesEditor.commit();
        }
    }

    /**
     * The methods below are empty because the player and HLS listener interfaces require them;
     * these events are ignored.
     */
    @Override
    public void onPlayWhenReadyCommitted() {

    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {

    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {

    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs) {

    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {

    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {

    }

    @Override
    public void onLoadError(int sourceId, IOException e) {

    }

    @Override
    public void onError() {

    }

}
