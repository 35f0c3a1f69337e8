package org.schabi.newpipe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fast.video.downloader.player.free.R;

import java.util.Locale;

import org.schabi.newpipe.util.MyValues;

public class SplashActivity
        extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Intent mainIntent;

    SharedPreferences pref;

    private String countryNameAPI = "n";
    private String countryCode = "n";
    private String[] notAllowedCountryList = {"United States", "Singapore", "Philippines", "Malaysia" , "n", "Canada","United Kingdom" };
    private String[] notAllowedCountryCode = {"us", "sg", "ph", "my", "ca", "gb", "ie"};
    boolean isFromWantedCountry = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getUserCountry(this);



        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(new MyValues().getInterstitialId());
        loadInter();

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        isFromWantedCountry = pref.getBoolean("o", false);

        if (isFromWantedCountry) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                mainIntent.putExtra("u", false);  //from wanted country so false
                                startActivity(mainIntent);
                                finish();
                            }
                        });
                    } else {
                        mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        mainIntent.putExtra("u", false); //from wanted country
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }, 3000);
        }

        else {

            loadSplashFirstTime();
        }


    }


    private void loadSplashFirstTime(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getSimPresentOrNot()) {
                    countryNameAPI = App.countryNameAPI;

                    if (checkCountry()) {
                        mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        mainIntent.putExtra("u", false);
                        pref.edit().putBoolean("o", true).apply();

                    } else {

                        //unwanted
                        Log.v("logchecking","m here 0");
                        mainIntent = new Intent(SplashActivity.this, VideoDownloaderActivity.class);
                        mainIntent.putExtra("u", true);

                    }

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                startActivity(mainIntent);
                                finish();
                            }
                        });
                    } else {
                        startActivity(mainIntent);
                        finish();
                    }


                } else {
                    //no SIM, treated as unwanted so true
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                Log.v("logchecking","m here 1");
                                mainIntent = new Intent(SplashActivity.this, VideoDownloaderActivity.class);
                                mainIntent.putExtra("u", true);
                                startActivity(mainIntent);
                                finish();

                            }
                        });
                    } else {

                        Log.v("logchecking","m here 2");
                        mainIntent = new Intent(SplashActivity.this, VideoDownloaderActivity.class);
                        mainIntent.putExtra("u", true);
                        startActivity(mainIntent);
                        finish();
                    }
                }

            }
        }, 4000);


    }


    private boolean checkCountry() {
        for (String country : notAllowedCountryList) {
            if (countryNameAPI.equalsIgnoreCase(country)) {
                return false;
            }
        }

        for (String code : notAllowedCountryCode) {
            if (countryCode.equalsIgnoreCase(code)) {
                return false;
            }
        }
        return true;
    }


    public void getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                Log.v("checkcountryTsim", simCountry.toLowerCase(Locale.US));
                countryCode = simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    Log.v("checkcountryTNetwork", networkCountry.toLowerCase(Locale.US));
                    countryCode = networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
    }



    public boolean getSimPresentOrNot() {
        boolean isSimExist = false;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                //SIM Card Absent
                isSimExist = false;
                break;

            case TelephonyManager.SIM_STATE_READY:
                isSimExist = true;
                break;

        }
        return isSimExist;
    }

    public void loadInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(new MyValues().getInterstitialId());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
