/*
 * Static screen that loads a native banner ad and offers two actions. The back image closes the
 * screen. The copy label puts the current text of txt_link on the clipboard and confirms with a
 * toast.
 */
package com.tormeto.livetrainstatus;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

public class Train_Between_Activity extends Base_Activity {
    TextView txt_link, txt_copy_link;
    String str_link;
    ImageView img_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_betn_station);


        NativeAdLayout bnr_nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        Fabk_Ntv_Bnr fabk_ntv_bnr = new Fabk_Ntv_Bnr();
        fabk_ntv_bnr.loadbannerad(this,bnr_nativeAdLayout);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();

            }
        });
        txt_link = findViewById(R.id.txt_link);
        txt_copy_link = findViewById(R.id.txt_copy_link);
        txt_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so whatever txt_link shows at that moment is
                // what gets copied.
                str_link = txt_link.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(str_link);
                Toast.makeText(Train_Between_Activity.this, "Text Copied successfully", Toast.LENGTH_SHORT).show();



            }
        });
    }

    /**
     * Closes the screen directly without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
