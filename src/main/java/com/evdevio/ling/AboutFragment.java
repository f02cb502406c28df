package com.evdevio.ling;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.nil.sdk.ui.BaseUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.xmta_about_ui, container, false);
        initViews(mContentView);
        return mContentView;
    }

    protected void initViews(View contentView) {
        TextView tvVersion = contentView.findViewById(R.id.tvVersion);
        // Prefixes the version name with "V", so a version name of "1.2" shows as "V1.2".
        tvVersion.setText("V"
                + AppVersionUtils.getVersionName(getActivity()));

        try {
            TextView tvCopyright = contentView.findViewById(R.id.tvCopyright);
            String cy = BaseUtils.getCopyright(getActivity());
            if (cy != null && !"".equals(cy.trim())) {
                tvCopyright.setText(cy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View moreUpdate = contentView.findViewById(R.id.more_update);
        View moreFeedback = contentView.findViewById(R.id.more_feedback);
        View moreRating = contentView.findViewById(R.id.more_rating_good);
        View moreFeedback2 = contentView.findViewById(R.id.more_feedback2);
        View more_user_method = contentView.findViewById(R.id.more_user_method);

        moreUpdate.setOnClickListener(this);
        moreFeedback.setOnClickListener(this);
        moreRating.setOnClickListener(this);
        moreFeedback2.setOnClickListener(this);
        more_user_method.setOnClickListener(this);

        // Returning true consumes the long press. Returning false leaves it unhandled, so the
        // ordinary click can still fire when the finger lifts.
        moreUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseUtils.isDevModeEnabled(getActivity())) {
                    AppVersionUtils.checkUpdate(getActivity());
                    return true;
                }
                return false;
            }
        });
        moreFeedback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseUtils.isDevModeEnabled(getActivity())) {
                    BaseUtils.handleFeedbackLongClick(getActivity());
                    return true;
                }
                return false;
            }
        });
        moreRating.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                FragmentActivity activity = getActivity();
                // The hidden-entry check runs first, so it overrides developer mode for this
                // entry.
                if (BaseUtils.isHiddenEntryDisabled(activity)) {
                    return false;
                } else if (BaseUtils.isDevModeEnabled(activity)) {
                    BaseUtils.startActivityByName(activity, "nilframe.app.all.ui.TopMainUI");
                    return true;
                }
                return false;
            }
        });
        moreFeedback2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FragmentActivity activity = getActivity();
                if (BaseUtils.isHiddenEntryDisabled(activity)) {
                    return false;
                } else if (BaseUtils.isDevModeEnabled(activity)) {
                    BaseUtils.startActivityByName(activity, "com.nil.crash.utils.DefaultCrashUI");
                    return true;
                }

                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The rating, update and feedback entries are matched by id; any other id falls through
        // with no action.
        if (view.getId() == R.id.more_rating_good) {
            RatingUtils.openRating(getActivity());
        } else if (view.getId() == R.id.more_update) {
            BaseUtils.checkUpdate(getActivity());
        } else if (view.getId() == R.id.more_feedback || view.getId() == R.id.more_feedback2) {
            BaseUtils.openFeedback(getActivity());
        }
    }

}
