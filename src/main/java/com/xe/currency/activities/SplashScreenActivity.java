package com.xe.currency.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;

import com.xe.currency.R;

public class SplashScreenActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen_wear);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub_splashscreen);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener()
        {
            @Override
            public void onLayoutInflated(WatchViewStub stub)
            {
                new Thread(timerTask).start();
            }
        });
    }

    /**
     * Started on a worker thread from the inflate listener, so it stays off the UI thread. Each pass sleeps
     * 100 ms but adds 10, so the loop makes 100 passes, roughly 10 s, before launching the main
     * screen.
     */
    Runnable timerTask = new Runnable()
    {
        @Override
        public void run()
        {
            int sumTime = 0;

            while(sumTime < 1000)
            {
                try
                {
                    Thread.sleep(100);
                    sumTime += 10;
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(getApplicationContext(), MainWearActivity.class);
            startActivity(intent);
            // Finishing the splash keeps Back from returning to it.
            finish();
        }
    };
}
