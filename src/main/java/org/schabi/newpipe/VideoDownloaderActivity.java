package org.schabi.newpipe;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fast.video.downloader.player.free.R;

public class VideoDownloaderActivity extends AppCompatActivity {

    private EditText et;
    private Button downloadButton, storeButton;
    private String url;
    private TextView tv1, tv2, tv3;
    private Spinner spinner;
    private NumberPicker np;
    private String ext = "";
    boolean fromUnwanted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_downloader);

        et = findViewById(R.id.et);
        downloadButton = findViewById(R.id.d);
        storeButton = findViewById(R.id.db);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        spinner = findViewById(R.id.spinner);
        np = findViewById(R.id.np);

        loadBanner();
        askStoragePermission();

        np.setMinValue(1);
        np.setMaxValue(8);
        np.setValue(6);

        fromUnwanted = getIntent().getBooleanExtra("u", true);


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                url = et.getText().toString().trim();
                ext = spinner.getSelectedItem().toString();

                if (TextUtils.isEmpty(url)) {
                    et.setError("Please enter valid url");
                } else if (url.contains("you") || url.contains("facebook") ||
                        url.contains("instagram") || url.contains("vimeo") || url.contains("tiktok")
                        ||  url.contains("music") || url.contains("fb")) {
                    et.setError("This site is not allowed");
                } else {
                    if (TextUtils.isEmpty(ext)) {
                        Toast.makeText(VideoDownloaderActivity.this, "Please select a file format", Toast.LENGTH_SHORT).show();
                    } else {

                        startDownload(url);
                    }
                }
            }
        });

        if (fromUnwanted) {
            storeButton.setVisibility(View.GONE);
        }

        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });


    }

    private void askStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , 15);
            }
        }
    }

    private void startDownload(String link) {
        try {

            Uri myUri = Uri.parse(link);
            DownloadManager.Request request = new DownloadManager.Request(myUri);

            request.setDescription("Please check in download folder");
            request.setTitle("Please check downloads folder");   //title shown in the download notification

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            }
            //set path to save file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, myUri.getLastPathSegment());
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            manager.enqueue(request);
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();


        } catch (Exception e) {

            Toast.makeText(this, "This cannot be downloaded", Toast.LENGTH_SHORT).show();

        }


    }

    private void loadBanner() {
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


}
