/*
 * Shows a full-screen incoming-call overlay: it binds the answer and hang-up buttons, plays a
 * muted looping video from the path stored in shared preferences, and fills in the caller's name
 * and location. Both entry points, show and showInView, set layoutParams and then call attach.
 * attach wires the views, sizes the window through configureWindow, and then starts playback and
 * the lookups. The single shared instance keeps the last context, views and player in fields, so
 * each new show overwrites them, and the click handlers and lookups act on whatever was attached
 * last. Name and location are resolved by separate background tasks, so either view may update
 * first.
 */
package com.evdevio.ling;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.nil.crash.utils.CrashApp;
import com.valsavia.callshow.entity.PhoneLocationEntity;
import com.valsavia.callshow.greendao.PhoneLocationEntityDao;

import java.io.IOException;

public class CallShowManager {

   @SuppressLint("StaticFieldLeak")
   private static volatile CallShowManager instance;
   /**
    * Set by show or created fresh by showInView, then completed by configureWindow before any
    * addView; attach relies on it already being assigned.
    */
   private WindowManager.LayoutParams layoutParams;
   private String videoPath;
   private Context context;
   private SurfaceView surfaceView;
   private TextView numberText;
   private TextView locationText;
   /**
    * Fetched from RingPlayer on first use and kept across shows; each new surface resets it before
    * playing.
    */
   private MediaPlayer mediaPlayer;

   /**
    * The field caches the holder's instance; the holder class is only initialized, and the object
    * built, on first access here.
    */
   public static CallShowManager getInstance() {
       if (instance == null) {
           synchronized (CallShowManager.class) {
               if (instance == null) {
                   instance = InstanceHolder.instance;
               }
           }
       }
       return instance;
   }


    /**
     * Uses the caller's layout params and the window's decor view; no WindowManager is passed, so
     * attach skips its own addView and only configureWindow adds the view.
     */
    public void show(Context context, Window window, WindowManager.LayoutParams layoutParams, String phone){
       this.layoutParams = layoutParams;
        attach(context, window.getDecorView(), null, phone);
    }

    /**
     * Adds the given view to the window manager as an overlay, without a phone number.
     */
    public void showInView(Context context, View parent) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // A null phone makes updateText show the unknown-number and unknown-location placeholders.
        attach(context, parent, wm, null);
    }

    /**
     * videoPath must be read before startVideoPlayback, because the surface callback reads the
     * field later. configureWindow must run before wm.addView, so that type, format and size are
     * already in layoutParams.
     */
    private void attach(Context context, View parent, WindowManager wm, String phone){

        this.context = context;
        // 视频播放
        surfaceView = parent.findViewById(R.id.iy);
        locationText = parent.findViewById(R.id.kf);
        numberText = parent.findViewById(R.id.ks);
        // Listeners call back into this manager, so they use the context from the most recent
        // attach.
        parent.findViewById(R.id.eg).setOnClickListener(v -> onAnswerClick(v));
        startTranslationAnimation(parent.findViewById(R.id.eg));
        parent.findViewById(R.id.f9).setOnClickListener(v -> onHangUpClick(v));

        videoPath = SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path");
        configureWindow(parent);
        if (wm != null) {
            wm.addView(parent, layoutParams);
        }
        startVideoPlayback();
        updateNumber(phone);
    }


    /**
     * Bootstrap init runs on every click, before the call action; any exception is only printed,
     * and the overlay stays as it was.
     */
    private void onAnswerClick(View v) {
     try {
        CallShowBootstrap.getInstance().init(context);
        CallActionHelper.from(context).answer(context);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

private void onHangUpClick(View v) {
    try {
        CallShowBootstrap.getInstance().init(context);
        CallActionHelper.from(context).endCall(context);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * The overlay type depends on API level: Android O and later require TYPE_APPLICATION_OVERLAY,
     * while older releases use TYPE_PHONE. The size is the full screen.
     */
    private void configureWindow(View parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.getScreenHeight();
        WindowManagerHelper.getInstance().addView(context, parent, layoutParams);
        FloatingViewHelper.show(context, parent);
    }

    /**
     * Configure video.
     */
    private void startVideoPlayback() {
        if (mediaPlayer == null) {
            mediaPlayer = RingPlayer.getInstance().getMediaPlayer();
        }
        // Volume 0 on both channels mutes the video's own audio track.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(0, 0);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if(mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                    try {
                        // reset returns the reused player to the idle state that setDataSource
                        // requires, even after an earlier show left it stopped.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                    // Stopping leaves the player in the stopped state; the next surfaceCreated
                    // resets it before reuse.
                    if(mediaPlayer != null)
                    mediaPlayer.stop();

            }
        });
    }

    /**
     * dong hua
     *
     */
    private void startTranslationAnimation(View btn) {
        // Five evenly spaced keyframes over the 2000 ms set duration: the button rests at 0 for
        // roughly the first half, rises 100 px, then drops back. The infinite repeat restarts the
        // cycle.
        ObjectAnimator animUp = ObjectAnimator.ofFloat(btn, "translationY", 0f, 0f, 0f, -100f, 0);
        animUp.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animUp);
        animatorSet.setDuration(2000).start();
    }

    /**
     * Update number and location. Query contact name(async).
     */
    public void updateNumber(String phone) {
        // Hands updateText to CrashApp.execute; the contact and location lookups it starts each
        // run in their own background task.
        CrashApp.execute(()->updateText(phone));
    }

    private void updateText(String phone) {
        // An empty or null phone sets both placeholders and skips both lookups.
        if (TextUtils.isEmpty(phone)) {
            if (numberText != null) {
                numberText.setText("未知号码");
            }
            if (locationText != null) {
                locationText.setText("未知归属地");
            }
            return;
        }
        loadContactName(phone);
        loadLocation(phone);
    }


    /**
     * async query contact name
     */
    private void loadContactName(final String phone) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return resolveName();
            }

            @Override
            public void onSuccess(Object result) {
                showName((String) result);
            }

            // Falls back to formatNumber when no contact name is found, so the view shows a
            // grouped number instead.
            public String resolveName() {
                String name = queryContactName(phone);
                if (TextUtils.isEmpty(name)) {
                    name = formatNumber(phone);
                }
                return name;
            }

            public void showName(String name) {
                if (numberText != null) {
                    numberText.setText(name);
                }
            }
        });
    }


    /**
     * Returns null without a context; otherwise returns the first non-empty display name among the
     * matching phone rows, or null.
     */
    private String queryContactName(String phone) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Numbers of 11 or more characters also match their first 11 characters grouped 3-4-4 by
        // spaces or dashes. For example, 13812345678 also tries 138 1234 5678 and 138-1234-5678.
        // Shorter numbers need an exact match.
        String name = null;
        // 判断是几位数的手机号
        if (phone.length() >= 11) {
            // 三种情况，11位数字、前3位 中间4位 后4位格式、前3位 中间4位 后4位格式（中间有-）
            String name1 = phone.subSequence(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
            String name2 = phone.subSequence(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7, 11);
            // 查询联系人的号码并获取姓名
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?)", new String[]{phone, name1, name2}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(name)) {
                        break;
                    }
                }
                cursor.close();
            }
        } else {
            // 查询联系人数据
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phone},
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取联系人姓名
                    name = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(name)) {
                        break;
                    }
                }
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Inserts dashes after fixed indices. Numbers starting with 0 split after the 4th and 7th
     * characters, so 01012345678 becomes 0101-234-5678; others split after the 3rd and 7th, so
     * 13812345678 becomes 138-1234-5678.
     */
    private String formatNumber(String phone) {
        char[] pChars = phone.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pChars.length; i++) {
            stringBuilder.append(pChars[i]);
            if (phone.startsWith("0")) {
                if (i == 3 || i == 6)
                    stringBuilder.append("-");

            } else {
                if (i == 2 || i == 6) {
                    stringBuilder.append("-");
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * async query location
     */
    private void loadLocation(final String phone) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return resolveLocation();
            }

            @Override
            public void onSuccess(Object result) {
                showLocation((String) result);
            }

            public String resolveLocation() {
                String tempLocation = null;
                String province = null;
                String city = null;
                String isp = null;
                // Numbers longer than seven characters are looked up by their first seven digits
                // in the local location table. Shorter numbers return null, which showLocation
                // turns into the placeholder.
                if (phone.length() > 7) {
                    String sub = phone.substring(0, 7);
                    // query from database
                    PhoneLocationEntity locationEntity = GreenDaoHelper.getInstance().getSession().getPhoneLocationEntityDao().queryBuilder()
                            .where(PhoneLocationEntityDao.Properties.Phone.eq(sub)).unique();
                    if (locationEntity != null) {
                        isp = locationEntity.getIsp();
                        city = locationEntity.getCity();
                        province = locationEntity.getProvince();
                        // When province and city are equal, the name is shown once, followed by a
                        // space and the ISP. Otherwise province and city are joined without a
                        // space, then a space and the ISP follow, with empty parts left out.
                        if (TextUtils.equals(province, city)) {
                            tempLocation = province + " " + (TextUtils.isEmpty(isp) ? "" : isp) + "";
                        } else {
                            tempLocation = (TextUtils.isEmpty(province) ? "" : province) + (TextUtils.isEmpty(city) ? "" : city) + " " + (TextUtils.isEmpty(isp) ? "" : isp) + "";
                        }

                    }
                }
                return tempLocation;
            }

            public void showLocation(String location) {
                if (locationText != null) {
                    locationText.setText(TextUtils.isEmpty(location) ? "未知归属地" : location);
                }
            }
        });
    }

   /**
    * JVM class initialization runs once, on first use of InstanceHolder.instance, which makes
    * creation lazy and happen only once.
    */
   @SuppressLint("StaticFieldLeak")
   static class InstanceHolder {
       private static final CallShowManager instance = new CallShowManager();
   }
}
