/*
 * Shows a train's full station schedule, taken from a cached copy or from the network. The "mess"
 * extra is either a train number, which Async_AllData fetches through Train_sch_getstr, or a
 * "trainno- trainname" label whose JSON set_pref saved earlier. Both paths end in get_schadule.
 * That method parses the route JSON into arrayList, sets the layout and header fields, attaches
 * Adp_All_Data and then caches the JSON under the label. A parse failure opens create_dialog,
 * where Retry starts a fresh task and Cancel closes the screen.
 */
package com.tormeto.livetrainstatus;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Train_All_Schd_Activity extends AppCompatActivity{
        Train_sch_getstr train_sch_getstr;
        /**
         * Rows of Data_Model filled by get_schadule and read by Adp_All_Data, which is built on
         * this same list instance.
         */
        List arrayList;
        String str_mess="";
      Async_AllData async_allData;
        String pref_str;
    /**
     * Fields are set here rather than in onCreate, so arrayList and the fetch helper already exist
     * when the activity is created through this no-argument constructor.
     */
    public Train_All_Schd_Activity(){
        train_sch_getstr=new Train_sch_getstr();
        arrayList=new ArrayList();

    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The extra is either a train number to fetch or a cached label of the form "trainno-
        // trainname" that set_pref stored earlier.
        str_mess=intent.getStringExtra("mess");
        // Entries containing "-" are cached schedules saved by set_pref
        if(str_mess.contains("-")){
            String pre_key="TSA";
            SharedPreferences sp=getSharedPreferences(pre_key,MODE_PRIVATE);
            // str_mess now holds the stored JSON, or null. When nothing is stored under the label,
            // neither a parse nor a fetch takes place.
            str_mess=sp.getString(str_mess+"_data",null);
            if(str_mess!=null){
                get_schadule(str_mess);
            }
        }
        else {
            // The task fetches off the main thread and calls get_schadule with the result in
            // onPostExecute.
            async_allData = new Async_AllData(this);
            async_allData.execute(str_mess);
        }
    }

    /**
     * Runs only after arrayList is filled and activity_train_schadule is set, because stn_list
     * exists only in that layout.
     */
    private void set_adapter() {
        ListView stn_list= findViewById(R.id.stn_list);
        Adp_All_Data adp_all_data=new Adp_All_Data(this,this);
        stn_list.setAdapter(adp_all_data);
    }

    /**
     * Reads rows straight from the activity's arrayList, so each row drawn shows the list's
     * current content at that position.
     */
    class Adp_All_Data extends ArrayAdapter {
        Train_All_Schd_Activity train_all_schd_activity;

    public Adp_All_Data(Train_All_Schd_Activity context, Train_All_Schd_Activity train_all_schd_activity){
        super(train_all_schd_activity, R.layout.sch_item, arrayList);
        this.train_all_schd_activity=train_all_schd_activity;
    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, so every field and the background below are set again
            // for each position.
            View view=convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.sch_item, parent, false);
            }
            // Odd positions get a light tint; a recycled view at an even position loses it.
            if (position % 2 != 0) {
                view.setBackgroundColor(Color.rgb(243,234,243));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            Data_Model data_model=(Data_Model) arrayList.get(position);
            TextView tvSr=view.findViewById(R.id.tvSr);
            // Row numbers count from 1, so position 0 shows "1".
            int number = position+1;
            tvSr.setText(number+"");

            TextView tvStnName=view.findViewById(R.id.tvStnName);
            tvStnName.setText(data_model.get_txtname());

            TextView tvStnCode=view.findViewById(R.id.tvStnCode);
            tvStnCode.setText(data_model.get_txtcode());

            TextView tvArr=view.findViewById(R.id.tvArr);
            tvArr.setText(data_model.get_txtarr());

            TextView tvDep=view.findViewById(R.id.tvDep);
            tvDep.setText(data_model.get_txtdep());

            TextView tvDay=view.findViewById(R.id.tvDay);
            tvDay.setText(data_model.get_txtday().toString());

            TextView tvDistance=view.findViewById(R.id.tvDistance);
            tvDistance.setText(data_model.get_txtdist().toString());
            
            return view;
    }
}
    /**
     * Loads the route for one train number in the background while a progress dialog shows, then
     * passes the result to get_schadule on the main thread.
     */
    public class Async_AllData  extends AsyncTask<String,Void,String>{
        public ProgressDialog progressDialog;
        Train_All_Schd_Activity train_all_schd_activity;
        public Async_AllData(Train_All_Schd_Activity train_all_schd_activity){
            progressDialog=new ProgressDialog(Train_All_Schd_Activity.this);
            this.train_all_schd_activity=train_all_schd_activity;
        }
        @Override
        public String doInBackground(String... strings) {
            // strings[0] is the train number given to execute, added to the query string as it is.
            String bg_url = "https://railenquiry.in/enquiry/route.php?trainno=" + strings[0];
            String refrr = "http://railenquiry.in";
            // The network request is made by sch_bg_process with this referer. Its returned string
            // goes to onPostExecute unchanged.
            return train_all_schd_activity.train_sch_getstr.sch_bg_process(bg_url, refrr);
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            train_all_schd_activity.get_schadule(s);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading ...");
            // Cancelling the loading dialog stops the task, asks Train_sch_getstr to drop its
            // connection and closes the screen, so no schedule is parsed afterwards.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    train_all_schd_activity.async_allData.cancel(true);
                    train_all_schd_activity.train_sch_getstr.connection_disconnect();
                    train_all_schd_activity.finish();
                }
            });
            progressDialog.show();
        }
    }

    /**
     * Parses a route JSON string and fills the screen from it. A string that is not a JSON object
     * fails at once and reaches the outer catch. A missing key or a bad number reaches the inner
     * catch. Both catches open the retry dialog.
     */
    public void get_schadule(String str) {
        try {
            JSONArray stations;

            JSONObject route=new JSONObject(str);
            try
            {
                JSONObject object = null;
                stations = route.getJSONArray("stations");
                // A retry after a failed parse starts from an empty list.
                arrayList.clear();
                for (int i = 0; i < stations.length(); i++)
                {
                    object = stations.getJSONObject(i);
                    // Each station must have stcode, stname, arrival, departure, dayno and
                    // distance. A missing key, or a dayno or distance that is not an integer,
                    // throws and abandons the whole parse.
                    Data_Model data_model=new Data_Model(object.get("stcode").toString(),object.get("stname").toString(),object.get("arrival").toString(),object.get("departure").toString(),Integer.parseInt(object.get("dayno").toString()),Integer.parseInt(object.get("distance").toString()));
                    arrayList.add(data_model);
                }
                // The layout is set only after every station has parsed, so a failed parse never
                // shows a partial list.
                setContentView(R.layout.activity_train_schadule);
                set_adapter();
                TextView train_no =findViewById(R.id.tvtnum);
                train_no.setText(route.get("trainno").toString());
                TextView train_nm =findViewById(R.id.tvtname);
                train_nm.setText(route.get("trainname").toString());
                Log.e("qq","Name:"+route.get("trainname").toString());
                // This label, for example "12345- Express", becomes the cache key in set_pref. It
                // contains the "-" that onCreate checks for on a later visit.
                String train_name = route.get("trainno").toString() + "- " + route.get("trainname").toString();
                TextView src_text=findViewById(R.id.tvtsrc);
                src_text.setText(route.get("fromname").toString() + "- " + route.get("fromcode"));
                TextView tv_dest=findViewById(R.id.tvtdstn);
                tv_dest.setText(route.get("toname").toString() + "- " + route.get("tocode"));
                JSONObject train_info=route.getJSONObject("traininfo");
                TextView type=findViewById(R.id.tvttype);
                type.setText(train_info.get("traintype").toString().toUpperCase());
                // Each day flag equal to "1" adds its short name. For example, with mon, fri and
                // sun set, "Mon Fri " plus "Sun" gives "Mon Fri Sun". Without sun, the text keeps
                // its trailing space.
                String run_day = "";
                if (train_info.get("mon").toString().equals("1")) {
                    run_day = run_day + "Mon ";
                }if (train_info.get("tue").toString().equals("1")) {
                    run_day = run_day + "Tu ";
                }
                if (train_info.get("wed").toString().equals("1")) {
                    run_day = run_day + "Wen ";
                }
                if (train_info.get("thr").toString().equals("1")) {
                    run_day = run_day + "Th ";
                }
                if (train_info.get("fri").toString().equals("1")) {
                    run_day = run_day + "Fri ";
                }
                if (train_info.get("sat").toString().equals("1")) {
                    run_day = run_day + "Sat ";
                }
                String run_days = run_day;
                if (train_info.get("sun").toString().equals("1")) {
                    run_days = run_day + "Sun";
                }

                TextView days=findViewById(R.id.tvtdor);
                days.setText(run_days);

                // Caching happens last, so only a response that filled the whole screen is saved.
                set_pref(str,train_name);


            }
            catch (Exception e)
            {
                create_dialog();
                Log.e("qq","e"+e);
            }
        } catch (Exception e2) {
            create_dialog();
            Log.e("qq","e2"+e2);
            }
        }


    /**
     * Keeps a "^"-joined list of train labels under pref_str, newest first, and the raw JSON for
     * each label under label+"_data". A label already contained in the list is not added again,
     * but its JSON is still overwritten.
     */
    public void set_pref(String data,String str_case){
        String pre_key="TSA";
        SharedPreferences sp=getSharedPreferences(pre_key,MODE_PRIVATE);
        String new_str=sp.getString(pref_str,null);
        if(new_str==null){
            new_str=str_case;
        }
        else if(!new_str.contains(str_case)){
            // For example, list "111- A" with new label "222- B" becomes "222- B^111- A".
            new_str=str_case+"^"+new_str;
        }
        SharedPreferences.Editor ed=sp.edit();
        ed.putString(pref_str,new_str);
        // This is the key onCreate reads back when the "mess" extra is a label.
        ed.putString(str_case+"_data",data);
        ed.commit();
    }
    /**
     * Shown when a response fails to parse. Retry fetches str_mess again, and Cancel shows a toast
     * and closes the screen.
     */
    public void create_dialog(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("Attention");
        dialog.setMessage("Server Busy. Please retry after some time");
        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An AsyncTask can be executed only once, so each retry builds a new task.
                async_allData = new Async_AllData(Train_All_Schd_Activity.this);
                async_allData.execute(str_mess);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(Train_All_Schd_Activity.this,"Try again after some time :(",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
