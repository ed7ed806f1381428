/*
 * Plays the bundled hello video full screen in a loop while a one-second countdown from duration
 * runs on the circle progress bar. When the countdown reaches zero, the bar is hidden and the
 * close icon appears, and tapping that icon leaves for UserInfoEditActivity through
 * enterToNextView. The countdown starts once, from the video's prepared callback, and the
 * handler's pending runnables are removed on destroy.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.view.CircleProgressBar;

public class HelloVideoPageActivity extends BaseActivity implements Runnable {

    public VideoView videoView;
    public CircleProgressBar progressBar;
    public ImageView imageView;
    /**
     * Seconds left in the countdown; shown on the progress bar and decremented by run.
     */
    public long duration = 19;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops a later onPrepared call from starting a second countdown chain alongside the first.
     */
    private boolean countdownStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hello_video;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
                if (!countdownStarted) {
                    countdownStarted = true;
                    run();
                }
            }
        });
        try{
            String ns = getPackageName();
            // Builds an android.resource URI that addresses the raw video by its numeric resource
            // id within this package.
            Uri uri = Uri.parse("android.resource://" + ns + "/raw/" + R.raw.hello);
            videoView.setVideoURI(uri);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView = findViewById(R.id.hello_id_video);
        progressBar  = findViewById(R.id.hello_id_progress);
        imageView = findViewById(R.id.hello_id_close);

        imageView.setOnClickListener(v -> {
            enterToNextView();
        });

        progressBar.setCenterText(duration+"");
    }

    @Override
    public void onDestroy() {
        // the countdown runs on this screen's own handler
        handler.removeCallbacksAndMessages(null);
        videoView.suspend();
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void run() {
        if(duration<=0){
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }else {
            handler.postDelayed(this, 1000);
            duration--;
            progressBar.setCenterText(duration+"");
        }

    }



    /**
     * Marks first launch, opens the user editor with the three first-launch extras set to 1,
     * finishes this screen and clears the hello-page flag.
     */
    private void enterToNextView(){
        settingManager.setFirstLaunch(true);
        Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
        intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
        intent.putExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        settingManager.setHelloPageShown(false);
    }
}
