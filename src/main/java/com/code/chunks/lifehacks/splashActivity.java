/*
 * Shows a full-screen splash with a progress bar while a background thread makes sure the bundled
 * life database sits in the app's database directory, then opens MainActivity. The thread copies
 * the asset when the file is missing or the installed version code is higher than the one saved in
 * the default preferences. A failed copy shows a toast and closes the splash without opening
 * MainActivity.
 */
package com.code.chunks.lifehacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class splashActivity extends AppCompatActivity {

    int versionCode;
    private static final String DATABASE_NAME = "life";
    /**
     * The directory openOrCreateDatabase uses for this package, so MainActivity opens the copied
     * file by the name "life". Set in onCreate from the context.
     */
    private String DATABASE_PATH;
    String PACKAGE_NAME = "com.code.chunks.lifehacks";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title feature and full-screen flag are set before setContentView, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DATABASE_PATH = getDatabasePath(DATABASE_NAME).getParent() + "/";

        RelativeLayout mLayout = findViewById(R.id.main_layout);
        SharedPreferences sharedPreferences = getSharedPreferences("runs", MODE_PRIVATE);
        int runs = sharedPreferences.getInt("runs", 0);

        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This package's versionCode is compared with version_code from the default preferences,
        // which reads 0 until a copy has succeeded.
        int versionNumber = pinfo.versionCode;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        int appVersion = mPrefs.getInt("version_code", 0);

        // The stored code is updated only after the thread below has copied the database, so an
        // interrupted or failed copy is tried again on the next launch.
        final ProgressBar pb = findViewById(R.id.progressBar);


        //execution of progress bar
        final Thread threadExe = new Thread(){
            public void run(){
                try{
                    // Advances the bar from 30 to 99 in 50 ms steps, so the splash lasts about 70
                    // × 50 ms = 3.5 seconds before the database check.
                    for (int i=30;i<100 ;i++ )
                    {
                        sleep(50);
                        pb.setProgress(i);
                    }
                    File database = new File(DATABASE_PATH+DATABASE_NAME);

                    if (!database.exists() || versionNumber>appVersion) {
                        try {
                            CopyDataBaseFromAsset();
                            mPrefs.edit().putInt("version_code", versionNumber).commit();
                            Intent intent = new Intent(splashActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A Toast needs the main thread's looper, so the failure message is
                            // posted through runOnUiThread rather than shown from this worker
                            // thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(splashActivity.this, "Could not copy the hacks database", Toast.LENGTH_LONG).show();
                                }
                            });
                            finish();
                        }
                    }
                    else {
                        if (database.exists() && versionNumber <= appVersion){
                            Intent intent = new Intent(splashActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        };
        threadExe.start();
    }

    /**
     * Copies the asset named life to DATABASE_PATH plus life in 1024-byte chunks until read
     * returns -1; FileOutputStream truncates an existing file, so an older copy is replaced in
     * full. mkdir creates only the last directory level.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput = getAssets().open(DATABASE_NAME);
        Log.e("sample", "Starting copying");
        // Make sure the databases directory exists
        File dir = new File(DATABASE_PATH);
        if (!dir.exists()){
            dir.mkdir();
        }
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        //Opening the empty database as the outputstream
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            Log.e("sample", "Completed");
            myOutput.flush();
        } finally {
            //Closing the streams, also when the copy fails
            if (myOutput != null) {
                myOutput.close();
            }
            myInput.close();
        }

    }

}
