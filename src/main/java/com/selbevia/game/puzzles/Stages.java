/*
 * Presents the puzzle stages as a gallery of asset thumbnails and locks each one behind a saved
 * unlock level. onCreate builds the stage list and reads the level from private preferences. A
 * selection arrives in notifySelect, which either opens Puzzle for the chosen picture or starts
 * the gold unlock flow. unlockByGolds queues a pending unlock and asks the gold manager to spend.
 * When the manager then reports a negative change through notifyUpdate, one queued unlock is
 * consumed, the level is raised by one and saved, and a success toast is posted through
 * unLockHandler.
 */
package com.selbevia.game.puzzles;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.iinmobi.adsdklib.AdSdk;
import com.bradarel.LegoBoxes.Activities.StageSelectorGallery;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.gold.GoldNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Stages.java
 * */
public class Stages extends StageSelectorGallery implements StageSelectorGallery.SelectListener, GoldNotifier {

    /**
     * Passed to the superclass only in the constructor, so a change takes effect only for Stages
     * instances created afterwards.
     */
    public static int GalleryHeight = 420;     //default height
    public static int TextHeight = 20;          //default height
    
    /**
     * Trimmed, non-blank asset names in listing order; a stage's position is its index here plus
     * one.
     */
    private String[] filelist = null;
    /**
     * Highest unlocked stage position, read from and written back to preferences; -1 only until
     * onCreate loads it.
     */
    private int level = -1;
    protected SharedPreferences saveHandle = null;
    /**
     * One entry per gold spend still awaiting confirmation; notifyUpdate raises the level only
     * while this is non-empty.
     */
    private Queue<Integer> unlockList = new LinkedList<Integer>();
    private Handler unLockHandler = null;
    
    public Stages() {
        super(GalleryHeight, TextHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk.initSdk(Stages.this);
        // set portrait and awake 
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //set main backgroud
        setBackgroud(R.drawable.background);   
    
        //set Tips
        ImageView iv = new ImageView(this.getBaseContext());
        iv.setImageResource(R.drawable.tips);
        setTips(iv);
        
       String []filesys = null;
        // reading stages
        try {
            // The first pass counts non-blank names so filelist is sized exactly, and the second
            // copies them trimmed; e.g. a listing of a.jpg, a blank entry and b.jpg yields a
            // two-element filelist.
            filesys = this.getAssets().list(GlobleData.PATH_THUMBS);
            //count the files  of thumbnails
            int iNumber = 0;
            for (int i = 0; i < filesys.length; i++)
                if (!"".equals(filesys[i].trim()))
                     iNumber++; 
            filelist = new String[iNumber];     // the stages list  
            //count the images data
            iNumber = 0;
            for (int i = 0; i < filesys.length; i++)
                if (!"".equals(filesys[i].trim())) 
                    filelist[iNumber++] = filesys[i].trim();
            //set stages
            loadStages(filelist);
        } catch (IOException e) {
        }
    
        //set click listener
        this.setListener(this);
        
        //get SharedPreferences
        this.saveHandle = getSharedPreferences("com.selbevia.game.puzzles.SAVE_HANDLE", MODE_PRIVATE);
        this.level = GlobleData.getLevel(this.saveHandle);
        // setLevel clamps unlocked levels to the stage count, so take it before any unlock.
        GlobleData.getLevelNum(this);
        
        // Created on the thread running onCreate, so the success toast sent from notifyUpdate is
        // shown on that thread's looper.
        this.unLockHandler = new Handler() {
            @Override
            public void handleMessage (Message msg) {
                Toast.makeText(Stages.this, getBaseContext().getResources().
                        getString(R.string.unlock_msg_success) , Toast.LENGTH_LONG)
                        .show();         
            }       
       };
    }
    
    /**
     * Returns the 1-based position of name, compared ignoring case, or 0 when it is absent; e.g.
     * with filelist {a.jpg, b.jpg}, B.JPG gives 2.
     */
    private int getFilePos(String name) {
        for (int i = 0; i < filelist.length; i++)
            if (name.equalsIgnoreCase(filelist[i])) 
                return i + 1;
        return 0;
    }

    /**
     * notify extend classes to implement this 
     * @param code the code of stage name
     * @return A StageInfo with Bitmap, name. Not null
     * */
    public StageInfo getStageImg(String code) {
        // If the asset read fails, the log line is the only trace and the returned StageInfo still
        // carries this ImageView, just without a background.
        ImageView iv = new ImageView(getApplicationContext());
        
        try {
            InputStream is = this.getAssets().open(GlobleData.PATH_THUMBS + "/" + code);
            iv.setBackgroundDrawable(Drawable.createFromStream(is, code));
            is.close();
            
        } catch (IOException e) {
            Log.d("trace","load error!!");
        }
        
        return new StageInfo(iv, code);    // you must fill the items
    }
    
    /**
     * unlock the pictures of puzzles by golds
     * */
    private void unlockByGolds(int pos) {
        //check if you can unlock the next stage
        if (pos > this.level + 1)
            showOrderUnlockDialog();
        else {
            // Only the next stage can be bought, since a pos beyond level + 1 gets the ordering
            // dialog instead. In this branch, with under one gold the earn dialog is shown, and
            // the pending entry and spend request are still issued.
            if (Config.gm.getGold() < 1)
                showEarnGoldDialog();
            this.unlockList.add(1);
            Config.gm.spendGold(Config.getGoldOffer(), this, 1);
        }
        
    }
    
    private void showOrderUnlockDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(getBaseContext().getResources().
                getString(R.string.unlock_gold_no_need));
        ad.setCancelable(true);
        ad.setPositiveButton(getBaseContext().getResources()
                .getString(R.string.positive), 
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        
        ad.show();
    }
    
    /**
     * Non-cancelable, so the player must choose: the positive button opens the gold offer through
     * the gold manager, and the negative one only closes the dialog.
     */
    private void showEarnGoldDialog() {
        String msg = getBaseContext().getResources()
                .getString(R.string.unlock_msg_failed);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getBaseContext().getResources()
                .getString(R.string.positive), 
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Config.gm.showOffer(Config.getGoldOffer(), Stages.this);
                }
        });
        dialog.setNegativeButton(getBaseContext().getResources()
                .getString(R.string.negative), 
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                  }        
        });
    
        dialog.show();
    }

    /**
     * notify this method while selecting a pic
     * @param code the baseName of stage
     * */    
    public void notifySelect(String code) {
        // A stage opens when its position is at or below level; e.g. level 2 opens positions 1 and
        // 2, while position 3 goes to unlockByGolds. An unmatched name gives 0 and so opens
        // whenever level is not negative.
        int pos = getFilePos(code);
        Log.d("trace","pos: " + pos);
        Log.d("trace","level: " + level);
        if (this.level < pos)
            unlockByGolds(pos);
        else {
            Intent i = new Intent(getBaseContext(), Puzzle.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(GlobleData.SELECT_PIC, code);
       
            startActivity(i);
        }
    }

    /**
     * A failure leaves unlockList and level unchanged.
     */
    @Override
    public void notifyFailed(String reason) {
        
    }

    @Override
    public void notifyUpdate(int changeValue) {
        // you success to unlock this level 
        if (changeValue < 0 && unlockList.size() > 0) { 
            // Each negative change consumes a single queued unlock and advances level by exactly
            // one, keeping the value that setLevel returns.
            unlockList.poll();
            this.level = GlobleData.setLevel(this.saveHandle, this.level + 1);
            Message message = new Message();
            message.what = 1;
            unLockHandler.sendMessage(message);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the AdSdk.initSdk call in onCreate.
        AdSdk.dismissFloat(this);
    }
}
