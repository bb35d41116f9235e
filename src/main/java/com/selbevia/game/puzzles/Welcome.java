/*
 * Shows the start screen with three image buttons and routes taps to them: play opens Stages,
 * gallery opens GalleryShow, and more hands off to GlobleData.more. onCreate stores the
 * application context in Config, fixes portrait orientation and keeps the screen on, and then init
 * sets up the gold manager and builds the buttons.
 */
package com.selbevia.game.puzzles;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.iinmobi.adsdklib.AdSdk;
import com.bradarel.LegoBoxes.Activities.WelcomeButtonBottom;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.gold.GoldNotifier;

public class Welcome extends WelcomeButtonBottom implements WelcomeButtonBottom.SelectListener, 
        GoldNotifier {
    
    /**
     * Kept as fields because notifySelect identifies the tapped button by reference comparison
     * against them.
     */
    private ImageView play = null;
    private ImageView gallery = null;
    private ImageView more = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk.initSdk(Welcome.this);
        Config.context = this.getApplicationContext();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init(); 
    
    }
    
    private void init() {
        Config.gm.setIcon(R.drawable.ic_launcher);
        // The gold manager is given the app icon, initialized, and asked to refresh its balance
        // for the same gold offer that Stages later spends from.
        Config.gm.init(Config.getGoldOffer(), this);
        Config.gm.refreshGold(Config.getGoldOffer(), this);
    
        //set main backgroud
        setBackgroud(R.drawable.background);   
    
        //set buttons
        play = new ImageView(this.getBaseContext());
        play.setImageDrawable(getResources().getDrawable(R.drawable.button_play));
        addButton(play);
        gallery = new ImageView(this.getBaseContext());
        gallery.setImageDrawable(getResources().getDrawable(R.drawable.button_gallery));
        addButton(gallery);
         more = new ImageView(this.getBaseContext());
         more.setImageDrawable(getResources().getDrawable(R.drawable.button_more));
         addButton(more);
         
        this.setListener(this);
        
        
    }

    public void notifySelect(View v) {
        // Only play and gallery set an intent; more and any other view leave it null, so nothing
        // is started for them here.
        Intent intent = null;
        if (v == play)
            intent = new Intent(this.getBaseContext(), Stages.class);
        else if (v == gallery)
            intent = new Intent(this.getBaseContext(), GalleryShow.class);
        else if (v == more)
            GlobleData.more(this);
        
        if (intent != null)
            startActivity(intent);


    }

    /**
     * Required by GoldNotifier, but gold results are ignored on this screen.
     */
    public void notifyFailed(String reason) {
        
    }

    public void notifyUpdate(int changeValue) {
        
    }
    
    /**
     * The toast is centered, and setDuration repeats the LENGTH_LONG already given to makeText.
     */
    public void showHint(String hint) {
        Toast toast = Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdSdk.dismissFloat(this);
    }
}
