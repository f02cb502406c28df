/*
 * Main screen with three bottom tabs (caller show, ringtone and user), each backed by a fragment
 * placed in the container. A tab click restyles the three labels and swaps the visible fragment
 * through showFragment. It then tells the home fragment whether it is visible and calls the
 * ringtone fragment's startPlay with whether its tab is chosen. initData reuses fragments found by
 * tag, opens the ringtone tab first and starts MonitorService if it is not running. getResources
 * enlarges the font scale when elder mode is on, and the back key needs two presses within two
 * seconds to send the task to the background.
 */
package com.valsavia.callshow.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdevio.ling.ElderModeSettings;
import com.evdevio.ling.ServiceRunningChecker;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;
import com.valsavia.callshow.helper.keepalive.JobSchedulerService;
import com.valsavia.callshow.service.MonitorService;
import com.valsavia.callshow.view.home.HomeFragment;
import com.valsavia.callshow.view.ringtone.RingToneFragment;
import com.valsavia.callshow.view.user.AboutFragment;
import com.xvx.sdk.payment.utils.PayUtils;

public class MainActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.tv_callshow)
    TextView mTvCallshow;
    @BindView(R.id.tv_ringtone)
    TextView mTvRingTone;
    @BindView(R.id.tv_user)
    TextView mTvUser;

    private String homeTag = "home_tag";
    private String ringTag = "ring_tag";
    private String userTag = "user_tag";
    private HomeFragment homeFragment;
    private RingToneFragment ringToneFragment;
    private AboutFragment aboutFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private long lastBackPressTime;

    @Override
    public Resources getResources() {
        // When elder mode is on (status 1), fontScale is set to 1.3 on every call. The
        // configuration is updated in place, so all resources read through this activity get the
        // larger text.
        Resources res = super.getResources();
        if (ElderModeSettings.getStatus() == 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.3f;          // 设置正常字体大小的倍数
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // After the activity is recreated, the fragment manager may still hold these fragments, so
        // looking them up by tag reuses them instead of adding duplicates; null means showFragment
        // will create one.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(homeTag);
        ringToneFragment = (RingToneFragment) fragmentManager.findFragmentByTag(ringTag);
        aboutFragment = (AboutFragment) fragmentManager.findFragmentByTag(userTag);
        // Opens on the ringtone tab. showFragment creates ringToneFragment before the play check
        // runs, so startPlay(true) is reached on first launch.
        onViewClicked(mTvRingTone);

        //如果当前电话监听服务没有运行，那么启动起来。
        if (!ServiceRunningChecker.isServiceRunning("com.valsavia.callshow.service.MonitorService")) {
            startService(new Intent(this, MonitorService.class));
        }
    }

    @Override
    public void onResume() {
        // PayUtils gets its resume callback before the base class's onResume runs.
        PayUtils.onResume(this);
        super.onResume();
    }

    @OnClick({R.id.tv_callshow, R.id.tv_ringtone, R.id.tv_user})
    public void onViewClicked(View view) {
        // The chosen tab gets text size 16 and the selected state, and the other two get 14 and
        // are deselected; choosing the user tab also calls JobSchedulerService.scheduleJob.
        switch (view.getId()) {
            case R.id.tv_callshow:
                mTvCallshow.setTextSize(16);
                mTvCallshow.setSelected(true);
                mTvRingTone.setTextSize(14);
                mTvRingTone.setSelected(false);
                mTvUser.setTextSize(14);
                mTvUser.setSelected(false);
                break;
            case R.id.tv_ringtone:
                mTvCallshow.setTextSize(14);
                mTvCallshow.setSelected(false);
                mTvRingTone.setTextSize(16);
                mTvRingTone.setSelected(true);
                mTvUser.setTextSize(14);
                mTvUser.setSelected(false);
                break;
            case R.id.tv_user:
                mTvCallshow.setTextSize(14);
                mTvCallshow.setSelected(false);
                mTvRingTone.setTextSize(14);
                mTvRingTone.setSelected(false);
                mTvUser.setTextSize(16);
                mTvUser.setSelected(true);
                JobSchedulerService.scheduleJob();
                break;
        }

        // Runs before the calls below, so a fragment created here for the first time already
        // receives them, since those calls skip null fragments.
        showFragment(view.getId());

        if (homeFragment != null) {
            // Passes true only for the caller show tab, so switching away tells the home fragment
            // it is hidden.
            homeFragment.dispatchVisibility(view.getId() == R.id.tv_callshow);
        }

        if (ringToneFragment != null) {
            // Receives false on any tab other than ringtone, so leaving that tab always reports
            // it.
            ringToneFragment.startPlay(view.getId() == R.id.tv_ringtone);
        }
    }

    private void showFragment(int id) {
        // A committed transaction cannot be reused, so each switch begins a new one.
        fragmentTransaction = fragmentManager.beginTransaction();

        // Every existing fragment is hidden first, so only the chosen one is visible after the
        // commit.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }

        if (ringToneFragment != null) {
            fragmentTransaction.hide(ringToneFragment);
        }

        if (aboutFragment != null) {
            fragmentTransaction.hide(aboutFragment);
        }

        if (id == R.id.tv_callshow) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                fragmentTransaction.add(R.id.container, homeFragment, homeTag);
            } else {
                // An existing instance that is not attached is added with its tag rather than
                // shown, because show acts only on an added fragment.
                if (homeFragment.isAdded())
                    fragmentTransaction.show(homeFragment);
                else
                    fragmentTransaction.add(R.id.container, homeFragment, homeTag);
            }
        } else if (id == R.id.tv_ringtone) {
            if (ringToneFragment == null) {
                ringToneFragment = new RingToneFragment();
                fragmentTransaction.add(R.id.container, ringToneFragment, ringTag);
            } else {
                if (ringToneFragment.isAdded())
                    fragmentTransaction.show(ringToneFragment);
                else
                    fragmentTransaction.add(R.id.container, ringToneFragment, ringTag);
            }
        } else if (id == R.id.tv_user) {
            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
                fragmentTransaction.add(R.id.container, aboutFragment, userTag);
            } else {
                if (aboutFragment.isAdded())
                    fragmentTransaction.show(aboutFragment);
                else
                    fragmentTransaction.add(R.id.container, aboutFragment, userTag);
            }
        }
        // Allows the commit even after the activity state has been saved, accepting that this
        // switch may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //两秒内连按返回键将应用退到后台
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. A press at t
        // followed by one at t+1500 ms falls within the 2000 ms window and moves the task back.
        if ((System.currentTimeMillis() - lastBackPressTime) <= 2000) {
            moveTaskToBack(true);
        } else {
            Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
        }
        // The time is updated after both branches, so each press opens a new two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }
}
