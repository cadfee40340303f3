/*
 * Takes a counter reading typed by the user and compares it with the last accepted reading, which
 * is kept in the private "mydata" preferences under "counter_key". If the entry is valid, it bills
 * the difference through calcmybill and shows the amount. The click handler reads the stored
 * value, validates the entry, then saves the entry as the new stored reading, so each accepted
 * reading becomes the baseline for the next one. The options-menu item resets the stored reading
 * to "0" after confirmation, so the next reading is billed in full.
 */
package com.example.akram.mybill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    private EditText etcounter;
    private Button bcalc;
    private TextView tvshow;
    /**
     * Each click writes these before reading them, so they carry nothing from one click to the
     * next.
     */
    public  String counter;
    public int newcounter;
    public String oldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       etcounter =findViewById(R.id.etcounter);
        bcalc =findViewById(R.id.bcalc);
        tvshow=findViewById(R.id.tvshow);

//  تنفيذ عملية الحساب
        tvshow.setVisibility(View.INVISIBLE);
        bcalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter=etcounter.getText().toString();

//                قراءة الملف الحالي
                SharedPreferences prefs=getSharedPreferences("mydata",MODE_PRIVATE);
                // The default "0" applies when nothing is stored yet, so the first reading is
                // billed in full.
                oldData=prefs.getString("counter_key","0");


                // A reading that is empty, not a whole number in int range (-1 here) or below the
                // stored one is rejected and nothing is saved.
                int entered;
                try {
                    entered = Integer.parseInt(counter);
                } catch (NumberFormatException e) {
                    entered = -1;
                }
                // An empty entry also fails the comparison, because -1 is below the default 0; the
                // check for "" only chooses which message appears. A reading equal to the stored
                // one is accepted.
                if (counter.equals("")||
                        Integer.parseInt(oldData)>entered ) {
                    AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
                    ad.setTitle("حدث خطأ");
                    // Empty input gets the prompt to enter a reading; non-numeric, out-of-range or
                    // too-small input gets the prompt to enter a correct one.
                    if (counter.equals("")){
                        ad.setMessage("من فضلك ادخل قراءة العداد");
                    }else {
                        ad.setMessage("من فضلك ادخل القراءة الصحيحة");
                    }
                    ad.setPositiveButton("حسنا", null);
                    ad.show();

                } else {

//                    كتابة القيمة الحالية في الملف

                    if (oldData.equals("0")){
                        newcounter=Integer.parseInt(counter);

                    }
                    int olddat=Integer.parseInt(oldData);
                    int count =Integer.parseInt(counter);
                    if (olddat==count){
                        newcounter=0;
                    }else {
                        // This is the units used since the last reading. For example, stored 120
                        // and entered 250 give 130, which calcmybill prices at 130*0.16+3 = 23.8.
                        newcounter=count-olddat;
                    }
                    calcmybill calc = new calcmybill(newcounter);
                    double mybill = calc.getmybill();
                    SharedPreferences.Editor myEditor= prefs.edit();
                    // The entered text itself becomes the new baseline. commit writes
                    // synchronously before the amount is shown.
                    myEditor.putString("counter_key",counter);
                    myEditor.commit();
                    tvshow.setVisibility(View.VISIBLE);
                    tvshow.setText( "  المبلغ المطلوب "
                            + mybill + "جنية");
                }

            }

        });  //Actionlistener

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_settings) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("تحذير");
            ad.setMessage("مسح قراءة العداد؟!");
            ad.setPositiveButton("نعم",
                    new DialogInterface.OnClickListener () {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs=getSharedPreferences("mydata",MODE_PRIVATE);
                            SharedPreferences.Editor myEditor= prefs.edit();
                            // Writing "0" instead of removing the key matches the default that
                            // getString returns, so both paths treat the next reading alike.
                            myEditor.putString("counter_key", "0");
                            myEditor.commit();
                            Toast.makeText(MainActivity.this,
                                    "تم مسح قراءة العداد", Toast.LENGTH_LONG).show();

                        }
                    } );

            ad.setNegativeButton("الغاء", null);
            ad.show();
            return true;
        }

        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
