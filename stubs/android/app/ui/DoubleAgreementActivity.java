// Stand-in for the maker's SDK agreement screen (not served): asks once for consent to the user
// agreement and privacy policy; agreeing stores Spu agreement and returns RESULT_OK.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nil.sdk.utils.Spu;

public class DoubleAgreementActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DoubleAgreementActivity.class), 1010);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("请阅读并同意《用户协议》和《隐私政策》");
        Button agree = new Button(this);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            Spu.putBoolean(Spu.VSpu.agreement.name(), true);
            setResult(RESULT_OK);
            finish();
        });
        Button decline = new Button(this);
        decline.setText("不同意");
        decline.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(text);
        root.addView(agree);
        root.addView(decline);
        setContentView(root);
    }
}
